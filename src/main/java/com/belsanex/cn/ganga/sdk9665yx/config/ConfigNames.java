/*
 * Holds three public static byte arrays that other code turns into strings. SdkConfig builds a
 * bundled resource path from the first array.
 */
package com.belsanex.cn.ganga.sdk9665yx.config;

public final class ConfigNames {
	/**
	 * SdkConfig converts these bytes with new String(...) and appends the result to IR.Base() to
	 * locate its data resource.
	 */
	public static final byte[] dataResourceNameBytes = new byte[] { 111, 110,  108, 105, 110, 101,  95,  97, 110, 100, 114, 111, 105,  100, 95,  99, 111,
		109, 109, 111, 110,  95,  57, 54, 54, 53, 121,120, 46, 100, 97, 116, 97 };

	/**
	 * Byte form of a name, kept public and static so other code can read it.
	 */
	public static final byte[] factoryClassBytes = new byte[] { 99, 111, 109, 46,
		115, 110, 111, 119,102, 105, 115, 104, 46, 99,110,46,103,
		97,110,103,97, 46,115,100,107, 57,54,
		54,53,121,120,46,115,116,117,98,46,65,100,97,112,116, 101,114,70,97,99,116,111,114,
		121}; 

	/**
	 * A second name in the same byte form as factoryClassBytes.
	 */
	public static final byte[] listenerFactoryBytes = new byte[] { 99, 111, 109, 46,
		115, 110, 111, 119, 102, 105, 115, 104, 46, 99,110,46,103,
		97,110,103,97, 46,115,100,107, 57,54,
		54,53,121,120,46,115,116,117,98, 46,73,110,105,116,76,105,115,116,101,110,101,
		114,70,97,99,116,111,114,121}; 
}
