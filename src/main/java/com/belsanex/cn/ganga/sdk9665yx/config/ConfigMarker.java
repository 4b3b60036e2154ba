/*
 * Empty final class; ExtendImpl creates an instance of it and then does nothing with it.
 */
package com.belsanex.cn.ganga.sdk9665yx.config;

public final class ConfigMarker {
}
