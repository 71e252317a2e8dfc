/*
 * Holds one selectable site stored by Room and its key string, which is the bare code for airports
 * and "code___siteType" for other site types. The companion builds these keys and splits them
 * apart again, compares sites, and builds city image addresses that use a screen-size suffix.
 */
package com.melrefen.airlines.data.model.airport

import androidx.room.Entity
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.DensityUtil

/**
 * 机场实体
 */
@Entity
data class Airport(
  val airportShortcut: String? = null,
  val airportWeight: String? = null,
  val city: String = "",
  val cityNickName: String? = null,
  val cityEn: String? = null,
  val cityWeight: String? = null,
  val code: String,
  val countryCode: String = "",
  /**
   * 展示用的名称
   */
  val displayName: String = "",
  val headLetter: String? = null,
  val hot: String? = null,
  val inter: Boolean = false,
  val name: String? = null,
  val nameEn: String? = null,
  val pinyin: String? = null,
  /** 机场简码 */
  val shortcut: String? = null,
  val areaType: String? = null,
  val siteType: AirportSiteType = AirportSiteType.Airport,
  /**
   * 城市代码，可在创建后填入
   */
  var cityCode: String? = null,
  val hasSibling: Boolean = false,
  val countryName: String? = null,
  val shortName: String? = null,
) {

  /**
   * Weights arrive as strings, so null or non-numeric text sorts as 0: "15" gives 15 and "abc"
   * gives 0. The value is computed on first read and takes no part in data-class equality.
   */
  val sortAirportWeight: Int by lazy {
    airportWeight?.toIntOrNull() ?: 0
  }

  val sortCityWeight: Int by lazy {
    cityWeight?.toIntOrNull() ?: 0
  }

  /** 机场类型只用code，其他类型为code___siteType */
  val codeKey: String by lazy {
    // Code "SHA" gives "SHA" for Airport and "SHA___X" for another type X, so sites that share a
    // code still get different keys.
    if (siteType == AirportSiteType.Airport) code else "${code}___$siteType"
  }

  /** Whether this is an international airport (the [inter] flag), in the call form callers use. */
  fun isInter(): Boolean = inter

  override fun toString(): String {
    return "Airport(airportShortcut=$airportShortcut, airportWeight=$airportWeight, city=$city, cityNickName=$cityNickName, cityEn=$cityEn, cityWeight=$cityWeight, code=$code, countryCode=$countryCode, displayName=$displayName, headLetter=$headLetter, hot=$hot, inter=$inter, name=$name, nameEn=$nameEn, pinyin=$pinyin, shortcut=$shortcut, areaType=$areaType, siteType=$siteType, cityCode=$cityCode, hasSibling=$hasSibling, countryName=$countryName, shortName=$shortName)"
  }

  companion object {
    /**
     * Both branches add the size suffix, so the file name is the city code, then the suffix, then
     * ".jpg".
     */
    fun getCityImageUrl(cityCode: String, isHot: Boolean = false): String {
      return if (isHot) {
        "https://m.airline.example/res/img/city_h/$cityCode${getImageSizeSuffix()}.jpg"
      } else {
        "https://m.airline.example/res/img/city/$cityCode${getImageSizeSuffix()}.jpg"
      }
    }

    /** 按屏幕尺寸等级选择图片后缀 */
    fun getImageSizeSuffix(): String {
      // The level is read again on each call: 0 gives "@m", 1 gives "@xh" and any other level
      // gives "@xxh".
      return when (DensityUtil.getScreenSizeLevel(AppHelper.getApplication())) {
        0 -> {
          "@m"
        }

        1 -> {
          "@xh"
        }

        else -> {
          "@xxh"
        }
      }
    }

    private val citySuffix = "___" + AirportSiteType.City

    fun appendCitySuffix(airportCode: String) = airportCode + citySuffix

    fun startsWithCitySuffix(airportCode: String) = airportCode.endsWith(citySuffix)

    private val EMPTY_AIRPORT = Airport(code = "")

    fun getEmptyAirport() = EMPTY_AIRPORT

    /**
     * This uses data-class equality over all constructor fields, cityCode included. It is true
     * only when every field matches the defaults of the shared EMPTY_AIRPORT.
     */
    fun isEmptyAirport(airport: Airport) = airport == getEmptyAirport()


    private val trainSuffix = "___" + AirportSiteType.Train
    fun appendTrainSuffix(airportCode: String): String = airportCode + trainSuffix

    /** code可能会带___AirportSiteType的格式 拆分出code */
    @JvmStatic
    @JvmName("extractCode")
    fun extractCode(code: String): String {
      // Keeps the text before the first "___": "PEK___City" gives "PEK", and a code without the
      // separator comes back unchanged.
      return code.split("___")[0]
    }

    /** code可能会带___AirportSiteType的格式 拆分出code和AirportSiteType */
    @JvmName("parseCodeAndSiteType")
    fun String.parseCodeAndSiteType(): Pair<String, AirportSiteType> {
      val words = this.split("___")
      // With no separator the type is Airport. An unknown suffix makes valueOf throw, and text
      // after a second "___" is ignored.
      return words[0] to (if (words.size > 1) AirportSiteType.valueOf(words[1]) else AirportSiteType.Airport)
    }

    /** 非机场类型时给code追加___AirportSiteType */
    @JvmStatic
    @JvmName("appendSiteType")
    fun String.appendSiteType(type: AirportSiteType): String {
      return when (type) {
        AirportSiteType.Airport -> this
        else -> this + "___" + type
      }
    }

    @JvmName("getSiteTypeFromCode")
    fun String.getSiteTypeFromCode() = parseCodeAndSiteType().second

    /** 返回值只考虑code和siteType */
    @JvmName("isSameAirport")
    infix fun Airport.isSameAirport(airport: Airport?): Boolean {
      // A null argument gives false, because code is never null.
      return code == airport?.code && siteType == airport?.siteType
    }
  }
}
