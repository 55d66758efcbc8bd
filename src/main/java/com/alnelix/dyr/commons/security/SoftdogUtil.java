package com.alnelix.dyr.commons.security;

/**
 * Soft Dog Util 软件狗工具类
 */
public class SoftdogUtil {

	/**
	 * Shared flag, so the no-argument constructor loads the default library only once per JVM; it
	 * is not thread-safe.
	 */
	public static Object obj = null;

	/**
	 * Load Dynamic Link Library
	 */
	public SoftdogUtil() {
		// Load failures here are only printed, so later native calls can throw
		// UnsatisfiedLinkError.
		if (obj == null) {
			obj = new Object();
			try {
				System.loadLibrary("SOFT_DOG_API");
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			} catch (SecurityException se) {
				se.printStackTrace();
			}
		}
	}

	/**
	 * Load Dynamic Link Library
	 * 
	 * @param dllName
	 */
	public SoftdogUtil(String dllName) {
		// Unlike the default constructor, this loads on every call and lets load errors reach the
		// caller.
		System.loadLibrary(dllName);
	}

	/**
	 * 发送simpleQuery请求，具体内容见C++接口
	 * 
	 * @return 返回接口返回值
	 */
	public synchronized native int simpleQuery();

	/**
	 * 发送checkDog请求，具体内容见C++接口
	 * @return 0 表示校验通过
	 */
	public synchronized native int checkDog(int productKey);

	// 发送validateQuery请求，具体内容见C++接口
	public synchronized native int validateQuery(int productKey);

	/*
	 * 清空Dog的产品密码
	 * @param productKey
	 */
	public synchronized native void releaseDog(int productKey);

}
