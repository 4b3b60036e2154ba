/*
 * Loads the app's settings once from a bundled data resource and exposes them through a lazily
 * created singleton. getInstance reads the bytes through readResource and passes them through
 * IBH.decodeXorVB1. It then checks a leading int and reads appId, appSecret and sdkMode in that
 * order. On any failure the field defaults stay in place.
 */
package com.belsanex.cn.ganga.sdk9665yx.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class SdkConfig {
	private static SdkConfig instance = null;

	/**
	 * The instance is created before parsing, so callers always get a non-null object, holding
	 * either defaults or whatever fields were read before a failure. Later calls never retry
	 * because instance is already set.
	 */
	public static SdkConfig getInstance() {
		if (instance == null) {
			try {
				instance = new SdkConfig();
				IPW d = readResource();
				IPR r = new IPR(IBH.decodeXorVB1(d.toByteArray(),7));
				// The first int after decoding must equal this fixed value; otherwise parsing
				// stops and the defaults are kept.
				if (r.readI32() != -1995896575) {
					throw new Exception();
				}
				// The stream layout is fixed: appId, then appSecret, then sdkMode. Each string is
				// read with the argument 2.
				instance.appId = r.readUTF8AsStringWithLength(2);
				instance.appSecret = r.readUTF8AsStringWithLength(2);
				instance.sdkMode = r.readI32();
			} catch (Throwable e) {
				new Exception("don't find the necessary configuration file")
						.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Copies the whole resource into an IPW in 1024-byte chunks. It returns null if the resource
	 * can't be opened or read, which makes d.toByteArray() in getInstance throw into its catch.
	 */
	private static IPW readResource() {
		IPW rb = null;
		InputStream inputStream = null;
		try {
			inputStream = SdkConfig.class.getResourceAsStream(IR.Base()
					+ new String(ConfigNames.dataResourceNameBytes));
			rb = new IPW();
			byte[] buf = new byte[1024];
			int len = 0;
			// read returns -1 only at end of stream. If getResourceAsStream returned null, this
			// line throws and the catch returns null.
			while ((len = inputStream.read(buf, 0, buf.length)) >= 0) {
				rb.write(buf, 0, len);
			}
		} catch (Throwable e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Throwable e) {
				}
			}
		}
		return rb;
	}

	public String appSecret = "";
	public String appId = "";
	/**
	 * The default is 1; ActivityStubImpl passes mode = true to KWSdk.init for any other value.
	 */
	public int sdkMode = 1;
}
