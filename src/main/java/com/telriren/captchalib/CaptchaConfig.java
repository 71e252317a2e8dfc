package com.telriren.captchalib;

public class CaptchaConfig {
    String country;
    String appName;
    boolean tapToClose;
    String customHeader;
    int timeOut;
    int totalCount;
    String mfaId;
    String partnerCode;
    boolean openLog;
    boolean skipChallenge;
    boolean hideWebCloseButton;
    boolean hideLoadHud;
    boolean needSeqId;
    boolean noFMDevice;
    boolean httpProxy;
    // 验证码主题颜色
    String themeColor;
    int themeCorner;
    String env;
    boolean hideCompInfo;
    int language;

    public CaptchaConfig(CaptchaConfigKey key) {
        this();
    }

    private CaptchaConfig() {
    }

    public static class Builder {
        private String appName = "";
        private boolean tapToClose = false;
        private boolean hideLoadHud;
        private String partnerCode = "";
        private int timeOut = 5000;
        private boolean openLog = false;
        private boolean skipChallenge;
        private int language = 1;
        private String customHeader;
        private String country;
        private boolean hideWebCloseButton;
        private boolean needSeqId = false;
        private boolean noFMDevice = false;
        private String themeColor = "";
        private int themeCorner = 4;
        private boolean hideCompInfo = false;
        private String mfaId = null;
        private String env = "";
        private int totalCount = 10;
        private boolean httpProxy = true;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder tapToClose(boolean tapToClose) {
            this.tapToClose = tapToClose;
            return this;
        }

        public Builder hideLoadHud(boolean hideLoadHud) {
            this.hideLoadHud = hideLoadHud;
            return this;
        }

        public Builder partnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder openLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public Builder setLanguage(int language) {
            this.language = language;
            return this;
        }

        public Builder skipChallenge(boolean skipChallenge) {
            this.skipChallenge = skipChallenge;
            return this;
        }

        public Builder hideWebCloseButton(boolean hideWebCloseButton) {
            this.hideWebCloseButton = hideWebCloseButton;
            return this;
        }

        public Builder needSeqId(boolean needSeqId) {
            this.needSeqId = needSeqId;
            return this;
        }

        public Builder noFMDevice(boolean noFMDevice) {
            this.noFMDevice = noFMDevice;
            return this;
        }

        public Builder themeColor(String themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder themeCorner(int themeCorner) {
            this.themeCorner = themeCorner;
            return this;
        }

        public Builder hideCompInfo(boolean hideCompInfo) {
            this.hideCompInfo = hideCompInfo;
            return this;
        }

        public Builder mfaId(String mfaId) {
            this.mfaId = mfaId;
            return this;
        }

        public Builder customHeader(String header) {
            this.customHeader = header;
            return this;
        }

        public Builder env(String env) {
            this.env = env;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder totalCount(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder httpProxy(boolean httpProxy) {
            this.httpProxy = httpProxy;
            return this;
        }

        public CaptchaConfig build() {
            CaptchaConfig config = new CaptchaConfig(null);
            config.appName = this.appName;
            config.tapToClose = this.tapToClose;
            config.partnerCode = this.partnerCode;
            config.timeOut = this.timeOut;
            config.openLog = this.openLog;
            config.hideCompInfo = this.hideCompInfo;
            config.language = this.language;
            config.skipChallenge = this.skipChallenge;
            config.customHeader = this.customHeader;
            config.hideLoadHud = this.hideLoadHud;
            config.hideWebCloseButton = this.hideWebCloseButton;
            config.needSeqId = this.needSeqId;
            config.noFMDevice = this.noFMDevice;
            config.themeColor = this.themeColor;
            config.themeCorner = this.themeCorner;
            config.totalCount = this.totalCount;
            config.mfaId = this.mfaId;
            config.country = this.country;
            config.env = this.env;
            config.httpProxy = this.httpProxy;
            return config;
        }
    }
}
