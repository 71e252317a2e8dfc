/*
 * Contract for account-and-pin login with a save flag, plus a no-argument cancel; neither method
 * returns a result.
 */
package com.melrefen.airlines.repo.login;

public interface UR0002UserLoginRepo {

    void userLogin(String account,
                                                   String pin,
                                                   boolean toSave);

    void cancel();
}
