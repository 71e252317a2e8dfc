package com.zalnolia.melrefen.main.mvp_model;

import android.content.Context;
import android.text.TextUtils;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.melrefen.R;

/**
 * All fields are kept as strings, including the passenger counts and the dates; dates are parsed
 * only when needed, through DateUtils.
 */
public class VoiceResultInfo extends BeanEntity
{
    public String serviceCode;          // 业务码
    public String platform;             // 平台
    public String brand;                // 品牌
    public String tripType;             // 往返类型
    public String departDate;           // 出发日期
    public String returnDate;
    public String departAirPort;        // 起点
    public String destAirport;          // 终点
    public String travelClass;          // 舱等
    public String adultCount;           // 成人数
    public String childCount;           // 儿童数
    public String userId;               // 用户ID
    public String input;                // 输入语

    /**
     * Always returns true; no field is checked.
     */
    public boolean canUse()
    {
        return true;
    }

    /**
     * 初始化默认值
     */
    public void initDefaultValue(Context context)
    {
        // 儿童人数默认0
        if (TextUtils.isEmpty(childCount))
        {
            // Only null or empty fields are filled and values already set are kept, so calling
            // this again changes nothing.
            childCount = "0";
        }
        // 默认舱等
        if (TextUtils.isEmpty(travelClass))
        {
            travelClass = context.getString(R.string.bookfragment_cabintext1);
        }
        // 默认单程
        if (TextUtils.isEmpty(tripType))
        {
            tripType = context.getString(R.string.bookfragment_tirptype1);
        }
    }

    /**
     * 判断是否是往返机票
     */
    public boolean isRoundTrip(Context context)
    {
        // Counts as a round trip when the trip type contains the round-trip label, or when a
        // return date can be parsed, even if the type is one-way. Expects tripType to be set, for
        // example by initDefaultValue.
        return tripType.contains(context.getString(R.string.bookfragment_tirptype2)) ||
                DateUtils.parseDate(returnDate) != null;
    }

}
