package com.melrefen.airlines.data.common;

/**
 * A target of a login-guarded call (see {@code aspect.LoginStatusListener}) that can restart its own
 * work once the user has logged in: after a successful login the listener calls {@link #start()}
 * on it instead of replaying the intercepted call.
 */
public interface LoginAwareTarget {

    /** Runs the work the login interrupted. */
    void start();
}
