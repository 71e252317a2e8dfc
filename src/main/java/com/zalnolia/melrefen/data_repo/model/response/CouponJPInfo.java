package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 日本本地优惠券实体类
 */
public class CouponJPInfo extends BeanEntity {

    /**
     * Every field except willExpire is a string, including dates and discount values; parse them
     * before comparing or doing arithmetic.
     */
    public String ticketNo;//电子客票号
    public String typeName;//优惠券名称
    public String classList;//指定舱等
    public String orgClassList;//指定原舱等
    public String upgradeClassList;//升舱等
    public String fltNoRange;//生效回程班次号
    public String distanceRange;//适用里程范围
    public String endDate;//截至日期
    public String startDate;//生效日期
    public String useDate;//使用日期
    public String voucherNo;//优惠券编号
    public String voucherType;//优惠券类型
    public String voucherStatus;//状态，公共字段
    public String coreParagraph;//核心展示区域1
    public String firstParagraph;//一级展示区域2
    public String discountType;//活动预定的机票优惠券的优惠类型
    /**
     * Read together with discountType; the value alone does not say what kind of discount it is.
     */
    public String discountValue;//活动的机票优惠券的优惠额度
    public String orderNumber;//活动订单号
    public String fltInfo;//搭乘的航班信息
    public String channelSysId;//内部渠道码
    public String description;//优惠券说明
    public boolean willExpire;//即将过期
    public String lastParagraph;//二级展示区域3
}
