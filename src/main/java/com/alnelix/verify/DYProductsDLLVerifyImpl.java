/*
 * Native-library verifier: it wraps SoftdogUtil loaded under a given library name and turns a zero
 * checkDog result into a minimal license.
 */
package com.alnelix.verify;

import com.alnelix.dyr.commons.security.SoftdogUtil;

import java.util.logging.Logger;

/**
 * 产品License验证 (DLL)
 * 
 */
public class DYProductsDLLVerifyImpl implements DYProductVerify {

	//C++原生Dll
	private SoftdogUtil dllSoftdog;

	private static Logger logger = Logger.getLogger(DYProductsDLLVerifyImpl.class.getName());

	/**
	 * 初始化
	 * @param dllName
	 */
	public DYProductsDLLVerifyImpl(String dllName) {
		// If loading fails, dllSoftdog stays null, so verifyProductKey returns null and the client
		// moves on.
		try {
			dllSoftdog = new SoftdogUtil(dllName);
		} catch (UnsatisfiedLinkError e) {
			logger.severe(e.toString());
		} catch (SecurityException e) {
			logger.severe(e.toString());
		}
	}

	/**
	 * 通过productKey来判断产品
	 * @return
	 */
	@Override
	public ProductLicense verifyProductKey(long productKey) {
		if (dllSoftdog == null) {
			return null;
		}
		// The cast keeps the low 32 bits of the key; every constant in EncryptionCode fits in an
		// int.
		int result = dllSoftdog.checkDog((int) productKey);
		if(result != 0){
			return null;
		}

		ProductLicense license = new ProductLicense();
		license.setStatus(0);
		// Only status and days used are set; name, user count and expiry keep their defaults.
		license.setDaysUsed(-1);

		return license;
	}


	@Override
	public int simpleQuery() {
		// There is no null guard. If the library failed to load, this throws NullPointerException,
		// which the client catches as an Exception.
		return dllSoftdog.simpleQuery();
	}

}
