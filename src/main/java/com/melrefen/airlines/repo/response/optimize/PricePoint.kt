/*
 * Holds one fare option from a flight price response. It carries prices as strings for adult,
 * child and infant in a regular, member and zj variant, plus cabin and baggage details, benefit
 * tables and nested sub price points. It is a data class that overrides equals, hashCode and
 * toString by hand and implements Android Parcelable, so it can be written to and rebuilt from a
 * Parcel. The parcel carries no field names and values come back purely by position, so
 * writeToParcel and the private Parcel constructor must stay in exact lockstep. Nested
 * subPricePoints recurse through the same CREATOR, so a whole tree of price points is written and
 * read in one pass.
 */
package com.melrefen.airlines.repo.response.optimize

import android.os.Parcel
import android.os.Parcelable
import com.melrefen.airlines.repo.response.GuessPointFareFamily

/**
 * mainCabin is the only constructor property without a default, so every caller, including the
 * Parcel constructor, must supply it; cabinDetail defaults to an empty non-null list while the
 * other lists default to null, and that difference decides how each list is parcelled.
 */
data class PricePoint(
    //原价
    var fullPrice: String? = null,
    var taxPrice: String? = null,
    //false: 全价，用于普通买票 true: 升值计划
    var isPremium: Boolean = false,
    //升值计划的显示内容
    var optionTitle: String? = null,
    //是否含有更多cabin选项
    var moreCabins: Boolean = false,
    //购票的接口拉取的ID
    var pricePointKey: String = "",
    //普通买票模式 = 成人全价

    var adtPrice: String? = null,
    var chdPrice: String? = null,
    var infPrice: String? = null,
    //总价
    var totalPrice: String? = null,
    //优惠的金额
    var discount: String? = null,
    //展示的优惠文案
    var discountText: String? = null,
    //是否儿童特价
    var isChdSalePrice: Boolean = false,
    //是否婴儿特价
    var isInfSalePrice: Boolean = false,
    //会员买票的接口拉取ID
    var memberPricePointKey: String? = null,
    //是否是会员日
    var isMemberDayPrice: Boolean = false,
    var adtMemberPrice: String? = null,
    var chdMemberPrice: String? = null,
    var infMemberPrice: String? = null,
    var totalMemberPrice: String? = null,
    //优惠包的ID
    var zjPricePointKey: String? = null,
    var isZjPrice: Boolean = false,
    //优惠包买票的成人，儿童，婴儿的金额
    var adtZjPrice: String? = null,
    var chdZjPrice: String? = null,
    var infZjPrice: String? = null,
    var totalZjPrice: String? = null,
    //升值计划的明显文案
    var cabins: String? = null,
    var seatNumber: String? = null,
    //升值计划的详情文案
    var familyName: String? = null,
    //穿梭信息，如果是升值模式，最底层，main_cabin会给升值方案，用于对比的是cabinDetail里面的
    val mainCabin: String,
    //用于穿梭信息的展示，包含舱等，含有行李，退改签等信息
    val cabinDetail: List<CabinDetail> = emptyList(),
    //含有舱位定义/升值方案信息 信息
    var cabinInfos: List<CabinInfo>? = null,
    var additionalCabinInfo: AdditionalCabinInfo? = null,
    //用于会员票，显示权益内容
    var cardRightTable: List<RightTable>? = null,
    //价格点的权益表，首购票和升值方案展示具体的权益信息
    var rightTable: List<RightTable>? = null,
    //单独拉出选择展示的权益信息
    var chooseRightTable: List<RightTable>? = null,
    var subPricePoints: List<PricePoint>? = null,
    //升值计划部分选择了cabinInfo后，可以选择升值单对应的信息
    var innerGuessPointFareFamily: GuessPointFareFamily? = null
) : Parcelable {
    // Numbers the baggage tables of the cabin infos starting at 1
    fun getCarbinInfos(): List<CabinInfo>? {
        // The index comes from the position in cabinInfos, so an entry whose baggageTable is null
        // still uses up a number: with three infos where the second has no table, the first gets 1
        // and the third gets 3. The numbers are written into the shared objects on every call, so
        // reordering the list renumbers them on the next call.
        cabinInfos?.forEachIndexed { i, it ->
            it.baggageTable?.index = i + 1
        }
        // Returns the same list instance, not a copy; when cabinInfos is null the result is null
        // and nothing is numbered.
        return cabinInfos
    }

    // No file descriptors are written, so the content flags are zero.
    override fun describeContents() = 0

    // Replaces the generated data class equality with a comparison of each constructor property;
    // list fields compare through their elements' own equals, and subPricePoints recurse into this
    // method.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PricePoint) return false

        // Nullable fields compare with ==, so two nulls count as equal and null never equals a
        // non-null value.
        return fullPrice == other.fullPrice &&
            taxPrice == other.taxPrice &&
            isPremium == other.isPremium &&
            optionTitle == other.optionTitle &&
            moreCabins == other.moreCabins &&
            pricePointKey == other.pricePointKey &&
            adtPrice == other.adtPrice &&
            chdPrice == other.chdPrice &&
            infPrice == other.infPrice &&
            totalPrice == other.totalPrice &&
            discount == other.discount &&
            discountText == other.discountText &&
            isChdSalePrice == other.isChdSalePrice &&
            isInfSalePrice == other.isInfSalePrice &&
            memberPricePointKey == other.memberPricePointKey &&
            isMemberDayPrice == other.isMemberDayPrice &&
            adtMemberPrice == other.adtMemberPrice &&
            chdMemberPrice == other.chdMemberPrice &&
            infMemberPrice == other.infMemberPrice &&
            totalMemberPrice == other.totalMemberPrice &&
            zjPricePointKey == other.zjPricePointKey &&
            isZjPrice == other.isZjPrice &&
            adtZjPrice == other.adtZjPrice &&
            chdZjPrice == other.chdZjPrice &&
            infZjPrice == other.infZjPrice &&
            totalZjPrice == other.totalZjPrice &&
            cabins == other.cabins &&
            seatNumber == other.seatNumber &&
            familyName == other.familyName &&
            mainCabin == other.mainCabin &&
            cabinDetail == other.cabinDetail &&
            cabinInfos == other.cabinInfos &&
            additionalCabinInfo == other.additionalCabinInfo &&
            cardRightTable == other.cardRightTable &&
            rightTable == other.rightTable &&
            chooseRightTable == other.chooseRightTable &&
            subPricePoints == other.subPricePoints &&
            innerGuessPointFareFamily == other.innerGuessPointFareFamily
    }

    // Uses the 31-multiplier pattern over the same properties in the same order as equals, so
    // objects that are equal get equal hash codes; nulls add 0 and booleans add 1 or 0. The hash
    // is recomputed from the current values on each call, so it changes whenever a var property
    // changes.
    override fun hashCode(): Int {
        // Worked start: with fullPrice null and taxPrice "100", result is 0 here and then becomes
        // 31 * 0 + "100".hashCode() on the next line.
        var result = fullPrice?.hashCode() ?: 0
        result = 31 * result + (taxPrice?.hashCode() ?: 0)
        result = 31 * result + (if (isPremium) 1 else 0)
        result = 31 * result + (optionTitle?.hashCode() ?: 0)
        result = 31 * result + (if (moreCabins) 1 else 0)
        // pricePointKey is non-null, so its hash is used with no null fallback; mainCabin and
        // cabinDetail below are handled the same way.
        result = 31 * result + pricePointKey.hashCode()
        result = 31 * result + (adtPrice?.hashCode() ?: 0)
        result = 31 * result + (chdPrice?.hashCode() ?: 0)
        result = 31 * result + (infPrice?.hashCode() ?: 0)
        result = 31 * result + (totalPrice?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (discountText?.hashCode() ?: 0)
        result = 31 * result + (if (isChdSalePrice) 1 else 0)
        result = 31 * result + (if (isInfSalePrice) 1 else 0)
        result = 31 * result + (memberPricePointKey?.hashCode() ?: 0)
        result = 31 * result + (if (isMemberDayPrice) 1 else 0)
        result = 31 * result + (adtMemberPrice?.hashCode() ?: 0)
        result = 31 * result + (chdMemberPrice?.hashCode() ?: 0)
        result = 31 * result + (infMemberPrice?.hashCode() ?: 0)
        result = 31 * result + (totalMemberPrice?.hashCode() ?: 0)
        result = 31 * result + (zjPricePointKey?.hashCode() ?: 0)
        result = 31 * result + (if (isZjPrice) 1 else 0)
        result = 31 * result + (adtZjPrice?.hashCode() ?: 0)
        result = 31 * result + (chdZjPrice?.hashCode() ?: 0)
        result = 31 * result + (infZjPrice?.hashCode() ?: 0)
        result = 31 * result + (totalZjPrice?.hashCode() ?: 0)
        result = 31 * result + (cabins?.hashCode() ?: 0)
        result = 31 * result + (seatNumber?.hashCode() ?: 0)
        result = 31 * result + (familyName?.hashCode() ?: 0)
        result = 31 * result + mainCabin.hashCode()
        result = 31 * result + cabinDetail.hashCode()
        result = 31 * result + (cabinInfos?.hashCode() ?: 0)
        result = 31 * result + (additionalCabinInfo?.hashCode() ?: 0)
        result = 31 * result + (cardRightTable?.hashCode() ?: 0)
        result = 31 * result + (rightTable?.hashCode() ?: 0)
        result = 31 * result + (chooseRightTable?.hashCode() ?: 0)
        result = 31 * result + (subPricePoints?.hashCode() ?: 0)
        result = 31 * result + (innerGuessPointFareFamily?.hashCode() ?: 0)
        return result
    }

    // Prints every property; nested lists print through their elements' toString, so
    // subPricePoints expand recursively.
    override fun toString(): String {
        return "PricePoint(fullPrice=$fullPrice, taxPrice=$taxPrice, isPremium=$isPremium, optionTitle=$optionTitle, moreCabins=$moreCabins, pricePointKey=$pricePointKey, adtPrice=$adtPrice, chdPrice=$chdPrice, infPrice=$infPrice, totalPrice=$totalPrice, discount=$discount, discountText=$discountText, isChdSalePrice=$isChdSalePrice, isInfSalePrice=$isInfSalePrice, memberPricePointKey=$memberPricePointKey, isMemberDayPrice=$isMemberDayPrice, adtMemberPrice=$adtMemberPrice, chdMemberPrice=$chdMemberPrice, infMemberPrice=$infMemberPrice, totalMemberPrice=$totalMemberPrice, zjPricePointKey=$zjPricePointKey, isZjPrice=$isZjPrice, adtZjPrice=$adtZjPrice, chdZjPrice=$chdZjPrice, infZjPrice=$infZjPrice, totalZjPrice=$totalZjPrice, cabins=$cabins, seatNumber=$seatNumber, familyName=$familyName, mainCabin=$mainCabin, cabinDetail=$cabinDetail, cabinInfos=$cabinInfos, additionalCabinInfo=$additionalCabinInfo, cardRightTable=$cardRightTable, rightTable=$rightTable, chooseRightTable=$chooseRightTable, subPricePoints=$subPricePoints, innerGuessPointFareFamily=$innerGuessPointFareFamily)"
    }

    // Reads values in the order writeToParcel writes them and passes them by position to the
    // primary constructor, so inserting, removing or reordering a field on one side only shifts
    // every later value. Booleans come back from an int where any non-zero value means true, and
    // the two non-null strings fall back to an empty string when the parcel holds null.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        List(parcel.readInt()) { CabinDetail.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() != 0) {
            // A leading flag of 0 means the list was null; otherwise the next int is the size.
            // CabinInfo entries were written with writeParcelable, so they are read back with
            // readParcelable and a class loader, unlike the other lists, which use a CREATOR
            // directly.
            List(parcel.readInt()) { parcel.readParcelable<CabinInfo>(PricePoint::class.java.classLoader)!! }
        } else {
            // A null cabinInfos reads back as null, not as an empty list. additionalCabinInfo
            // follows and, like innerGuessPointFareFamily at the end, is read with readParcelable,
            // which yields null when a null was written.
            null
        },
        parcel.readParcelable(PricePoint::class.java.classLoader),
        if (parcel.readInt() != 0) {
            // RightTable items were written by their own writeToParcel with no type header, so
            // they are rebuilt straight through RightTable.CREATOR; the pattern repeats for
            // cardRightTable, rightTable and chooseRightTable in that order.
            List(parcel.readInt()) { RightTable.CREATOR.createFromParcel(parcel) }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            List(parcel.readInt()) { RightTable.CREATOR.createFromParcel(parcel) }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            List(parcel.readInt()) { RightTable.CREATOR.createFromParcel(parcel) }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // Each sub price point is a full nested PricePoint read through this class's own
            // CREATOR.
            List(parcel.readInt()) { CREATOR.createFromParcel(parcel) }
        } else {
            null
        },
        parcel.readParcelable(PricePoint::class.java.classLoader)
    )

    // Writes the fields in the order the Parcel constructor reads them, so any new property must
    // be added at the same position in both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullPrice)
        parcel.writeString(taxPrice)
        // Booleans are stored as int 1 or 0 and read back with != 0.
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeString(optionTitle)
        parcel.writeInt(if (moreCabins) 1 else 0)
        parcel.writeString(pricePointKey)
        parcel.writeString(adtPrice)
        parcel.writeString(chdPrice)
        parcel.writeString(infPrice)
        parcel.writeString(totalPrice)
        parcel.writeString(discount)
        parcel.writeString(discountText)
        parcel.writeInt(if (isChdSalePrice) 1 else 0)
        parcel.writeInt(if (isInfSalePrice) 1 else 0)
        parcel.writeString(memberPricePointKey)
        parcel.writeInt(if (isMemberDayPrice) 1 else 0)
        parcel.writeString(adtMemberPrice)
        parcel.writeString(chdMemberPrice)
        parcel.writeString(infMemberPrice)
        parcel.writeString(totalMemberPrice)
        parcel.writeString(zjPricePointKey)
        parcel.writeInt(if (isZjPrice) 1 else 0)
        parcel.writeString(adtZjPrice)
        parcel.writeString(chdZjPrice)
        parcel.writeString(infZjPrice)
        parcel.writeString(totalZjPrice)
        parcel.writeString(cabins)
        parcel.writeString(seatNumber)
        parcel.writeString(familyName)
        parcel.writeString(mainCabin)
        // cabinDetail is non-null, so it is written as a bare size followed by each item with no
        // presence flag; an empty list writes just 0, which reads back as an empty list.
        parcel.writeInt(cabinDetail.size)
        cabinDetail.forEach { it.writeToParcel(parcel, flags) }
        // Nullable lists get a presence flag before the size, so null and empty stay distinct:
        // null writes 0, while an empty list writes 1 and then 0.
        if (cabinInfos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cabinInfos!!.size)
            // writeParcelable also records each item's class name, which readParcelable consumes
            // on the read side.
            cabinInfos!!.forEach { parcel.writeParcelable(it, flags) }
        }
        // A null additionalCabinInfo is accepted here and reads back as null.
        parcel.writeParcelable(additionalCabinInfo, flags)
        if (cardRightTable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardRightTable!!.size)
            // Items are written directly with no class header, to match the CREATOR-based reads.
            cardRightTable!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (rightTable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rightTable!!.size)
            rightTable!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (chooseRightTable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chooseRightTable!!.size)
            chooseRightTable!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (subPricePoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subPricePoints!!.size)
            // Each sub price point is written by recursion into this method, mirroring the
            // recursive read.
            subPricePoints!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeParcelable(innerGuessPointFareFamily, flags)
    }

    // Naming the companion CREATOR makes Kotlin emit it as a static field of that name, where
    // Parcelable lookups find it; the nested list reads above also call it directly.
    companion object CREATOR : Parcelable.Creator<PricePoint> {
        override fun createFromParcel(parcel: Parcel): PricePoint {
            return PricePoint(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<PricePoint?> {
            return arrayOfNulls(size)
        }
    }
}
