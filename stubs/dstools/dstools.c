/*
 * Stand-in for the closed native template library dstools (libdstools.so), which the template export
 * and import jobs call through com.welmeren.tdstools.DStools. It is not the real algorithm: a stream
 * of its own, a tag, then each byte xor-ed with a key that moves with the position and the plain
 * text, so that tstreamDecrypt gives back what tstreamEncrypt was given. The real library replaces it.
 */
#include <jni.h>
#include <string.h>

static const char TAG[4] = { 'D', 'S', 'T', '1' };

/* Encrypts (decrypt = 0) or decrypts (decrypt = 1) n bytes from in to out. */
static void stream(const jbyte *in, jbyte *out, jsize n, int decrypt) {
	unsigned char key = (unsigned char) (n * 7 + 13);
	for (jsize i = 0; i < n; i++) {
		unsigned char plain;
		key = (unsigned char) (key * 73 + 41 + i);
		out[i] = (jbyte) ((unsigned char) in[i] ^ key);
		plain = (unsigned char) (decrypt ? out[i] : in[i]);
		key ^= plain;
	}
}

static jbyteArray transform(JNIEnv *env, jbyteArray data, int decrypt) {
	jsize length = (*env)->GetArrayLength(env, data);
	jsize skip = decrypt ? sizeof TAG : 0;
	jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
	jbyteArray result = NULL;
	if (decrypt && (length < skip || memcmp(in, TAG, sizeof TAG) != 0)) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
				"not a template stream");
	} else {
		jsize n = length - skip;
		result = (*env)->NewByteArray(env, decrypt ? n : n + (jsize) sizeof TAG);
		jbyte *out = (*env)->GetByteArrayElements(env, result, NULL);
		if (!decrypt) {
			memcpy(out, TAG, sizeof TAG);
		}
		stream(in + skip, decrypt ? out : out + sizeof TAG, n, decrypt);
		(*env)->ReleaseByteArrayElements(env, result, out, 0);
	}
	(*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_welmeren_tdstools_DStools_tstreamEncrypt(JNIEnv *env, jobject self,
		jbyteArray data) {
	return transform(env, data, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_welmeren_tdstools_DStools_tstreamDecrypt(JNIEnv *env, jobject self,
		jbyteArray data) {
	return transform(env, data, 1);
}
