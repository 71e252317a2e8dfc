/*
 * Holds no state or behaviour; AuthInvocationHandler creates one for each handler and keeps it in
 * its guard field.
 */
package com.ixrenix.ipush.core;

public class AuthGuard {

}
