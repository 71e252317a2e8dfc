package com.melrefen.airlines.repo.config

/**
 * cms 配置名称
 */
object CmsName {
    /**
     * Each value is a CMS config name used as a lookup key. Editing a string changes which config
     * is read. The constant names are only used inside the app.
     */
    const val SLIDER = "slider"
    const val VIP_SLIDER = "vipslider"
    const val RECOMMEND = "recommend"
    const val SERVICE = "service"
    const val PAY_TYPES = "paytypes"
    const val HOME_POP = "homePop" //首页弹框
    const val NEARBY_AIRPORT = "nearbyAirport"
    const val START_PIC = "startPic"
    const val FLIGHT_TIPS = "tripTips"

    const val MALL_CONFIG = "mallConfig" //商城模块-混合配置项
    const val MALL_AIR_LINE = "mallAirLineConfig" //商城模块-特价机票专区-航线配置
    const val MALL_SERVICE = "mallService" //商城模块-全部服务
    /**
     * NEW_MALL_SERVICE and MALL_SERVICE are separate configs. Changing one does not affect the
     * other.
     */
    const val NEW_MALL_SERVICE = "newMoreList" //重构商城模块-全部服务
    const val NEW_SUB_TYPE = "newMoreType"

    const val HOME_WATER_FALL = "indexWaterFall" //首页值机、改签、预定模块cms

    const val GDPR_QUERY = "gdprQuery"

    const val SEARCH = "search" //机票查询备注文案资源ID

    const val FESTIVAL = "festival"

    // 巴士行模块
    /** CMS中APPKEY中巴士行FlightNo=HQPromotion的配置key */
    const val FlightTag = "HQPromotion"

    /** CMS中APPKEY中巴士行FlightNo=ffhy的配置key */
    const val PlusAD = "ffhy"

    /** CMS中APPKEY中巴士行FlightNo=BookPromotions的配置key */
    const val SMALL_SHOP = "BookPromotions"

    /** cms 首页滚动按钮 */
    const val HOME_FLOOR_LIVE = "hhcj"

    /** cms 分享链接 key */
    const val SHARE = "share"

    /** 分享链接 活动 key */
    const val ACT = "act"

    /** 皮肤cms key */
    const val HOME_SKIN = "indexSkin"

    /** cms 默认面值 */
    const val TIPS = "tips"
    const val TIPS2 = "tips2"

    /** CMS 配置的特价机票行程与其他 */
    const val TRIPS = "newFly"

    // cms  特价机票 首页推荐 未切城市时默认推荐脚本 key
    const val AC = "ac"

    // cms 会员日
    const val MEMBER_DAY = "memberDay"

    // 切换城市
    const val SEARCH_CITY = "searchCity"

    // 机票查询 航班特惠 搜索跳转
    const val SUGGEST = "suggest"

    // 快速订票 有CMS进行配置
    const val EXPRESS = "express"


    const val SUB_TYPE = "subType"
    const val FUNC_SWITCH = "funcSwitch"

    const val IMAGE_AND_LINK = "imgAndLink"
}
