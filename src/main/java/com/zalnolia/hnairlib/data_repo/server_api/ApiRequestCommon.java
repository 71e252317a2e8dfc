/*
 * Builds the common parameter block sent with API requests. The first construction reads device,
 * locale, time, app and manifest values and saves a snapshot in the static sCache. Later
 * constructions copy the fixed device and app fields from that snapshot. They read the device id,
 * language, send time, time zone and AppHelper's provided value afresh each time. Every
 * construction reads AppHelper's application, so it must be set first. slat, slng, caller, hver
 * and both tokens are never assigned here and stay null unless set from outside.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.melrefen.airlines.base.utils.DeviceUtils;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;
import com.zalnolia.hnairlib.util.AppUtil;
import com.zalnolia.hnairlib.util.DeviceUtil;
import com.zalnolia.hnairlib.util.LanguageUtil;
import com.zalnolia.hnairlib.util.TimeZoneUtil;
import com.zalnolia.hnairlib.utils.Androids;

import java.util.Locale;

/**
 * API 请求公共参数
 *
 */
public class ApiRequestCommon extends BeanEntity {

    /**系统名-手机原始系统版本号*/
    public String sname;
    /**系统名-手机设备名称*/
    public String dname;
    /**系统名-手机操作系统版本*/
    public String sver;
    public String caller;
    /**
     * 渠道号
     */
    public static final String SCHANNEL = "AD";
    /**
     * The instance field starts from the constant, so each new block sends "AD" unless a caller
     * overwrites it on that instance.
     */
    public String schannel = SCHANNEL;
    /**
     * 语言
     */
    public String slang;
    /**
     * 手机唯一标识码
     */
    public String did;
    /**
     * 发送时间
     */
    public String stime;
    /**
     * 时区/市区编码
     */
    public String szone;
    /**
     * APP包名
     */
    public String aname;
    /**
     * APP版本号(带.)
     */
    public String aver;
    public String akey;
    /**
     * APP-build
     */
    public String abuild;
    public String atarget;
    /*** 纬度 */
    public String slat;
    /** 经度 */
    public String slng;

    public String gtcid;

    /** 市场渠道名 */
    public String mchannel;

    /** 区分AIS和HMS app;AD表示AIS， HM表示HMS版本 */
    public String system;

    /** 极验 */
    public String captchaToken;
    /** 人脸识别凭证 */
    public String riskToken;
    /** H5 包版本 */
    public String hver;
    /** 缓存 */
    private static ApiRequestCommon sCache;

