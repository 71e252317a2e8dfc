/*
 * Reads the current user token from the user manager when the object is created, so a later token
 * change does not reach an existing instance.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.melrefen.airlines.di.AppInjector;

public class VerifyUserIsLoginRequest {

    public String token = AppInjector.getUserManager().getToken();
}
