// Stand-in for the JNI bridge class of the network-identity auth SDK (com.fort.andJni), an outside SDK that
// no registry serves. Its native library is not in the app: every call does nothing and returns null.
package com.fort.andJni;

public class JniLib1773859712 {
    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }
}
