/*
 * Exposes one eagerly created authorization state instance, plus mutable static slots for an
 * application context and two key strings that default to empty.
 */
package com.pelrofen;

import android.content.Context;

public final class AuthorizationManager2 extends AuthorizationState {
    public static Context appContext;
    public static final AuthorizationManager2 instance = new AuthorizationManager2();
    public static String authKey = "";
    public static String secretKey = "";
}
