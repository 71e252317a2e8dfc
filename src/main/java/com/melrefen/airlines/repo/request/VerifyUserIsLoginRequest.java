/*
 * Login check request that fills its token from the user manager at construction time.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.di.AppInjector;

public class VerifyUserIsLoginRequest {
    //登录token
    public String token;

    public VerifyUserIsLoginRequest(){
        this.token = AppInjector.getUserManager().getToken();
    }

}
