package com.telriren.mobrisk;

/**
 * Options of the risk SDK, filled by {@link TDDeviceManager.Builder}: partner code, app key, country and
 * the collection switches (all off by default).
 */
public class TDRiskOption {
    String partnerCode;
    String appKey;
    String country;
    String appName;
    String platform;
    String enterpriseUrl;
    String domain;
    String clientKey;
    String customProcessName;
    String channel;
    String collectLevel;
    String customMessage;
    String env;
    int httpTimeOut;
    int blackBoxMaxSize;
    int waitTime;
    int optionsMask;
    int productType;
    boolean forceTLSVersion;
    boolean debugger;
    boolean runningTasks;
    boolean installPackageList;
    boolean GPS;
    boolean readPhone;
    boolean sensor;
    boolean alwaysDemotion;
    boolean useDemotionData;
    boolean supportForCredit;
    boolean wifiMacDisable;
    boolean googleAidDisable;
    boolean oaidDisable;
    boolean storageIdDisable;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCountry() {
        return country;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getEnterpriseUrl() {
        return enterpriseUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getCustomProcessName() {
        return customProcessName;
    }

    public String getChannel() {
        return channel;
    }

    public String getCollectLevel() {
        return collectLevel;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public String getEnv() {
        return env;
    }

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    public int getBlackBoxMaxSize() {
        return blackBoxMaxSize;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getOptionsMask() {
        return optionsMask;
    }

    public int getProductType() {
        return productType;
    }

    public boolean getForceTLSVersion() {
        return forceTLSVersion;
    }

    public boolean getDebugger() {
        return debugger;
    }

    public boolean getRunningTasks() {
        return runningTasks;
    }

    public boolean getInstallPackageList() {
        return installPackageList;
    }

    public boolean getGPS() {
        return GPS;
    }

    public boolean getReadPhone() {
        return readPhone;
    }

    public boolean getSensor() {
        return sensor;
    }

    public boolean getAlwaysDemotion() {
        return alwaysDemotion;
    }

    public boolean getUseDemotionData() {
        return useDemotionData;
    }

    public boolean getSupportForCredit() {
        return supportForCredit;
    }

    public boolean isWifiMacDisable() {
        return wifiMacDisable;
    }

    public boolean isGoogleAidDisable() {
        return googleAidDisable;
    }

    public boolean isOaidDisable() {
        return oaidDisable;
    }

    public boolean isStorageIdDisable() {
        return storageIdDisable;
    }
}
