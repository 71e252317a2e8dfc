package com.telriren.captchalib;

class CaptchaConfigKey {
}
