/*
 * Constant table of int product keys, passed to checkDog or sent as ProductID text. TestVerify's
 * default key, 268501249, matches DY_PRODUCTID_DYESB_ENGINE.
 */
package com.alnelix.verify;

/**
 * 加密狗 密钥配置表，(公开的) C++ DLL产品，密钥对应关系表
 */
public class EncryptionCode {
	public static final int DY_PRODUCTID_MAM_XQuery_S = 235143424;
	public static final int DY_PRODUCTID_MAM_XQuery_M = 235143680;
	public static final int DY_PRODUCTID_MAM_XQuery_L = 235143936;
	public static final int DY_PRODUCTID_MAM_XQuery_H = 235144192;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS5 = 117572096;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS10 = 117571840;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS20 = 117572352;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS50 = 117572608;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS100 = 117572864;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS200 = 117573120;
	public static final int DY_PRODUCTID_D3MAM_QUERY_BS500 = 117573376;
	public static final int DY_PRODUCTID_MAM_XQuery_TRS = 235144448;
	public static final int DY_PRODUCTID_IMAM = 117702912;
	public static final int DY_PRODUCTID_ISTORE = 117703680;
	/**
	 * Negative keys pass unchanged through the int cast in the native verifier, and they keep
	 * their minus sign when sent as decimal ProductID text.
	 */
	public static final int DY_PRODUCTID_D3TC_MANAGE = -1862139648;

	/**
	 * Same value as the default key in TestVerify.
	 */
	public static final int DY_PRODUCTID_DYESB_ENGINE = 268501249;
	public static final int DY_PRODUCTID_DYESB_MONITOR = 268501250;

	public static final int DY_PRODUCTID_DYEMB_MANAGE = 268501505;
	public static final int DY_PRODUCTID_DYEMB_ACTOR = 268501506;
	public static final int DY_PRODUCTID_DYEMB_ACTOR_LINUX = 268501507;
	public static final int DY_PRODUCTID_DYEMB_MONITOR = 268501508;

	//内网资源控制中心 固件版
	public static final int DY_PRODUCTID_D3NET_RES_CONTROL_CENTER_FW = 84019462;

	/**
	 * Like every entry here, only the numeric value matters to the verifiers; the constant names
	 * are never read by the shown code.
	 */
	public static final int DY_PRODUCTID_D3NET_FLOWENGINE = 84021506;

	// VpnClient
	public static final int DY_PRODUCTID_DVC = -1727659775;
	
	// VPNServer
	public static final int DY_PRODUCTID_DVP = -1727659774;
}
