package com.melrefen.airlines.api.model.book

import android.os.Parcelable
import com.melrefen.airlines.api.model.flight.BaggageTable
import com.melrefen.airlines.data.mappers.toBaggageTable
import com.melrefen.airlines.data.mappers.toServiceCondition
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One segment of a price-check (verify price) answer, in `VerifyPriceInfo.segs`. odRph numbers the
 * origin-destination (1 go, 2 back), rph the segment inside it, both 1-based and as text.
 * The Java callers read the plain fields directly; the baggage tables come as wire tables and are
 * read through the getUi* getters as data-layer tables.
 */
@Parcelize
class FlightSegInfo(
    @JvmField var id: String? = null,
    @JvmField var rph: String? = null,
    @JvmField var odRph: String? = null,
    @JvmField var fltNo: String? = null,
    @JvmField var optFltNo: String? = null,
    @JvmField var orgCode: String? = null,
    @JvmField var dstCode: String? = null,
    @JvmField var depDate: String? = null,
    @JvmField var codeShare: Boolean? = null,
    @JvmField var unionType: String? = null,
    @JvmField var fareFamilyName: String? = null,
    @JvmField var minLowFamilyCode: String? = null,
    @JvmField var productPolicyCode: String? = null,
    /** cabin codes joined with commas, in sort order, e.g. "A,B,C" */
    @JvmField var cabinSortList: String? = null,
    @JvmField var baggageTip: String? = null,
    @JvmField var farefamilyText: List<String>? = null,
    var cabinClassCode: String? = null,
    var cabinClassName: String? = null,
) : Parcelable {

    @IgnoredOnParcel
    @JvmField
    var baggageTable: BaggageTable? = null

    @IgnoredOnParcel
    @JvmField
    var chdBaggageTable: BaggageTable? = null

    @IgnoredOnParcel
    @JvmField
    var infBaggageTable: BaggageTable? = null

    /** Adult baggage as a data-layer table; null when the answer has none. */
    val uiBaggageTable: com.melrefen.airlines.data.model.flight.BaggageTable?
        get() = baggageTable?.toBaggageTable()

    val uiChdBaggageTable: com.melrefen.airlines.data.model.flight.BaggageTable?
        get() = chdBaggageTable?.toBaggageTable()

    val uiInfBaggageTable: com.melrefen.airlines.data.model.flight.BaggageTable?
        get() = infBaggageTable?.toBaggageTable()

    @IgnoredOnParcel
    @JvmField
    var serviceCondition: com.melrefen.airlines.api.model.flight.ServiceCondition? = null

    @IgnoredOnParcel
    @JvmField
    var chdServiceCondition: com.melrefen.airlines.api.model.flight.ServiceCondition? = null

    @IgnoredOnParcel
    @JvmField
    var infServiceCondition: com.melrefen.airlines.api.model.flight.ServiceCondition? = null

    /** Adult refund/change conditions as a data-layer value; null when the answer has none. */
    val uiServiceCondition: com.melrefen.airlines.data.model.flight.ServiceCondition?
        get() = serviceCondition?.toServiceCondition()

    val uiChdServiceCondition: com.melrefen.airlines.data.model.flight.ServiceCondition?
        get() = chdServiceCondition?.toServiceCondition()

    val uiInfServiceCondition: com.melrefen.airlines.data.model.flight.ServiceCondition?
        get() = infServiceCondition?.toServiceCondition()
}
