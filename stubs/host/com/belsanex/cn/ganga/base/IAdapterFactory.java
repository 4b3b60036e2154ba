// Stand-in for the aggregator host's IAdapterFactory: where the host gets the plug-in's parts.
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
    ICharger charger();

    IActivityStub activityStub();

    IExiter exiter();

    IUserManager userManager();

    IExtend extend();
}
