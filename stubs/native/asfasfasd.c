/* Stand-in for the app's native key library "asfasfasd" (not in the tree).
   Each of OtherUtils' native methods returns an empty string: the hidden key stays hidden,
   so every request signed with it is refused by the servers, as a wrong key would be. */
#include <jni.h>

/* JNI name mangling: '.' -> '_', '_' -> "_1", so l_clock -> l_1clock */
#define EMPTY_KEY(name) \
    JNIEXPORT jstring JNICALL Java_pink_left_l_1clock_utils_OtherUtils_##name(JNIEnv *env, jclass clazz, jobject context) \
    { (void) clazz; (void) context; return (*env)->NewStringUTF(env, ""); }

EMPTY_KEY(jhbjhbkjbh)
EMPTY_KEY(jshdbfjshdb)
EMPTY_KEY(kljnd)
EMPTY_KEY(oiusda)
EMPTY_KEY(kjbzsc)
EMPTY_KEY(kajbdvjkbvzsvd)
EMPTY_KEY(akjdvbjh)
EMPTY_KEY(lknzvb)
