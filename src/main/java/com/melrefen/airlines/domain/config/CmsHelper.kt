package com.melrefen.airlines.domain.config

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg as MileFlightSeg
import com.melrefen.airlines.api.model.mile.FlightNode as MileFlightNode
import com.melrefen.airlines.api.model.mile.TransitInfo as MileTransitInfo
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.domain.flight.BaggageThroughFlightTagCms
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Rules that decide whether a CMS entry applies to the current flight, order, user or page.
 *
 * Each CMS field read here holds one value or a comma-separated list; a blank field puts no
 * limit on the entry, so a matcher only rejects an entry whose field is filled and does not hold
 * the asked value. Flag fields hold "1" (only when the flag is set), "0" (only when it is not)
 * or blank (both).
 *
 * Callers use the companion both as `CmsHelper.matchX(info, value)` and, inside
 * `with(CmsHelper) { info.matchX(value) }`, as extensions.
 */
class CmsHelper @Inject constructor() {

    companion object {

        private val CMS_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val CMS_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // region generic rules

        /** The comma-separated items of a CMS field, trimmed, blanks dropped. */
        @JvmStatic
        fun split(field: String?): List<String> =
            field?.split(',', '，', ';', '|')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

        /** A blank field allows every value; otherwise the value must be one of its items. */
        @JvmStatic
        fun listAllows(field: String?, value: String?): Boolean {
            val items = split(field)
            if (items.isEmpty() || items.any { it.equals("all", ignoreCase = true) }) return true
            val v = value?.trim().orEmpty()
            return v.isNotEmpty() && items.any { it.equals(v, ignoreCase = true) }
        }

        /** A blank field allows every list; otherwise one of the values must be in it. */
        @JvmStatic
        fun listAllowsAny(field: String?, values: Collection<String?>?): Boolean {
            if (split(field).isEmpty()) return true
            return values.orEmpty().any { listAllows(field, it) }
        }

        /** A blank field allows every list; otherwise all non-blank values must be in it. */
        @JvmStatic
        fun listAllowsAll(field: String?, values: Collection<String?>?): Boolean {
            if (split(field).isEmpty()) return true
            val given = values.orEmpty().filterNot { it.isNullOrBlank() }
            return given.isNotEmpty() && given.all { listAllows(field, it) }
        }

        /** "1"/"true" only when [flag] is set, "0"/"false" only when it is not, anything else both. */
        @JvmStatic
        fun flagAllows(field: String?, flag: Boolean?): Boolean =
            when (field?.trim()?.lowercase()) {
                "1", "true", "y", "yes" -> flag == true
                "0", "false", "n", "no" -> flag != true
                else -> true
            }

        private fun parseDateTime(text: String?): LocalDateTime? {
            val t = text?.trim().orEmpty()
            if (t.isEmpty()) return null
            return runCatching { LocalDateTime.parse(t, CMS_DATE_TIME) }.getOrNull()
                ?: runCatching { LocalDate.parse(t, CMS_DATE).atStartOfDay() }.getOrNull()
        }

        // endregion

        // region switch and time window

        /** The entry is switched on (a blank switch counts as on) and inside its begin/end window now. */
        @JvmStatic
        fun isValid(info: CmsInfo?): Boolean {
            if (info == null) return false
            if (info.switchOn == "0" || info.switchOn.equals("false", ignoreCase = true)) return false
            return isActiveAt(info, LocalDateTime.now(), true)
        }

        @JvmName("isValidOf")
        fun CmsInfo.isValid(): Boolean = isValid(this)

        @JvmStatic
        fun checkInfo(info: CmsInfo?): Boolean = isValid(info)

        @JvmStatic
        fun isAvailable(info: CmsInfo?): Boolean = isValid(info)

        @JvmStatic
        fun canShow(info: CmsInfo?): Boolean = isValid(info)

        @JvmStatic
        fun isCmsInfoValid(info: CmsInfo?): Boolean = isValid(info)

        /**
         * Whether [time] lies inside the entry's begin/end window. An entry with neither bound
         * gives [whenNoWindow]; one bound alone limits only that side. A bound that can't be read
         * fails the entry.
         */
        @JvmStatic
        fun isActiveAt(info: CmsInfo, time: LocalDateTime, whenNoWindow: Boolean): Boolean {
            val beginText = info.begin
            val endText = info.end
            if (beginText.isNullOrBlank() && endText.isNullOrBlank()) return whenNoWindow
            val begin = parseDateTime(beginText)
            val end = parseDateTime(endText)
            if (!beginText.isNullOrBlank() && begin == null) return false
            if (!endText.isNullOrBlank() && end == null) return false
            if (begin != null && time.isBefore(begin)) return false
            if (end != null && time.isAfter(end)) return false
            return true
        }

        /** Whether now lies between [begin] and [end] read with [format]; a blank bound is open. */
        @JvmStatic
        fun isInDateRange(begin: String?, end: String?, format: DateTimeFormatter): Boolean {
            val now = LocalDateTime.now()
            val b = begin?.takeIf { it.isNotBlank() }?.let { runCatching { LocalDateTime.parse(it, format) }.getOrNull() ?: return false }
            val e = end?.takeIf { it.isNotBlank() }?.let { runCatching { LocalDateTime.parse(it, format) }.getOrNull() ?: return false }
            if (b != null && now.isBefore(b)) return false
            if (e != null && now.isAfter(e)) return false
            return true
        }

        // endregion

        // region keys and places

        @JvmStatic
        fun matchKey(info: CmsInfo, key: String?): Boolean = info.key == key

        @JvmStatic
        fun matchesKey(info: CmsInfo, key: String?): Boolean = matchKey(info, key)

        @JvmStatic
        fun matchType(info: CmsInfo, type: String?): Boolean = listAllows(info.type, type)

        @JvmStatic
        fun matchPosition(info: CmsInfo, position: String?): Boolean = listAllows(info.position, position)

        @JvmStatic
        fun matchesPosition(info: CmsInfo, position: String?): Boolean = matchPosition(info, position)

        @JvmStatic
        fun matchTagPosition(info: CmsInfo, position: String?): Boolean = listAllows(info.tagPosition, position)

        @JvmStatic
        fun matchShowPosition(info: CmsInfo, at: String?): Boolean = listAllows(info.showPosition, at)

        @JvmStatic
        fun matchPageType(info: CmsInfo, pageType: String?): Boolean = listAllows(info.pageType, pageType)

        @JvmStatic
        fun isOrderDetailPage(info: CmsInfo, page: String?): Boolean = matchPageType(info, page)

        @JvmStatic
        fun isLoginType(info: CmsInfo, type: String?): Boolean = info.type == type

        // endregion

        // region flight kind

        @JvmStatic
        fun matchInternational(info: CmsInfo, isInternational: Boolean?): Boolean =
            flagAllows(info.isInternational, isInternational)

        @JvmName("matchInternationOf")
        fun CmsInfo.matchInternation(isInternational: Boolean?): Boolean = matchInternational(this, isInternational)

        @JvmName("matchIntlOf")
        fun CmsInfo.matchIntl(isInternational: Boolean?): Boolean = matchInternational(this, isInternational)

        @JvmStatic
        fun matchInternal(info: CmsInfo, isInternational: Boolean?): Boolean = matchInternational(info, isInternational)

        @JvmStatic
        fun matchesInternational(info: CmsInfo, isInternational: Boolean?): Boolean = matchInternational(info, isInternational)

        @JvmStatic
        fun isInternationalMatched(info: CmsInfo, isInternational: Boolean?): Boolean = matchInternational(info, isInternational)

        @JvmStatic
        fun matchesDomestic(info: CmsInfo, isDomestic: Boolean?): Boolean = matchInternational(info, isDomestic?.not())

        @JvmStatic
        fun matchTripType(info: CmsInfo, tripType: String?): Boolean = listAllows(info.tripType, tripType)

        @JvmName("matchTripTypeOf")
        fun CmsInfo.matchTripType(tripType: String?): Boolean = matchTripType(this, tripType)

        @JvmStatic
        fun matchesTripType(info: CmsInfo, tripType: String?): Boolean = matchTripType(info, tripType)

        @JvmStatic
        fun isMatchTripType(info: CmsInfo, tripType: String?): Boolean = matchTripType(info, tripType)

        @JvmStatic
        fun matchStopType(info: CmsInfo, stopType: String?): Boolean = listAllows(info.stopType, stopType)

        @JvmName("matchStopTypeOf")
        fun CmsInfo.matchStopType(stopType: String?): Boolean = matchStopType(this, stopType)

        @JvmStatic
        fun matchesStopType(info: CmsInfo, stopType: String?): Boolean = matchStopType(info, stopType)

        @JvmStatic
        fun isMatchStopType(info: CmsInfo, stopType: String?): Boolean = matchStopType(info, stopType)

        @JvmStatic
        fun matchCash(info: CmsInfo, isCash: Boolean?): Boolean = flagAllows(info.isCash, isCash)

        @JvmName("matchCashOf")
        fun CmsInfo.matchCash(isCash: Boolean?): Boolean = matchCash(this, isCash)

        @JvmStatic
        fun matchesCash(info: CmsInfo, isCash: Boolean?): Boolean = matchCash(info, isCash)

        @JvmStatic
        fun isMatchCash(info: CmsInfo, isCash: Boolean?): Boolean = matchCash(info, isCash)

        @JvmStatic
        fun isMatchComplete(info: CmsInfo, isComplete: Boolean?): Boolean = flagAllows(info.isComplete, isComplete)

        @JvmStatic
        fun matchOta(info: CmsInfo, isOta: Boolean?): Boolean = flagAllows(info.isOta, isOta)

        @JvmStatic
        fun matchesOta(info: CmsInfo, isOta: Boolean?): Boolean = matchOta(info, isOta)

        @JvmStatic
        fun matchesCharter(info: CmsInfo, isCharter: Boolean?): Boolean = flagAllows(info.isCharter, isCharter)

        @JvmStatic
        fun matchDiscount(info: CmsInfo, showDiscount: Boolean?): Boolean = flagAllows(info.isDiscount, showDiscount)

        @JvmStatic
        fun matchesBizSelect(info: CmsInfo, isInBizSelect: Boolean?): Boolean = flagAllows(info.bizSelect, isInBizSelect)

        @JvmStatic
        fun matchAirEyeOrder(info: CmsInfo, isAirEyeOrder: Boolean?): Boolean = flagAllows(info.isAirEyeOrder, isAirEyeOrder)

        @JvmStatic
        fun isTcOrderMatched(info: CmsInfo, isTcOrder: Boolean?): Boolean = flagAllows(info.isTcOrder, isTcOrder)

        // endregion

        // region airlines and carriers

        @JvmStatic
        fun matchAirline(info: CmsInfo, airline: String?): Boolean = listAllows(info.airline, airline)

        @JvmName("matchAirlineOf")
        fun CmsInfo.matchAirline(airline: String?): Boolean = matchAirline(this, airline)

        @JvmName("matchAirlineCodeOf")
        fun CmsInfo.matchAirlineCode(airline: String?): Boolean = matchAirline(this, airline)

        @JvmStatic
        fun matchesAirline(info: CmsInfo, airline: String?): Boolean = matchAirline(info, airline)

        @JvmStatic
        fun matchAirlines(info: CmsInfo, airlines: Collection<String?>?): Boolean = listAllowsAny(info.airline, airlines)

        @JvmStatic
        fun isMatchAirlines(info: CmsInfo, airlines: Collection<String?>?): Boolean = matchAirlines(info, airlines)

        @JvmStatic
        fun matchAirlineCodes(info: CmsInfo, airlineCodes: Collection<String?>?): Boolean = matchAirlines(info, airlineCodes)

        @JvmStatic
        fun matchesAirlineCodes(info: CmsInfo, airlineCodes: Collection<String?>?): Boolean = matchAirlines(info, airlineCodes)

        @JvmStatic
        fun matchCarrier(info: CmsInfo, carrier: String?): Boolean = matchAirline(info, carrier)

        @JvmStatic
        fun matchesCarriers(info: CmsInfo, carriers: Collection<String?>?): Boolean = matchAirlines(info, carriers)

        /** Only entries that name the airline replace its name; a blank list replaces none. */
        @JvmStatic
        fun isMatchReplaceAirline(info: CmsInfo, airline: String?): Boolean =
            split(info.replaceAirline).any { it.equals(airline?.trim(), ignoreCase = true) }

        @JvmStatic
        fun matchesOperatingAirline(info: CmsInfo, operatingAirlines: Collection<String?>?): Boolean =
            listAllowsAny(info.operatingAirline, operatingAirlines)

        @JvmStatic
        fun matchOwners(info: CmsInfo, owners: Collection<String?>?): Boolean = listAllowsAny(info.owner, owners)

        @JvmStatic
        fun matchesOwners(info: CmsInfo, owners: Collection<String?>?): Boolean = matchOwners(info, owners)

        @JvmStatic
        fun isOwnersMatched(info: CmsInfo, owners: Collection<String?>?): Boolean = matchOwners(info, owners)

        @JvmStatic
        fun isOwnerMatched(info: CmsInfo, owner: String?): Boolean = listAllows(info.owner, owner)

        @JvmStatic
        fun matchFlightNo(info: CmsInfo, flightNo: String?): Boolean = listAllows(info.flightNo, flightNo)

        @JvmName("matchFlightNoOf")
        fun CmsInfo.matchFlightNo(flightNo: String?): Boolean = matchFlightNo(this, flightNo)

        @JvmStatic
        fun matchRoute(info: CmsInfo, orgCode: String?, dstCode: String?): Boolean =
            listAllows(info.route, "${orgCode.orEmpty()}-${dstCode.orEmpty()}")

        // endregion

        // region cabins, products, prices

        @JvmStatic
        fun matchCabins(info: CmsInfo, cabins: Collection<String?>?): Boolean = listAllowsAny(info.cabin, cabins)

        @JvmStatic
        fun matchesCabinCodes(info: CmsInfo, cabins: Collection<String?>?): Boolean = matchCabins(info, cabins)

        /**
         * [cabinsAndRights] holds, per price, its cabin codes and its right codes: one price must
         * match both the entry's cabins and its right codes.
         */
        @JvmStatic
        fun matchCabinRightCodes(info: CmsInfo, cabinsAndRights: Collection<Pair<List<String>, List<String>?>>?): Boolean =
            cabinsAndRights.orEmpty().any { (cabins, rights) ->
                listAllowsAny(info.cabin, cabins) && listAllowsAny(info.rightCodes, rights.orEmpty())
            } || (split(info.cabin).isEmpty() && split(info.rightCodes).isEmpty())

        @JvmStatic
        fun matchesCabins(info: CmsInfo, cabinsAndRights: Collection<Pair<List<String>, List<String>?>>?): Boolean =
            matchCabinRightCodes(info, cabinsAndRights)

        @JvmStatic
        fun matchesRightTables(info: CmsInfo, codes: Collection<String?>?): Boolean = listAllowsAny(info.rightCodes, codes)

        @JvmStatic
        fun matchBrand(info: CmsInfo, brand: String?): Boolean = listAllows(info.brand, brand)

        @JvmStatic
        fun matchBrandCode(info: CmsInfo, brand: String?): Boolean = matchBrand(info, brand)

        @JvmStatic
        fun matchesBrands(info: CmsInfo, brands: Collection<String?>?): Boolean = listAllowsAny(info.brand, brands)

        @JvmStatic
        fun matchFamilyCode(info: CmsInfo, familyCode: String?): Boolean = listAllows(info.familyCode, familyCode)

        @JvmStatic
        fun matchesFamilyCode(info: CmsInfo, familyCode: String?): Boolean = matchFamilyCode(info, familyCode)

        @JvmStatic
        fun matchesFamilyCodes(info: CmsInfo, familyCodes: Collection<String?>?): Boolean =
            listAllowsAny(info.familyCode, familyCodes)

        @JvmStatic
        fun matchProductCode(info: CmsInfo, productCode: String?): Boolean = listAllows(info.productCodes, productCode)

        @JvmStatic
        fun matchesProductCode(info: CmsInfo, productCode: String?): Boolean = matchProductCode(info, productCode)

        /** Unlike [matchProductCode], a blank list holds no code. */
        @JvmStatic
        fun containsProductCode(info: CmsInfo, productCode: String?): Boolean =
            split(info.productCodes).any { it.equals(productCode?.trim(), ignoreCase = true) }

        @JvmStatic
        fun matchesProductCategory(info: CmsInfo, category: String?): Boolean = listAllows(info.productCategory, category)

        @JvmStatic
        fun matchCategory(info: CmsInfo, category: String?): Boolean = matchesProductCategory(info, category)

        @JvmStatic
        fun matchProductType(info: CmsInfo, productType: String?): Boolean = listAllows(info.productType, productType)

        @JvmStatic
        fun matchPriceType(info: CmsInfo, priceType: String?): Boolean = matchProductType(info, priceType)

        @JvmStatic
        fun matchPriceCodes(info: CmsInfo, priceCodes: Collection<String?>?): Boolean = listAllowsAny(info.priceCodes, priceCodes)

        @JvmStatic
        fun matchTicketType(info: CmsInfo, ticketType: String?): Boolean = listAllows(info.ticketType, ticketType)

        @JvmStatic
        fun matchPaySource(info: CmsInfo, payType: String?): Boolean = listAllows(info.payType, payType)

        @JvmStatic
        fun matchesPayType(info: CmsInfo, payType: String?): Boolean = matchPaySource(info, payType)

        @JvmStatic
        fun matchPassengerType(info: CmsInfo, passengerType: String?): Boolean = listAllows(info.passengerType, passengerType)

        @JvmName("matchCardLevelOf")
        fun CmsInfo.matchCardLevel(cardLevel: String?): Boolean = listAllows(this.cardLevel, cardLevel)

        @JvmStatic
        fun matchesPlusCard(info: CmsInfo, cardType: String?): Boolean = listAllows(info.cardLevel, cardType)

        // endregion

        // region users and channels

        @JvmStatic
        fun matchUserType(info: CmsInfo, userType: String?): Boolean = listAllows(info.userType, userType)

        @JvmStatic
        fun isUserTypeMatched(info: CmsInfo, userType: String?): Boolean = matchUserType(info, userType)

        @JvmStatic
        fun matchesUserType(info: CmsInfo, userType: String?): Boolean = matchUserType(info, userType)

        @JvmStatic
        fun matchChannel(info: CmsInfo, channel: String?): Boolean = listAllows(info.mChannel, channel)

        @JvmStatic
        fun isChannelMatched(info: CmsInfo, channel: String?): Boolean = matchChannel(info, channel)

        @JvmStatic
        fun matchesChannels(info: CmsInfo, channels: Collection<String?>?): Boolean = listAllowsAny(info.mChannel, channels)

        /** Ads flagged for logged-in users ("isLogin" = "1") show only then, "0" only to guests. */
        @JvmStatic
        fun matchesAdRule(info: CmsInfo, isLogin: Boolean?): Boolean = flagAllows(info.isLogin, isLogin)

        /**
         * Whether [versionName] lies between the entry's beginVersion and endVersion, both
         * included; a blank bound is open. Versions compare part by part as numbers ("7.10" >
         * "7.9"); a part that is not a number counts as 0.
         */
        @JvmStatic
        fun matchesVersion(info: CmsInfo, versionName: String?): Boolean {
            val begin = info.beginVersion
            val end = info.endVersion
            if (begin.isNullOrBlank() && end.isNullOrBlank()) return true
            val version = versionName?.trim().orEmpty()
            if (version.isEmpty()) return false
            if (!begin.isNullOrBlank() && compareVersions(version, begin) < 0) return false
            if (!end.isNullOrBlank() && compareVersions(version, end) > 0) return false
            return true
        }

        /** Compares dotted version names part by part as numbers. */
        @JvmStatic
        fun compareVersions(a: String, b: String): Int {
            val pa = a.trim().split('.').map { it.trim().toIntOrNull() ?: 0 }
            val pb = b.trim().split('.').map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val c = (pa.getOrElse(i) { 0 }).compareTo(pb.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }

        // region flight nodes, dates and times

        private fun airCodes(nodes: List<FlightNode>?): List<String> = nodes.orEmpty().map { it.place.airCode }

        /** The stop and transfer airports between the first and the last node. */
        private fun stopCodes(nodes: List<FlightNode>?): List<String> =
            nodes.orEmpty().drop(1).dropLast(1).map { it.place.airCode }.filter { it.isNotBlank() }

        @JvmStatic
        fun matchRoute(info: CmsInfo, nodes: List<FlightNode>?): Boolean {
            val codes = airCodes(nodes)
            return matchRoute(info, codes.firstOrNull(), codes.lastOrNull())
        }

        @JvmStatic
        fun matchesRouteNodes(info: CmsInfo, nodes: List<FlightNode>?, stopType: String?): Boolean =
            matchStopType(info, stopType) && matchRoute(info, nodes)

        /** The entry's stop airports (blank: any) must hold one of the flight's stops. */
        @JvmStatic
        fun matchStopNodes(info: CmsInfo, nodes: List<FlightNode>?, stopType: String?): Boolean {
            if (split(info.stopAirports).isEmpty()) return true
            return stopType != null && stopType != "NONSTOP" && listAllowsAny(info.stopAirports, stopCodes(nodes))
        }

        @JvmStatic
        fun matchesRouteStops(info: CmsInfo, nodes: List<FlightNode>?, stopType: String?): Boolean =
            matchStopNodes(info, nodes, stopType)

        @JvmStatic
        fun matchNodeStopType(info: CmsInfo, nodes: List<FlightNode>?, stopType: String?): Boolean =
            matchStopType(info, stopType ?: if (stopCodes(nodes).isEmpty()) "NONSTOP" else null)

        @JvmStatic
        fun matchesTransferNodes(info: CmsInfo, transferNodes: List<FlightNode>?): Boolean =
            split(info.stopAirports).isEmpty() ||
                listAllowsAny(info.stopAirports, transferNodes.orEmpty().map { it.place.airCode })

        @JvmStatic
        fun matchDstNodes(info: CmsInfo, nodes: List<FlightNode>?): Boolean =
            listAllowsAny(info.dstAirports, airCodes(nodes)) || split(info.dstAirports).isEmpty()

        /** All flight numbers of the nodes (blank entry: any) — one of them must be listed. */
        @JvmStatic
        fun matchSegments(info: CmsInfo, nodes: List<FlightNode>?): Boolean =
            split(info.flightNo).isEmpty() || listAllowsAny(info.flightNo, nodes.orEmpty().mapNotNull { it.plane?.fltNo })

        @JvmStatic
        fun matchesFlightNodeRules(info: CmsInfo, nodes: List<FlightNode>?): Boolean = matchSegments(info, nodes)

        /** Every marketing airline on the nodes must be allowed by the entry. */
        @JvmStatic
        fun matchesFlightNodes(info: CmsInfo, nodes: List<FlightNode>?): Boolean =
            split(info.airline).isEmpty() || listAllowsAll(info.airline, nodes.orEmpty().mapNotNull { it.plane?.airline })

        private fun parseDate(text: String?): LocalDate? =
            text?.trim()?.takeIf { it.isNotEmpty() }?.let { runCatching { LocalDate.parse(it, CMS_DATE) }.getOrNull() }

        private fun parseTime(text: String?): LocalTime? =
            text?.trim()?.takeIf { it.isNotEmpty() }?.let { t ->
                runCatching { LocalTime.parse(t, DateTimeFormatter.ofPattern("HH:mm")) }.getOrNull()
                    ?: runCatching { LocalTime.parse(t, DateTimeFormatter.ofPattern("HH:mm:ss")) }.getOrNull()
            }

        private fun inWindow(value: LocalTime, begin: String?, end: String?): Boolean {
            val b = parseTime(begin)
            val e = parseTime(end)
            if (!begin.isNullOrBlank() && b == null) return false
            if (!end.isNullOrBlank() && e == null) return false
            if (b != null && value.isBefore(b)) return false
            if (e != null && value.isAfter(e)) return false
            return true
        }

        /** The departure date lies between depDateBegin and depDateEnd (blank bounds are open). */
        @JvmStatic
        fun matchDepDate(info: CmsInfo, depDate: LocalDate?): Boolean {
            if (info.depDateBegin.isNullOrBlank() && info.depDateEnd.isNullOrBlank()) return true
            depDate ?: return false
            val b = parseDate(info.depDateBegin)
            val e = parseDate(info.depDateEnd)
            if (!info.depDateBegin.isNullOrBlank() && b == null) return false
            if (!info.depDateEnd.isNullOrBlank() && e == null) return false
            if (b != null && depDate.isBefore(b)) return false
            if (e != null && depDate.isAfter(e)) return false
            return true
        }

        @JvmStatic
        @JvmName("matchDepDateOf")
        fun CmsInfo.matchDepDate(depDate: LocalDate?): Boolean = matchDepDate(this, depDate)

        @JvmStatic
        fun matchDepartureDate(info: CmsInfo, depDate: LocalDate?): Boolean = matchDepDate(info, depDate)

        @JvmStatic
        fun matchesDepartureDate(info: CmsInfo, depDate: LocalDate?): Boolean = matchDepDate(info, depDate)

        /**
         * Departure and arrival times each lie in the entry's daily window (depTimeBegin..depTimeEnd,
         * arrTimeBegin..arrTimeEnd, "HH:mm"; blank bounds are open); the departure date in its range.
         */
        @JvmStatic
        fun matchFlightTime(
            info: CmsInfo,
            depDate: LocalDate?,
            depTime: LocalTime?,
            arrDate: LocalDate?,
            arrTime: LocalTime?
        ): Boolean {
            if (!matchDepDate(info, depDate)) return false
            val depLimited = !info.depTimeBegin.isNullOrBlank() || !info.depTimeEnd.isNullOrBlank()
            if (depLimited && (depTime == null || !inWindow(depTime, info.depTimeBegin, info.depTimeEnd))) return false
            val arrLimited = !info.arrTimeBegin.isNullOrBlank() || !info.arrTimeEnd.isNullOrBlank()
            if (arrLimited && (arrTime == null || arrDate == null || !inWindow(arrTime, info.arrTimeBegin, info.arrTimeEnd))) return false
            return true
        }

        @JvmStatic
        fun matchesFlightTime(
            info: CmsInfo,
            depDate: LocalDate?,
            depTime: LocalTime?,
            arrDate: LocalDate?,
            arrTime: LocalTime?
        ): Boolean = matchFlightTime(info, depDate, depTime, arrDate, arrTime)

        // endregion

        // region mile itineraries (segments of nodes)

        private fun fltNos(nodes: List<MileFlightNode>?): List<String> =
            nodes.orEmpty().mapNotNull { it.plane?.fltNo?.takeIf { no -> no.isNotBlank() } }

        /** The trip runs from the first node of the first segment to the last node of the last one. */
        @JvmStatic
        @JvmName("matchRouteOfSegs")
        fun matchRoute(info: CmsInfo, segs: List<MileFlightSeg>?): Boolean {
            val nodes = segs.orEmpty().flatMap { it.flightNodes }
            return matchRoute(info, nodes.firstOrNull()?.place?.airCode, nodes.lastOrNull()?.place?.airCode)
        }

        /** Cabins per price with their right codes (see [matchCabinRightCodes]). */
        @JvmStatic
        @JvmName("matchCabinsWithRights")
        fun matchCabins(info: CmsInfo, cabinsAndRights: Collection<Pair<List<String>, List<String>?>>?): Boolean =
            matchCabinRightCodes(info, cabinsAndRights)

        /**
         * The segments' kind: the stop type must be allowed, and the entry's family codes (blank:
         * any) must hold one segment's fare family.
         */
        @JvmStatic
        @JvmOverloads
        fun matchFlightSegs(info: CmsInfo, segs: List<MileFlightSeg>?, stopType: String? = "NONSTOP"): Boolean =
            matchStopType(info, stopType) &&
                (split(info.familyCode).isEmpty() || listAllowsAny(info.familyCode, segs.orEmpty().map { it.familyCode }))

        /**
         * Stops inside one segment: an entry listing stop airports applies only to a "STOP" flight
         * that stops at one of them; a transfer ("LC") is left to [matchTransitInfos]; a nonstop
         * flight has no stop to match.
         */
        @JvmStatic
        fun matchFlightNodes(info: CmsInfo, nodes: List<MileFlightNode>?, stopType: String?): Boolean {
            if (split(info.stopAirports).isEmpty()) return true
            return when (stopType) {
                "STOP" -> listAllowsAny(
                    info.stopAirports,
                    nodes.orEmpty().drop(1).dropLast(1).map { it.place.airCode }.filter { it.isNotBlank() }
                )
                "LC" -> true
                else -> false
            }
        }

        /** The carriers operating the first segment (blank entry: any): one of them must be listed. */
        @JvmStatic
        fun matchFirstSegNodes(info: CmsInfo, nodes: List<MileFlightNode>?): Boolean =
            split(info.operatingAirline).isEmpty() || listAllowsAny(
                info.operatingAirline,
                nodes.orEmpty().mapNotNull { it.plane?.let { p -> p.majorityCarrier?.takeIf { c -> c.isNotBlank() } ?: p.airline } }
            )

        /**
         * Transfers: an entry listing stop airports applies to a transfer at one of them. With no
         * transfer the rule is left to [matchFlightNodes].
         */
        @JvmStatic
        fun matchTransitInfos(info: CmsInfo, transitInfos: List<MileTransitInfo>?): Boolean {
            val transits = transitInfos.orEmpty()
            if (split(info.stopAirports).isEmpty() || transits.isEmpty()) return true
            return listAllowsAny(info.stopAirports, transits.map { it.airCode })
        }

        /** The first segment's airports: its route, and its arrival among the entry's dstAirports. */
        @JvmStatic
        fun matchAirport(info: CmsInfo, nodes: List<MileFlightNode>?): Boolean {
            val codes = nodes.orEmpty().map { it.place.airCode }
            return matchRoute(info, codes.firstOrNull(), codes.lastOrNull()) &&
                listAllows(info.dstAirports, codes.lastOrNull())
        }

        /** A companion card (a card level); blank entry: any, so "" passes only a blank rule. */
        @JvmStatic
        fun matchCompanionCard(info: CmsInfo, card: String?): Boolean = listAllows(info.cardLevel, card)

        /** The travel window beginDate..endDate ("yyyy-MM-dd", both included; blank bounds open). */
        @JvmStatic
        fun matchDepartDate(info: CmsInfo, date: LocalDate?): Boolean {
            if (info.beginDate.isNullOrBlank() && info.endDate.isNullOrBlank()) return true
            date ?: return false
            val b = parseDate(info.beginDate)
            val e = parseDate(info.endDate)
            if (!info.beginDate.isNullOrBlank() && b == null) return false
            if (!info.endDate.isNullOrBlank() && e == null) return false
            if (b != null && date.isBefore(b)) return false
            if (e != null && date.isAfter(e)) return false
            return true
        }

        /** The stop type is allowed and one of the trip's flight numbers is listed (blank: any). */
        @JvmStatic
        fun matchFlightNumber(info: CmsInfo, segs: List<MileFlightSeg>?, stopType: String?): Boolean =
            matchStopType(info, stopType) &&
                (split(info.flightNo).isEmpty() || listAllowsAny(info.flightNo, segs.orEmpty().flatMap { fltNos(it.flightNodes) }))

        /** One of the first segment's flight numbers is listed (blank: any). */
        @JvmStatic
        fun matchFirstSegFlightNumber(info: CmsInfo, nodes: List<MileFlightNode>?, stopType: String?): Boolean =
            matchStopType(info, stopType) &&
                (split(info.flightNo).isEmpty() || listAllowsAny(info.flightNo, fltNos(nodes)))

        // endregion

        // region orders (the same rules under the order page's names)

        @JvmStatic
        fun matchesOrderType(info: CmsInfo, isTransit: Boolean?): Boolean = flagAllows(info.isTransit, isTransit)

        @JvmStatic
        fun matchesSegments(info: CmsInfo, segs: List<MileFlightSeg>?, stopType: String?): Boolean =
            matchFlightNumber(info, segs, stopType) && matchFlightSegs(info, segs, stopType)

        @JvmStatic
        fun matchesNodes(info: CmsInfo, nodes: List<MileFlightNode>?, stopType: String?): Boolean =
            matchFlightNodes(info, nodes, stopType) && matchAirport(info, nodes)

        @JvmStatic
        fun matchesTransit(info: CmsInfo, segs: List<MileFlightSeg>?): Boolean =
            matchTransitInfos(info, segs.orEmpty().mapNotNull { it.transitInfo })

        @JvmStatic
        fun matchesNodeFlags(info: CmsInfo, nodes: List<MileFlightNode>?): Boolean = matchFirstSegNodes(info, nodes)

        @JvmStatic
        fun matchesDates(
            info: CmsInfo,
            depDate: LocalDate?,
            depTime: LocalTime?,
            arrDate: LocalDate?,
            arrTime: LocalTime?
        ): Boolean = matchFlightTime(info, depDate, depTime, arrDate, arrTime)

        /** The trip's date lies in the entry's travel window (see [matchDepartDate]). */
        @JvmStatic
        fun matchesArrivalDate(info: CmsInfo, date: LocalDate?): Boolean = matchDepartDate(info, date)

        @JvmStatic
        fun matchesTrips(info: CmsInfo, transitInfos: List<MileTransitInfo>?): Boolean = matchTransitInfos(info, transitInfos)

        // endregion

        // region trips

        /**
         * The trip's stop type: the one given, else "STOP" when it has stops and "NONSTOP" when it
         * has none. A trip known only from the flight status feed ([fromStatus]) carries no stop
         * data, so then only entries without a stop-type rule apply.
         */
        @JvmStatic
        fun matchStop(info: CmsInfo, stopType: String?, hasStop: Boolean, fromStatus: Boolean): Boolean {
            val type = stopType?.takeIf { it.isNotBlank() }
                ?: if (fromStatus) null else if (hasStop) "STOP" else "NONSTOP"
            return matchStopType(info, type)
        }

        @JvmStatic
        fun matchFlightStatus(info: CmsInfo, status: String?): Boolean = listAllows(info.flightStatus, status)

        /**
         * A copy of the menu entry with the trip's values put into its links: "{name}" or
         * "${'$'}{name}" in link, linkArgs, link2 and linkArgs2, for flightNo, airlineCode, orgCode,
         * dstCode, orgDate, dstDate, ticketNo, tripType, passengerName, idNo, idType and cabinCode.
         * Unknown names stay; the cached entry itself is left as it is.
         */
        @JvmStatic
        fun fillTripParams(info: CmsInfo, tripItem: TripItem, passenger: TripPassenger?): CmsInfo {
            val values = mapOf(
                "flightNo" to tripItem.flightNo,
                "airlineCode" to tripItem.airlineCode,
                "orgCode" to tripItem.orgCode,
                "dstCode" to tripItem.dstCode,
                "orgDate" to tripItem.orgDate?.format(CMS_DATE),
                "dstDate" to tripItem.dstDate?.format(CMS_DATE),
                "ticketNo" to tripItem.ticketNo,
                "tripType" to tripItem.tripType,
                "passengerName" to passenger?.passengerName,
                "idNo" to passenger?.idNo,
                "idType" to passenger?.idType,
                "cabinCode" to passenger?.cabinCode,
            )
            val copy = copyOf(info)
            copy.link = fillPlaceholders(copy.link, values)
            copy.linkArgs = fillPlaceholders(copy.linkArgs, values)
            copy.link2 = fillPlaceholders(copy.link2, values)
            copy.linkArgs2 = fillPlaceholders(copy.linkArgs2, values)
            return copy
        }

        private val PLACEHOLDER = Regex("""\$?\{(\w+)\}""")

        @JvmStatic
        fun fillPlaceholders(text: String?, values: Map<String, String?>): String? =
            text?.let { t ->
                PLACEHOLDER.replace(t) { m ->
                    val name = m.groupValues[1]
                    if (values.containsKey(name)) values[name].orEmpty() else m.value
                }
            }

        private fun copyOf(info: CmsInfo): CmsInfo {
            val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(info) } }.toByteArray()
            return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as CmsInfo }
        }

        // endregion

        // region check-in and baggage tips

        /** The source rule ("s", e.g. "OJ", "AE"; blank: all) allows the fare's source. */
        @JvmStatic
        fun matchSource(info: CmsInfo, source: ApiSource?): Boolean = listAllows(info.source, source?.key)

        /**
         * The variant of [info] for [source]: the first entry of [list] under the same key and
         * valValue whose source rule names that source; [info] itself when none does.
         */
        @JvmStatic
        fun transform(info: CmsInfo, list: List<CmsInfo>?, source: ApiSource?): CmsInfo {
            if (source == null) return info
            return list.orEmpty().firstOrNull { other ->
                other !== info && other.key == info.key && other.valValue == info.valValue &&
                    split(other.source).isNotEmpty() && matchSource(other, source)
            } ?: info
        }

        /**
         * The through check-in tip applies when the flight's kind (international or not) is allowed
         * and, where the entry lists right codes, the flight's right table holds one of them.
         */
        @JvmStatic
        fun filterThroughCheckinCms(info: CmsInfo?, codes: List<String?>?, isInternational: Boolean?): CmsInfo? =
            info?.takeIf {
                matchInternational(it, isInternational) &&
                    (split(it.rightCodes).isEmpty() || listAllowsAny(it.rightCodes, codes.orEmpty()))
            }

        @JvmStatic
        fun getThroughCheckInTip(info: CmsInfo?, codes: List<String?>?, isInternational: Boolean?): CmsInfo? =
            filterThroughCheckinCms(info, codes, isInternational)

        /**
         * The no-through check-in tip applies to fares of the sources it allows whose right table
         * holds none of the entry's (through check-in) right codes.
         */
        @JvmStatic
        fun filterNoThroughCheckinCms(info: CmsInfo?, codes: List<String?>?, source: ApiSource?): CmsInfo? =
            info?.takeIf {
                matchSource(it, source) &&
                    (split(it.rightCodes).isEmpty() || codes.orEmpty().none { c -> split(it.rightCodes).any { r -> r.equals(c?.trim(), true) } })
            }

        /** On the booking page: the no-through tip for the fare's source, once passengers are chosen. */
        @JvmStatic
        fun filterNonThroughCheckInTip(info: CmsInfo, passengers: Collection<*>?, source: ApiSource?): CmsInfo? =
            info.takeIf { !passengers.isNullOrEmpty() && matchSource(it, source) }

        /**
         * The baggage tip for an itinerary: none without a baggage code or link. A code naming one
         * kind ("through", "onlyBaggage", as the entries' productCodes) picks that entry; another
         * code gives the through-baggage entry. The entry must allow the flight's kind and source.
         */
        @JvmStatic
        fun findBaggageCms(
            cms: BaggageThroughFlightTagCms?,
            baggageCode: String?,
            baggageUrl: String?,
            baggageName: String?,
            source: ApiSource?,
            isInternational: Boolean?
        ): CmsInfo? {
            cms ?: return null
            if (baggageCode.isNullOrBlank() && baggageUrl.isNullOrBlank()) return null
            val candidates = listOfNotNull(cms.baggageThroughTip, cms.onlyBaggageThroughTip)
            val picked = candidates.firstOrNull { !baggageCode.isNullOrBlank() && containsProductCode(it, baggageCode) }
                ?: cms.baggageThroughTip
            return picked?.takeIf { matchInternational(it, isInternational) && matchSource(it, source) }
        }

        @JvmStatic
        fun findBaggageTipCms(
            cms: BaggageThroughFlightTagCms?,
            baggageCode: String?,
            baggageUrl: String?,
            baggageName: String?,
            source: ApiSource?,
            isInternational: Boolean?
        ): CmsInfo? = findBaggageCms(cms, baggageCode, baggageUrl, baggageName, source, isInternational)

        // endregion

        /** A train-help entry applies to the flight numbers it lists (all when it lists none). */
        @JvmStatic
        fun matches(info: CmsInfo, flightNo: String?): Boolean = matchFlightNo(info, flightNo)

        /** A refund-tip entry applies to each stop-refund tip code it lists (all when it lists none). */
        @JvmStatic
        fun appliesTo(info: CmsInfo, stopRefundTip: String?): Boolean = listAllows(info.refundTips, stopRefundTip)

        /** Entries of the "recommend" table are shown while switched on and inside their window. */
        @JvmStatic
        fun isRecommendCms(info: CmsInfo?): Boolean = isValid(info)

        // endregion
    }
}
