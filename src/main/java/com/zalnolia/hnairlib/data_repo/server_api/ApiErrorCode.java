/*
 * Gathers the server's result codes as string constants so responses can be compared against them
 * with equals. Codes are strings because leading zeros and letters are part of them: NO_ERROR is
 * "0000", and a check against "0" would not match it. Constant names do not always echo their
 * values, so compare by the constant, not by its name. For example, EQULG0031 holds "QULG0031" and
 * CONTACT_PHONE_ERROR holds "ETMF0074".
 */
package com.zalnolia.hnairlib.data_repo.server_api;

/**
 * 服务器错误码
 *
 */
public class ApiErrorCode {

    /**
     * 表示接口无错误返回
     */
    public static final String NO_ERROR = "0000";
    /**
     * 参数错误（默认）
     */
    public static final String PARAM_ERROR = "0001";
    /**
     * 未知错误（默认）
     */
    public static final String UNKNOWN = "90001";

    /**
     * 检测到繁忙，请稍后再试！
     */
    public static final String LGEC0003 = "LGEC0003";

    /**
     * 令牌已经过期，请重新获取
     */
    public static final String LGEC0002 = "LGEC0002";

    /**
     * 非法来源
     */
    public static final String LGEC0004 = "LGEC0004";

    /**
     * E00004 密码错误
     */
    public static final String E00004 = "E00004";

    /**
     * QULG0031 用户异常
     */
    public static final String EQULG0031 = "QULG0031";

    /**
     * E00031 系统繁忙
     */
    public static final String E00031 = "E00031";

    /**
     * MemberQuery_04 密码错误N次，异常用户
     */
    public static final String MEMBERQUERY_04 = "MemberQuery_04";

    /**
     * Value keeps the server's mixed case although the name is upper-case. equals is
     * case-sensitive, so a response carrying "MEMBERQUERY_05" would not match.
     */
    public static final String MEMBERQUERY_05 = "MemberQuery_05";

    /**
     * Same mixed-case form as the other MemberQuery constants; compare the raw code without
     * changing its case.
     */
    public static final String MEMBERQUERY_06 = "MemberQuery_06";

    /**
     * PasswordVerify_05 密码输入错误3次
     */
    public static final String PasswordVerify_05 = "PasswordVerify_05";

    /**
     * PasswordVerify_06 该用户异常或锁定
     */
    public static final String PasswordVerify_06 = "PasswordVerify_06";

    /**
     * 更新失败
     */
    public static final String UPDATE_FAILED = "100010069";
    /**
     * 密码错误
     */
    public static final String E00018 = "E00018";
    /**
     * 入参错误
     */
    public static final String E00010 = "E00010";
    /**
     * 身份证已存在超过x个已注册用户
     */
    public static final String E00019 = "E00019";

    /**
     * E00002	短信不匹配
     */
    public static final String E00002 = "E00002";
    /**
     * E00012	验证码不能为空
     */
    public static final String E00012 = "E00012";
    /**
     * E00011	验证码已过期或不存在 
     */
    public static final String E00011 = "E00011";
    /**
     * E00016	验证码错误 
     */
    public static final String E00016 = "E00016";
    /**
     * E00017	图片验证码错误
     */
    public static final String E00017 = "E00017";
    /**
     * E00023	验证码超过最大获取次数
     */
    public static final String E00023 = "E00023";
    /**
     * E00062	该密码修改频繁，请稍后重试
     */
    public static final String E00062 = "E00062";
    /**
     * E00067	该证件号或此姓名已上限,要理缴费
     */
    public static final String E00067 = "E00067";
    /**
     * 该身份证存在多个用户名，请使用其他证件注册
     */
    public static final String MORE_ACCOUNT = "100010080";

    /**
     * 手机号已经绑定其它帐号
     */
    public static final String MORE_USER_NAME = "100010094";

    /*
    ETMF0100 您的账号较长时间未登录，需验证手机号后登录，请点击获取验证码进行验证。
     */
    public static final String ETMF0100 = "ETMF0100";
    /*
    ETMF0074 手机号必须使用1开头且长度为11，请重新填写。
     */
    public static final String CONTACT_PHONE_ERROR = "ETMF0074";
    /*
    ETMF1121 电子邮件地址只能由英文字母(a-z)或(A-Z)，数字(0-9)，下划线(_)，点(.)，短横线(-)组成。
     */
    public static final String CONTACT_EMAIL_ERROR = "ETMF1121";
    /*
   ETMF11210 电子邮箱过长。
    */
    public static final String CONTACT_EMAIL_LENGTH_ERROR = "ETMF11210";

    /**
     * QULG0063 登录失败
     */
    public static final String LOGIN_SECURITY_ERROR = "QULG0063";

    /**
     * 卡片数据校验错误，请重试
     */
    public static final String CARDERROR_01 = "CardError_01";

    /**
     * 08 该用户没有修改密码权限或异常
     */
    public static final String MEMBERQUERY_08 = "MemberQuery_08";
    /**
     * 01 请输入您的身份证号码
     */
    public static final String MEMBERQUERY_01 = "MemberQuery_01";

    /**
     * Named in the server's own mixed case, unlike PASSWORDVERIFY_02 and PASSWORDVERIFY_03 below
     * it. Both naming styles hold codes of the same PasswordVerify_NN form.
     */
    public static final String PasswordVerify_01 = "PasswordVerify_01";
    /**
     * 02 请输入新密码
     */
    public static final String PASSWORDVERIFY_02 = "PasswordVerify_02";
    /**
     * 03 密码长度6-14位
     */
    public static final String PASSWORDVERIFY_03 = "PasswordVerify_03";
    /**
     * 04 密码与用户名一致
     */
    public static final String PasswordVerify_04 = "PasswordVerify_04";
    /**
     * 07 输入两次密码不一致
     */
    public static final String PASSWORDVERIFY_07 = "PasswordVerify_07";

    /**
     * Ends the PasswordVerify_NN series of the constants above. As with them, the value must match
     * the server text exactly, case included.
     */
    public static final String PasswordVerify_08 = "PasswordVerify_08";

    /*
    * PW_E02 新密码不能与旧密码相同。
    * */
    public static final String PW_E02 = "PW_E02";

    /** 自定义错误码前缀：重写Http响应码为业务错误码 */
    public static final String LIMIT_ERROR_CODE_PREFIX = "Limit";

    /** SHA256验签未通过 */
    public static final String APP_ERROR_SIGN = "APP_ERROR_SIGN";

    /**
     * Value equals the constant's own name, unlike most constants here, which hold short codes
     * such as "E00004" or "0903".
     */
    public static final String INNER_OJ_FLIGHT_EMPTY = "INNER_OJ_FLIGHT_EMPTY";

    public static final String INNER_EYE_FLIGHT_EMPTY = "INNER_OJ_FLIGHT_EMPTY";

    /** 0903请求时传递的其他参数非法。 */
    public static final String EYE_FLIGHT_EMPTY = "0903";
    /* 网络权限未打开 */
    public static final String CLIENT_NETWORK_DENIED = "CLIENT_NETWORK_DENIED";

}
