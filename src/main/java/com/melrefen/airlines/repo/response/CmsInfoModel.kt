package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the CMS configuration (a service, banner, popup, switch or rule); the fields a
 * given entry uses depend on its [type]. The one-letter JSON keys are read into named fields.
 */
open class CmsInfo(
    var id: String? = null,
    var pointId: String? = null,
    var type: String? = null,
    var title: String? = null,
    var detail: String? = null,
    var detail2: String? = null,
    var endVersion: String? = null,
    var beginVersion: String? = null,
    var disappearTime: String? = null,
    var dateType: String? = null,
    var dateData: String? = null,
    var link: String? = null,
    var clickAction: String? = null,
    var clickAction2: String? = null,
    var linkArgs: String? = null,
    var link2: String? = null,
    var linkArgs2: String? = null,
    @SerializedName("l") var api: String? = null,
    @SerializedName("v") var chance: String? = null,
    @SerializedName("s") var source: String? = null,
    @SerializedName("m") var tip: String? = null,
    var img: String? = null,
    var pinyin: String? = null,
    var bookType: String? = null,
    var fontColor: String? = null,
    var isEdit: Boolean = false,
    var isEditMinusIcon: Boolean = false,
    var mChannel: String? = null,
    var img2: String? = null,
    var img3: String? = null,
    var img4: String? = null,
    var subType: String? = null,
    var linkTitle: String? = null,
    var end: String? = null,
    var begin: String? = null,
    var endDayTime: String? = null,
    var beginDayTime: String? = null,
    var name: String? = null,
    var btnColor: String? = null,
    var btnOpacity: String? = null,
    @SerializedName("d") var delay: String? = null,
    var routeType: String? = null,
    var name2: String? = null,
    var isUserBirthday: String? = null,
    var userType: String? = null,
    var payType: String? = null,
    var sex: String? = null,
    var vip: String? = null,
    var realName: String? = null,
    var configdesc: String? = null,
    var isLogin: String? = null,
    var systemTime: Long = 0L,
    @SerializedName("switch") var switchOn: String? = null,
    var activePopType: String? = null,
    var isRed: Boolean = false,
    @SerializedName("val") var valValue: String? = null,
    var noPopLimit: String? = null,
    var itemType: Int = 0,
    var localFilePath: String? = null,
    var keywords: String? = null,
    var typeName: String? = null,
    var popNum: String? = null,
    var popActiveTimeLimit: String? = null,
    var allowUser: String? = null,
    var switchX: String? = null,
    var plantform: String? = null,
    var richText: String? = null,
    var showTitle: String? = null,
    var cornerImg: String? = null,
    var noticeCmsInfo: CmsInfo? = null,
    var hallSubTitle: String? = null,
    var hallSubType: String? = null,
    var img1: String? = null,
    var img5: String? = null,
    var img6: String? = null,
    var img7: String? = null,
    var img8: String? = null,
    var img9: String? = null,
    var img10: String? = null,
    var desc: String? = null,
    var summary: String? = null,
    /** "1" for a pay type offered to grabbed (rob) orders. */
    var isGrab: String? = null,
    /** "1" for personalised content, shown only while the user allows accurate promotion. */
    var personalized: String? = null,
    /** A user-tag expression ("vip && !new"), evaluated against the user's tag codes. */
    var userTags: String? = null,
    // Rule fields: each holds one value or a comma-separated list (blank: no limit), or a flag
    // "1"/"0" (blank: both); CmsHelper reads them.
    var key: String? = null,
    var position: String? = null,
    var tagPosition: String? = null,
    var showPosition: String? = null,
    var pageType: String? = null,
    var isInternational: String? = null,
    var tripType: String? = null,
    var stopType: String? = null,
    var isCash: String? = null,
    var isComplete: String? = null,
    var isOta: String? = null,
    var isCharter: String? = null,
    var isDiscount: String? = null,
    var bizSelect: String? = null,
    var isAirEyeOrder: String? = null,
    var isTcOrder: String? = null,
    var airline: String? = null,
    var replaceAirline: String? = null,
    var operatingAirline: String? = null,
    var owner: String? = null,
    var flightNo: String? = null,
    var route: String? = null,
    var cabin: String? = null,
    var rightCodes: String? = null,
    var brand: String? = null,
    var familyCode: String? = null,
    var productCodes: String? = null,
    var productCategory: String? = null,
    var productType: String? = null,
    var priceCodes: String? = null,
    var ticketType: String? = null,
    var passengerType: String? = null,
    var cardLevel: String? = null,
    var stopAirports: String? = null,
    var dstAirports: String? = null,
    var depDateBegin: String? = null,
    var depDateEnd: String? = null,
    var depTimeBegin: String? = null,
    var depTimeEnd: String? = null,
    var arrTimeBegin: String? = null,
    var arrTimeEnd: String? = null,
    var refundTips: String? = null,
    /** Rule list of trip-type codes ("1" one way, "2" round trip, "3" multi-trip); blank: all. */
    val tripTypes: String? = null,
) : Serializable {
    /** The JSON parameters a link of this entry carries to the page it opens (DeepLinkUtil). */
    var params: String? = null

    /** "1" when following this entry's link first asks the user to confirm, with [popContent] as the question. */
    var isPopConfirm: String? = null

    /** The HTML asked in the confirm popup (see [isPopConfirm]). */
    var popContent: String? = null

    /** Whether a home popup built from this entry may be closed by the user. */
    var isCanClose: Boolean = true

    /** A "suggest" rule's JSON side data: per-HTTP-code tips, or the client half of the "_protect" rule. */
    var httpCodeTipJson: String? = null

    /** A "suggest" rule's server-side JSON: its cache settings, or the server half of the "_protect" rule. */
    var server: String? = null

    /** The home live floor: the zone entry's background and button texts (living / not living) and colours. */
    var zoneBGImg: String? = null
    var liveBtn: String? = null
    var zoneBtn: String? = null
    var gotoLiveFontColor: String? = null
    var zoneTitleColor: String? = null

    /** The home live floor: the short-video entry's animated icon. */
    var gifLink: String? = null

    /** The home live floor's flash-sale part: rolling texts, their colour and the background image. */
    var flashSaleTexts: String? = null
    var flashSaleFontColor: String? = null
    var flashSaleImage: String? = null

    /** An H5 bridge access rule ("ac"): the request-url suffixes HttpPlugin may call and the schemes a page may open. */
    var apis: String? = null
    var supportScheme: String? = null

    /** An ancillary-mall entry's product kind ("LUGGAGE", "MEAL", "SEAT"). */
    var mallType: String? = null

    /** A dated entry's window: days "yyyy-MM-dd", times of day "HH:mm[:ss]" (blank: whole day). */
    var beginDate: String? = null
    var endDate: String? = null
    var beginTime: String? = null
    var endTime: String? = null

    /** A pay type's default airline code. */
    var airlineCode: String? = null

    /** A search keyword's slot ("0": the rolling hint of the search box). */
    var searchPos: String? = null

    /** A search result's kind ("imgLink", "textLink", "cityLink") and the (HTML) name it shows. */
    var searchType: String? = null
    var searchName: String? = null

    /** A city-link template ("searchCity"): its title with {displayName0}, {displayName1}, ... for the
     *  recognised airports, and the fewest of them it takes (the most: [maxNum]). */
    var searchTitle: String? = null
    var minNum: String? = null

    /** A pay type's rich-text description, shown instead of [detail] when set. */
    var richDetail: String? = null

    /** A pay type's marketing (promotion) code. */
    var promotionCode: String? = null

    /** "1" hides the entry (folded pay types, hidden floor items). */
    var isHide: String? = null

    /** "1" for a pay type offered without privileges (shown as a prompt). */
    var isPromt: String? = null

    /** Whether a voucher-delivery option is offered; set locally, shown by default. */
    var visiable: Boolean = true

    /** A home popup's kind ("pointType" for the points alert). */
    var homePopupType: String? = null

    /** The booking zones (comma-separated) a marketing popup applies to; blank: all. */
    var bookingZone: String? = null

    /** The activity name of a discounted ancillary or a tracked area. */
    var actName: String? = null

    /** The most units of an ancillary product a booking may add (its stepper's upper bound). */
    var maxNum: String? = null

    /** "initialize" once an x-product's price was checked (set locally; its JVM setter is named apart from [isPromt]'s). */
    @set:JvmName("setPromtMark")
    var promt: String? = null

    /** An ancillary entry's help page, opened from its help icon. */
    var popLink: String? = null

    /** The title shown with [richText] when an ancillary entry has no [popLink] help page. */
    var popTitle: String? = null

    /** A floor item's section ("fxl": the frequent-flyer sale floor). */
    var sectionType: String? = null

    /** A sale floor item's lowest price. */
    var lowestPrice: String? = null

    /** A recommendation tag's background colours: a comma-separated list such as "#FFEEDD,#FFFFFF". */
    var backgroundColor: String? = null

    /** A recommendation tag's second line, under [title]. */
    var subTitle: String? = null

    /** A holiday calendar entry's days off (dates, comma-separated), shown as rest days. */
    var restDay: String? = null

    /** A holiday calendar entry's make-up working days (dates, comma-separated). */
    var workDay: String? = null

    /** A holiday calendar entry's holiday dates (comma-separated), labelled with [name]. */
    var holiday: String? = null

    /** A nearby-airport entry's site type ("0" city, "1" airport, ...). */
    var siteType: String? = null

    /** A nearby-airport entry's city name. */
    var cityname: String? = null

    /** A nearby-airport entry's city name in pinyin. */
    var citypinyin: String? = null

    /** A nearby-airport entry's airport (or city) code. */
    var airportCode: String? = null

    /** A nearby-airport entry's nearby airports, "CODE:km" pairs separated by commas. */
    var nearbyInfo: String? = null

    /** The entry's picture address; the same as [img]. */
    val image: String?
        get() = img

    /** Rule flag: "1" only for transit (connection) orders, "0" only for others, blank both. */
    var isTransit: String? = null

    /** Rule list: the flight statuses a trip entry applies to; blank: all. */
    var flightStatus: String? = null

    /** The channel list ("overseas", "noseas", order channels); stored in [mChannel]. */
    var channel: String?
        get() = mChannel
        set(value) {
            mChannel = value
        }
}
