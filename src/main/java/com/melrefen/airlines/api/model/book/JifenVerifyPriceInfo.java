/*
 * Response for the Jifen price check. It holds prices for adults, children and the total, flight
 * segments with baggage rules, a cross-airline flag, tips, a residence requirement and any change
 * notice. Segment getters convert the api-level baggage tables into the data-layer BaggageTable
 * through OJPricePointToPricePointMapperKt. Callers of the getters get the mapped form, while the
 * raw form stays in the fields.
 */
package com.melrefen.airlines.api.model.book;

import com.melrefen.airlines.api.model.flight.BaggageTable;
import com.melrefen.airlines.data.mappers.OJPricePointToPricePointMapperKt;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class JifenVerifyPriceInfo extends ApiResponseDataTMS {
    /**
     * These are non-static inner classes, so each instance holds a hidden reference to an
     * enclosing JifenVerifyPriceInfo. Code outside must create them through an outer instance.
     */
    public class MileFreeBaggage {
        public String passengerType;
        public BigDecimal freeBaggageAllowance;
        public String baggageDes;
        public String freeBaggageUOM;
        public String baggageUrl;
    }

    /**
     * One flight segment with times, carrier, cabin, stop data and baggage rules.
     */
    public class MileFlightSegDTO {
        public String fltNo;
        public String airline;
        public String orgCode;
        public String dstCode;
        public String orgName;
        public String dstName;
        public String depDateTime;
        public String arrDateTime;
        public String depDate;
        public String arrDate;
        public String depTime;
        public String arrTime;
        public String durationTime;
        public String planeStyle;
        public String wideBody;
        /**
         * A count kept as int, so a missing value reads as 0 rather than null.
         */
        public int stop;
        public String stopCode;
        public String majorityCarrier;
        public String operateCarrier;
        public boolean codeShare;
        public String cabin;
        public String baseCabinName;
        public String baggageTip;
        public BaggageTable baggageTable;
        public BaggageTable chdBaggageTable;
        public String meal;
        public boolean mealCode;
        public String stopPlace;
        public String stopTime;
        public String segType;
        public String segIndex;
        public String departTerm;
        public String arrivalTerm;
        public String fareFamilyName;
        public List<MileFreeBaggage> baggages;

        /**
         * Does not return the field's own type. It maps the api-model BaggageTable to the
         * data-model one via toBaggageTable and returns null when the field is null. A field-based
         * serializer still sees the raw field.
         */
        public com.melrefen.airlines.data.model.flight.BaggageTable getBaggageTable() {
            if (this.baggageTable == null) {
                return null;
            }
            return OJPricePointToPricePointMapperKt.toBaggageTable(this.baggageTable);
        }

        /**
         * Same mapping and null rule as getBaggageTable, applied to the child table.
         */
        public com.melrefen.airlines.data.model.flight.BaggageTable getChdBaggageTable() {
            if (this.chdBaggageTable == null) {
                return null;
            }
            return OJPricePointToPricePointMapperKt.toBaggageTable(this.chdBaggageTable);
        }
    }

    public class MileTaxFeeItem {
        public String taxName;
        public String taxCode;
        public int quantity;
        public String travelerType;
        public BigDecimal amount;
        public String cabin;
        public String taxbleLocLocation;
        public String currencyCode;
    }

    /**
     * Amounts and consumPoint are BigDecimal, so decimal values stay exact.
     */
    public class MileVerifyPriceDTO {
        public BigDecimal taxPrice;
        public BigDecimal totalTax;
        public BigDecimal yqTax;
        public BigDecimal otherTax;
        public BigDecimal cnTax;
        public String currencyCode;
        public BigDecimal consumPoint;
        public List<MileTaxFeeItem> taxs;
    }

    /**
     * Adult, child and total use the same structure. chdPrice may be absent when no child fare
     * applies.
     */
    public MileVerifyPriceDTO adtPrice;
    public MileVerifyPriceDTO chdPrice;
    public MileVerifyPriceDTO totalPrice;
    public List<MileFlightSegDTO> segs;
    public boolean crossAirline;
    public String bookTip;
    public String closableTip;
    public String asteriskFeeDesc;
    public boolean needDestLiveInfo;
    public VerifyChangeInfo verifyChangeInfo;
}
