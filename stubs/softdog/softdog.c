/*
 * Stand-in for the native SOFT_DOG_API library, which drives a hardware dongle that these
 * machines lack. It implements the native methods of com.alnelix.dyr.commons.security.SoftdogUtil
 * as a machine with no dongle attached answers them: every check refuses, and releaseDog has no
 * dongle to clear. Built by the Makefile beside it into libsoft_dog_api_ESB.so.
 */
#include <jni.h>

/* Non-zero: no dongle answered. */
#define NO_DONGLE -1

JNIEXPORT jint JNICALL
Java_com_alnelix_dyr_commons_security_SoftdogUtil_simpleQuery(JNIEnv *env, jobject self)
{
	return NO_DONGLE;
}

JNIEXPORT jint JNICALL
Java_com_alnelix_dyr_commons_security_SoftdogUtil_checkDog(JNIEnv *env, jobject self, jint productKey)
{
	return NO_DONGLE;
}

JNIEXPORT jint JNICALL
Java_com_alnelix_dyr_commons_security_SoftdogUtil_validateQuery(JNIEnv *env, jobject self, jint productKey)
{
	return NO_DONGLE;
}

JNIEXPORT void JNICALL
Java_com_alnelix_dyr_commons_security_SoftdogUtil_releaseDog(JNIEnv *env, jobject self, jint productKey)
{
}
