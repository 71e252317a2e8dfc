/*
 * Lists error-type strings that sit beside the raw codes in ApiErrorCode. Most values are "ET_",
 * then a flow name (cardLogin, quickLogin, thirdPlatformLogin or thirdPlatform), then an outcome.
 * They keep the mixed case, so comparisons must be exact. PARAM_ERROR and ET_TYPE_UNKNOWN reuse
 * code values instead. PARAM_ERROR is "0001", like ApiErrorCode.PARAM_ERROR, and ET_TYPE_UNKNOWN
 * takes ApiErrorCode.UNKNOWN, "90001". So a code and a type can hold the same string.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

/**
 * Every member is a public static final string, so the types are read without an instance.
 */
public class ApiErrorType {
    /**
     * 参数错误（默认）
     */
    public static final String PARAM_ERROR = "0001";
    /**
     * 未知错误（默认）
     */
    public static final String ET_TYPE_UNKNOWN = ApiErrorCode.UNKNOWN;

    /**
     * One of the few values without the ET_ prefix, so a check that looks for that prefix will not
     * catch it.
     */
    public static final String REWRITE_HTTP_CODE = "RewriteHC";

    /**
     * Differs from ApiErrorCode.CLIENT_NETWORK_DENIED, whose value is "CLIENT_NETWORK_DENIED". A
     * network-denied code and this type never compare equal, so callers must test the constant of
     * the kind they actually hold.
     */
    public static final String ET_NETWORK_DENIED = "ET_NETWORK_DENIED";

    /**
     *  cardLogin_other 其他情况
     */
    public static final String ET_CARDLOGIN_OTHER = "ET_cardLogin_other";

    /**
     *  cardLogin_wrongInput 输入的信息有误
     */
    public static final String ET_CARDLOGIN_WRONGINPUT = "ET_cardLogin_wrongInput";

    /**
     *  cardLogin_securityRisk 安全风险提示
     */
    public static final String ET_CARDLOGIN_SECURITYRISK = "ET_cardLogin_securityRisk";

    /**
     *  quickLogin_cardMerged 卡片成功合并再次登录
     */
    public static final String ET_quickLogin_cardMerged = "ET_quickLogin_cardMerged";

    /**
     * cardLogin_forgetPassword 忘记密码
     */
    public static final String ET_CARDLOGIN_FORGETPASSWORD = "ET_cardLogin_forgetPassword";

    /**
     * cardLogin_accountLock 帐号异常或锁定
     */
    public static final String ET_CARDLOGIN_ACCOUNTLOCK = "ET_cardLogin_accountLock";

    /**
     * cardLogin_loginFailed 登陆失败，请重试
     */
    public static final String ET_CARDLOGIN_LOGINFAILED = "ET_cardLogin_loginFailed";

    /**
     * cardLogin_accountAbnormal 用户异常
     */
    public static final String ET_CARDLOGIN_ACCOUNTABNORMAL = "ET_cardLogin_accountAbnormal";

    /**
     * cardLogin_cardMerged 多个帐号合并
     */
    public static final String ET_CARDLOGIN_CARDMERGED = "ET_cardLogin_cardMerged";

    /**
     * cardLogin_mutiActiveMember 存在多个激活用户
     */
    public static final String ET_CARDLOGIN_MUTIACTIVEMEMBER = "ET_cardLogin_mutiActiveMember";

    /**
     * ET_login_notSafe 登录不安全
     */
    public static final String ET_LOGIN_NOTSAFE = "ET_login_notSafe";
    /**
     * ET_quickLogin_loginFailed 登陆失败，请重试
     */
    public static final String ET_QUICKLOGIN_LOGIN_FAILED = "ET_quickLogin_loginFailed";
    /**
     * ET_quickLogin_needCidPwd 需要输入身份证密码继续
     */
    public static final String ET_QUICKLOGIN_NEEDCIDPWD = "ET_quickLogin_needCidPwd";

