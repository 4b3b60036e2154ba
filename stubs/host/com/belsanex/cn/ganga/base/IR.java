// Stand-in for the aggregator host's IR: the class-path folder of the host's bundled resources.
package com.belsanex.cn.ganga.base;

public final class IR {
    public static String Base() {
        return "/assets/";
    }
}
