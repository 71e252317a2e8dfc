package com.melrefen.airlines.data.model;

// 短信验证码类型

public interface SmsCodeType {
}
