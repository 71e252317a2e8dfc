/*
 * Room type converters that store times, dates, enums and lists in columns SQLite supports.
 * Instants become epoch milliseconds, LocalDate and LocalTime become ISO strings, enums become
 * their value field or number, and lists become JSON through GsonWrap. Each pair of converters
 * must stay inverse to the other, or stored rows will read back differently.
 */
package com.melrefen.airlines.data.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.trips.CtFlight
import com.zalnolia.hnairlib.wrap.GsonWrap
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

object HnaTypeConverters {

  /**
   * A stored 1500 reads back as the instant 1.5 seconds after the epoch. A null column stays null.
   */
  @TypeConverter
  @JvmStatic
  fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }

  @TypeConverter
  @JvmStatic
  fun fromInstant(instant: Instant?): Long? = instant?.toEpochMilli()

  private val dateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

  private val localDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE

  @TypeConverter
  @JvmStatic
  fun stringToLocalDate(text: String?): LocalDate? = text?.let {
    localDateFormatter.parse(it, LocalDate::from)
  }

  @TypeConverter
  @JvmStatic
  fun localDateToString(date: LocalDate?): String? = date?.format(localDateFormatter)

  @TypeConverter
  @JvmStatic
  fun stringToLocalTime(text: String?): LocalTime? = text?.let { LocalTime.parse(it) }

  @TypeConverter
  @JvmStatic
  fun localTimeToString(time: LocalTime?): String? = time?.format(DateTimeFormatter.ISO_LOCAL_TIME)

  /**
   * Cached because values() returns a new array on each call. NONE skips locking, so under a race
   * the array may be built twice, which does no harm.
   */
  private val airportGroupTypeValues by lazy(LazyThreadSafetyMode.NONE) { AirportGroupType.values() }

  @TypeConverter
  @JvmStatic
  fun fromGroupType(type: AirportGroupType): String? = type.value

  private val airportSiteTypeValues by lazy(LazyThreadSafetyMode.NONE) { AirportSiteType.values() }

  /**
   * Returns the first constant whose value equals the stored string, or null when none matches.
   */
  @TypeConverter
  @JvmStatic
  fun toSiteType(value: String?): AirportSiteType? =
    airportSiteTypeValues.firstOrNull { value == it.value }

  @TypeConverter
  @JvmStatic
  fun fromSiteType(type: AirportSiteType): String? = type.value

  private val dayOfWeekValues by lazy(LazyThreadSafetyMode.NONE) { DayOfWeek.values() }

  /**
   * ISO numbering, where 1 is Monday and 7 is Sunday. Any other number reads back as null instead
   * of throwing.
   */
  @TypeConverter
  @JvmStatic
  fun intToDayOfWeek(value: Int?) = value?.let { dayOfWeekValue -> dayOfWeekValues.firstOrNull { dayOfWeekValue == it.value } }

  @TypeConverter
  @JvmStatic
  fun dayOfWeekToInt(week: DayOfWeek?) = week?.value

  /**
   * JSON that cannot be parsed yields null, so a corrupt column reads as an absent list instead of
   * failing the query.
   */
  @TypeConverter
  @JvmStatic
  fun stringToCtFlightList(value: String?) = value?.let {
    try {
      GsonWrap.fromJsonType<List<CtFlight>>(it, object : TypeToken<List<CtFlight>>() {}.type)
    } catch (ex: Exception) {
      null
    }
  }

  /**
   * Serializes any list as JSON. stringToCtFlightList reads it back, which only works when the
   * elements are CtFlight.
   */
  @TypeConverter
  @JvmStatic
  fun listToJson(list: List<*>?) = list?.let { GsonWrap.toJson(it) }
}
