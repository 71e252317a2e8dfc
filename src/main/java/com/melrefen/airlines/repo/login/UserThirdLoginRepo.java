package com.melrefen.airlines.repo.login;

/**
 * toBind is a String here, not a boolean like toSave elsewhere.
 */
public interface UserThirdLoginRepo {
    /**
     *  第三方用户登陆
     * @param number  wechat
     * @param openid  渠道传递
     * @param toBind  是否进入用户绑定流程
     *
     */
    void userThirdLogin(String number,
                                                String openid, String toBind);

    void cancel();
}