    public ApiRequestCommon() {
        super();
        Context context = AppHelper.getApplication().getApplicationContext();
        // A null cache means this is the first block built, so the full reads run here and the
        // private constructor then stores them.
        if (sCache == null) {
            sname = getSname();
            dname = DeviceUtils.getManufacturer() + "_" + DeviceUtils.getModel();
            sver = Build.VERSION.RELEASE;
            did = DeviceUtil.getDeviceId();

            // A stored "locale" preference wins over the system default; only a missing key falls
            // back to the default locale's tag.
            SharedPreferences preferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
            String locale = preferences.getString("locale", null);
            // This path sends the hyphen form, as in "zh-CN", the same as the cached path below.
            if (locale == null) {
                locale = LanguageUtil.getLanguageTag(Locale.getDefault());
            }
            // Covers an empty stored value or an empty tag. For example, a stored "" is not null,
            // so it skips the default-locale lookup and ends here as "zh-CN".
            if (TextUtils.isEmpty(locale)) {
                locale = "zh-CN";
            }
            if (locale.contains("_")) {
                locale = locale.replaceAll("\\_", "-");
            }
            slang = locale;

            // Send time is the current epoch milliseconds as a decimal string, read anew for each
            // block.
            stime = System.currentTimeMillis() + "";
            szone = TimeZoneUtil.getTimeZone(false, false);
            aname = context.getPackageName();
            aver = AppUtil.getVersionName(context);
            akey = AndroidManifestUtil.getMetaDataString(context, "BUILD_AKEY");

            atarget = AndroidManifestUtil.getMetaDataString(context, "BUILD_TYPE");

            mchannel = AndroidManifestUtil.getMetaDataString(context, "UMENG_CHANNEL");
            gtcid = AppHelper.getProvidedValue();

            // HarmonyOS builds send "HM"; all others send "AD", the same text as SCHANNEL.
            system = isHarmonyOS() ? "HM" : "AD";
            // The snapshot uses the private constructor, which never reads sCache, so building it
            // does not recurse. Its language, time, zone, device-id and gtcid fields are never
            // read back, since the cached path recomputes them.
            sCache = new ApiRequestCommon(sname, dname, sver, slang, did, stime, szone, aname, aver,
                    akey, abuild, atarget, slat, slng, gtcid, mchannel, system);
        } else {
            sname = sCache.sname;
            dname = sCache.dname;
            sver = sCache.sver;
            // Device id is fetched again rather than copied, so whatever DeviceUtil returns now is
            // what this block sends.
            did = DeviceUtil.getDeviceId();

            SharedPreferences preferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
            String locale = preferences.getString("locale", null);
            if (locale == null) {
                locale = LanguageUtil.getLanguageTag(Locale.getDefault());
            }
            if (TextUtils.isEmpty(locale)) {
                locale = "zh-CN";
            }
            //此处注意下：如果返回的语言码中连接符是用的下划线，则需转换为短横线
            if (locale.contains("_")) {
                locale = locale.replaceAll("\\_", "-");
            }
            slang = locale;

            stime = System.currentTimeMillis() + "";
            szone = TimeZoneUtil.getTimeZone(false, false);
            aname = sCache.aname;
            aver = sCache.aver;
            akey = sCache.akey;
            abuild = sCache.abuild;
            atarget = sCache.atarget;
            mchannel = sCache.mchannel;
            system = sCache.system;
            gtcid = AppHelper.getProvidedValue();
        }
    }

    /**
     * Plain field copy, called only to build the cache snapshot; it skips every read the public
     * constructor makes.
     */
    private ApiRequestCommon(String sname, String dname, String sver, String slang, String did,
                             String stime, String szone, String aname, String aver, String akey,
                             String abuild, String atarget, String slat, String slng, String gtcid,
                             String mchannel, String system) {
        super();
        this.sname = sname;
        this.dname = dname;
        this.sver = sver;
        this.slang = slang;
        this.did = did;
        this.stime = stime;
        this.szone = szone;
        this.aname = aname;
        this.aver = aver;
        this.akey = akey;
        this.abuild = abuild;
        this.atarget = atarget;
        this.slat = slat;
        this.slng = slng;
        this.gtcid = gtcid;
        this.mchannel = mchannel;
        this.system = system;
    }

    /**
     * "系统名-手机原始系统版本号"
     */
    public static String getSname() {
        // Returns the full build fingerprint string, not just a system name.
        return Build.FINGERPRINT;
    }

    public static boolean isHarmonyOS() {
        return Androids.isHarmonyOs();
    }

    /**
     * Lists most fields for logging but leaves out dname, caller, mchannel, system, captchaToken,
     * riskToken and hver.
     */
    @Override
    public String toString() {
        return "ApiRequestCommon{" +
                "gtcid='" + gtcid + '\'' +
                ", sname='" + sname + '\'' +
                ", sver='" + sver + '\'' +
                ", schannel='" + schannel + '\'' +
                ", slang='" + slang + '\'' +
                ", did='" + did + '\'' +
                ", stime='" + stime + '\'' +
                ", szone='" + szone + '\'' +
                ", aname='" + aname + '\'' +
                ", aver='" + aver + '\'' +
                ", akey='" + akey + '\'' +
                ", abuild='" + abuild + '\'' +
                ", atarget='" + atarget + '\'' +
                ", slat='" + slat + '\'' +
                ", slng='" + slng + '\'' +
                '}';
    }

}
