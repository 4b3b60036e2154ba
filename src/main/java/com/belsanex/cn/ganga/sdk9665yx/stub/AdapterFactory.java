/*
 * Hands out this channel's implementations of the base interfaces. Each one is created on first
 * request and then reused by the same factory object. A different AdapterFactory instance builds
 * its own set.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {
	private ExiterImpl exiterImpl;
	private ChargerImpl chargerImpl;
	private ActivityStubImpl activityStubImpl;
	private UserManagerImpl userManagerImpl;
	private ExtendImpl extend;

	/**
	 * Reusing one ChargerImpl matters because it keeps the current PayInfo and Activity between
	 * pay and its callbacks.
	 */
	@Override
	public ICharger charger() {
		if (chargerImpl == null) {
			chargerImpl = new ChargerImpl();
		}
		return chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {

		if (activityStubImpl == null) {
			activityStubImpl = new ActivityStubImpl();
		}

		return activityStubImpl;
	}

	@Override
	public IExiter exiter() {
		if (exiterImpl == null) {
			exiterImpl = new ExiterImpl();
		}
		return exiterImpl;
	}

	/**
	 * UserManagerImpl keeps its listener in a static field, so all of its instances share the same
	 * listener.
	 */
	@Override
	public IUserManager userManager() {
		if (userManagerImpl == null) {
			userManagerImpl = new UserManagerImpl();
		}
		return userManagerImpl;
	}

	@Override
	public IExtend extend() {
		if (extend == null) {
			extend = new ExtendImpl();
		}
		return extend;
	}
}