    /**
     * ET_quickLogin_accountLock 用户被锁定
     */
    public static final String ET_QUICKLOGIN_ACCOUNT_LOCK = "ET_quickLogin_accountLock";
    /**
     * ET_quickLogin_accountAbnormal 用户异常
     */
    public static final String ET_QUICKLOGIN_ACCOUNTABNORMAL = "ET_quickLogin_accountAbnormal";
    /**
     * ET_quickLogin_IKnow 知道了按钮
     */
    public static final String ET_quickLogin_IKnow = "ET_quickLogin_IKnow";
    /**
     * Name and value are identical here, as with ET_quickLogin_IKnow above. Most neighbouring
     * constants instead upper-case the name while keeping the value's mixed case.
     */
    public static final String ET_quickLogin_toast = "ET_quickLogin_toast";
    /**
     * ET_quickLogin_other 其他
     */
    public static final String ET_QUICKLOGIN_OTHER = "ET_quickLogin_other";
    /** 帐号不能同时使用
     */
    public static final String ET_QUICKLOGIN_ISITSELF = "ET_quickLogin_isItSelf";
    /**
     * 已经有身份证注册账户
     */
    public static final String ET_QUICKLOGIN_HASBEENREGISTERED = "ET_quickLogin_hasBeenRegistered";
    /**
     * 已经有飞友通注册账户
     */
    public static final String ET_QUICKLOGIN_HASFFPBEENREGISTERED = "ET_quickLogin_hasFFPBeenRegistered";
    /**
     * 手机号未识别
     */
    public static final String ET_QUICKLOGIN_PHONENOTRECOGNIZED = "ET_quickLogin_phoneNotRecognized";

    /**
     * B绑COF机票账户失败
     */
    public static final String ET_QUICKLOGIN_BTOCBINDFAILED = "ET_quickLogin_bToCBindFailed";

    /** 安全验证 */
    public static final String ET_QUICKLOGIN_SAFETYVERIFICATION = "ET_quickLogin_safetyVerification";

    /** 安全风险提示 */
    public static final String ET_QUICKLOGIN_SECURITY_RISK = "ET_quickLogin_securityRisk";
    // ----------------------------------- 第三方登录错误码 开始-------------------------------------
    /**
     * ET_thirdPlatformLogin_other 其他
     */
    public static final String ET_THIRDPLATFORMLOGIN_OTHER = "ET_thirdPlatformLogin_other";

    /**
     * ET_thirdPlatformLogin_bindPhone 需要绑定手机号
     */
    public static final String ET_THIRDPLATFORMLOGIN_BINDPHONE = "ET_thirdPlatformLogin_bindPhone";

    /**
     * ET_thirdPlatformLogin_bindB2C 绑定B2C账户
     */
    public static final String ET_THIRDPLATFORMLOGIN_BINDB2C = "ET_thirdPlatformLogin_bindB2C";

    /**
     * 修改手机号账户异常 ET_thirdPlatform_bindPhone_accountAbnormal
     */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_ABNORMAL = "ET_thirdPlatform_bindPhone_accountAbnormal";

    /**
     * 绑定存在已注册用户确认
     */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_BIND_CONFIRM = "ET_thirdPlatform_bindPhone_bindConfirm";

    /**
     * 本人账号不能同时使用
     */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_ISITSELEFT_1 = "ET_thirdPlatform_bindPhone_isItSelf-1";
    /**
     * 相同帐号
     */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_ISITSELEFT_2 = "ET_thirdPlatform_bindPhone_isItSelf-2";

    /**
     * 已经身份证注册账户
     */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_HAS_BEEN_REGISTERED = "ET_thirdPlatform_bindPhone_hasBeenRegistered";

    /**
     * 手机号验证
     */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_VERIFY_REGISTERED = "ET_thirdPlatform_bindPhone_verifyRegistered";

    /** 安全认证 */
    public static final String ET_THIRDPLATFORMLOGIN_BIND_PHONE_SAFETY_VERIFICATION = "ET_thirdPlatform_bindPhone_safetyVerification";

    // ----------------------------------- 第三方登录错误码 结束-------------------------------------

    public static final String ET_ORDER_NO_DETAIL = "ET_order_no_detail";

    /**
     * Uses underscore-joined lower-case words after ET_, unlike the camel-case login outcomes. A
     * match must therefore use this exact text, not one rebuilt from a flow name and an outcome.
     */
    public static final String ET_USER_FIRST_LOGIN_VERIFY = "ET_user_first_login_verify";
}
