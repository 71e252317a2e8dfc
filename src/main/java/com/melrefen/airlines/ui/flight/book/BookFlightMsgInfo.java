/*
 * Holds everything the booking screens show about one chosen flight and fare: itinerary, selected
 * price point, cities, times, terminals, cabin text and the per-passenger price breakdown rows,
 * and carries it between Android components as a Parcelable. The static create builds an instance
 * from search parameters and a BookTicketInfo, and calls initBookPriceDetailInfo with no
 * verify-price data, so the breakdown rows then carry only their labels. Callers can later swap in
 * a recommended price point, terminal overrides or a verify-price baggage tip, and several getters
 * read those first before falling back to the itinerary or the original price point. The Parcel
 * constructor and writeToParcel must read and write fields in exactly the same sequence.
 */
package com.melrefen.airlines.ui.flight.book;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.order.TaxFareDTO;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.FlightUtilsKt;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.PricePointExtensionsKt;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.ui.flight.result.BookTicketInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

/**
 * 订单信息
 */
public class BookFlightMsgInfo extends BeanEntity implements Parcelable {
    //航线数据
    public AirItinerary airItineraryInfo;
    /**
     * Price point the booking started with; getChooseRightTable compares it by reference with
     * getSelectedPricePoint to tell whether a recommendation has replaced it.
     */
    private PricePoint pricePoint;
    /**
     * When non-null this overrides pricePoint in getSelectedPricePoint, which drives the baggage
     * tip, the fallback cabin text and the rights tables.
     */
    private PricePoint recommendPricePoint;
    //起飞日期
    public String flightDate;
    //到达日期
    public String flightArrDate;
    //起飞地
    public String startCity;
    //目的地
    public String endCity;
    //起飞地三字码
    public String orgCode;
    //到达地三字码
    public String dstCode;
    //起飞时间
    public String startTime;
    /**
     * Override for the departure terminal; while null, getStartTerminal reads the itinerary's
     * terminal instead.
     */
    private String startTerminal;
    //到达时间
    public String endTime;
    /**
     * Override for the arrival terminal; while null, getEndTerminal reads the itinerary's terminal
     * instead.
     */
    private String endTerminal;
    //舱等描述
    public String cabin;
    //价格
    public String price;
    //经停
    public int flyType;
    //价格明细
    public List<BookPriceDetailInfo> bookPriceDetailInfos;
    //价格明细-成人
    public List<BookPriceDetailInfo> adultDetailInfos;
    //价格明细-儿童
    public List<BookPriceDetailInfo> childDetailInfos;
    //价格明细-婴儿
    public List<BookPriceDetailInfo> babyDetailInfos;
    //行李信息
    public List<BookTicketLugInfo> bookTicketLugInfos;
    //票务参考使用舱等描述
    public String fareFamilyName;
    /**
     * Baggage text returned by getBaggageTip only for multi-trip itineraries; set through
     * setBaggageTipFromVerifyPrice.
     */
    private String baggageTipFromVerifyPrice;
    //到达日期
    public String landDate;
    private List<String> fltNosList;
    /**
     * Only read from and written to the parcel here; no other method in this class sets or reads
     * it.
     */
    private boolean isInternal;
    /**
     * @see PricePoint#getChooseRightTable()
     * @see #getChooseRightTable()
     */
    private int chooseRightIndex;
    /**
     * Copied from BookTicketInfo.hasMemberPrice() in create.
     */
    private boolean isMemberBuy;
    private boolean isPlusAdItem;
    private String productCategory;

    /**
     * Returns null when either argument is null; otherwise gathers dates, times, cabin text,
     * airport codes and flight numbers from the ticket's itinerary and price point. The price
     * field starts as "--", the luggage list starts empty, and the breakdown lists come from
     * initBookPriceDetailInfo with passenger counts from the search but no verify-price data, so
     * only row labels are filled at this stage.
     */
    public static BookFlightMsgInfo create(SearchFlightParams searchFlightParams, boolean showTaxPriceTotal, BookTicketInfo bookTicketInfo) {
        if (searchFlightParams == null || bookTicketInfo == null) {
            return null;
        }
        AirItinerary airItinerary = bookTicketInfo.getAirItineraryInfo();
        PricePoint ticketInfo = bookTicketInfo.getTicketInfo();

        String depDate = airItinerary.getDepDate();
        String arrDate = airItinerary.getArrDate();
        String fromPlace = bookTicketInfo.getFromPlace();
        String toPlace = bookTicketInfo.getToPlace();
        String depTime = airItinerary.getDepTime();
        String arrTime = airItinerary.getArrTime();
        String cabinDes = CabinUtils.getCabinDescription(airItinerary, ticketInfo);
        // The returned adult price is not stored; price is set to "--" below and can be replaced
        // later through setPrice.
        getPrice(ticketInfo);
        int airlineFlyType = airItinerary.getAirlineFlyType();
        List<BookPriceDetailInfo> BookPriceDetailInfoList = new ArrayList<>();
        List<BookTicketLugInfo> BookTicketLugInfoList = new ArrayList<>();
        String familyName = ticketInfo.getFamilyName();
        // The itinerary's arrival date is passed to the constructor as landDate, so landDate and
        // flightArrDate start with the same value.
        String transferDepTime = airItinerary.getArrDate();
        String fullPrice = "--";
        List<BookPriceDetailInfo> adultDetailInfos = new ArrayList<>();
        List<BookPriceDetailInfo> childDetailInfos = new ArrayList<>();
        List<BookPriceDetailInfo> babyDetailInfos = new ArrayList<>();
        // Passing null for the verify-price data means every amount in these rows stays unset and
        // the adult, child and baby tax lists stay empty; the same method can be called again
        // later with real VerifyPriceInfo.
        initBookPriceDetailInfo(BookPriceDetailInfoList, adultDetailInfos, childDetailInfos, babyDetailInfos, searchFlightParams.getAdultNum(), searchFlightParams.getChildNum(), searchFlightParams.getBabyNum(), null, showTaxPriceTotal, bookTicketInfo.isZjBuy());
        String orgCode = FlightUtils.getDepartureAirCode(airItinerary);
        String dstCode = FlightUtils.getArrivalAirCode(airItinerary);
        List<String> fltNosList = airItinerary.getFlightNoList();
        boolean isMemberBuy = bookTicketInfo.hasMemberPrice();
        boolean isPlusAdItem = bookTicketInfo.isPlusAdItem();
        String productCategory = bookTicketInfo.getProductCategory();

        // Argument order must match the long constructor's parameter list exactly, since many
        // neighbouring parameters share the type String or List.
        return new BookFlightMsgInfo(airItinerary, ticketInfo, depDate, arrDate, fromPlace, toPlace, depTime, arrTime, cabinDes, fullPrice, airlineFlyType, BookPriceDetailInfoList, BookTicketLugInfoList, familyName, transferDepTime, adultDetailInfos, childDetailInfos, babyDetailInfos, orgCode, dstCode, fltNosList, bookTicketInfo.getChooseRightIndex(), isMemberBuy, isPlusAdItem, productCategory);
    }

    /**
     * Gives an empty string for a null price point, otherwise the point's adult price unchanged.
     */
    public static String getPrice(PricePoint pricePoint) {
        if (pricePoint == null) {
            return "";
        } else {
            return pricePoint.getAdtPrice();
        }
    }

    /**
     * Appends price breakdown rows to bookPriceDetailInfos and, in itemized mode, one extra row
     * per leftover tax code to each passenger-type list. With showTaxPriceTotal false the rows are
     * ticket price, airport fee, fuel, optional special-flight insurance (only when isZjBuy), then
     * other fees; with it true they are ticket price, one total-tax row carrying the raw tax
     * lists, and the optional insurance row. Amounts are only filled when bookVerifyPriceInfo is
     * non-null, and each adult, child or baby value is skipped when that price block or field is
     * null. The lists are appended to, not cleared, so calling twice on the same lists duplicates
     * rows.
     */
    public static void initBookPriceDetailInfo(List<BookPriceDetailInfo> bookPriceDetailInfos, List<BookPriceDetailInfo> adultDetailInfos, List<BookPriceDetailInfo> childDetailInfos, List<BookPriceDetailInfo> babyDetailInfos,
                                               int numOfAdult, int numOfChild, int numOfBaby,
                                               VerifyPriceInfo bookVerifyPriceInfo,
                                               boolean showTaxPriceTotal, boolean isZjBuy) {
        // Without the main list there is nowhere to put the rows, so nothing is built, not even
        // the per-type tax rows.
        if (bookPriceDetailInfos == null) {
            return;
        }

        // The ticket-price row exists in both modes and is always added first.
        BookPriceDetailInfo PriceDetailInfo1 = new BookPriceDetailInfo();
        PriceDetailInfo1.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_1__text);

        BookPriceDetailInfo PriceDetailInfo2 = null;
        BookPriceDetailInfo PriceDetailInfo3 = null;
        BookPriceDetailInfo PriceDetailInfo4 = null;
        //专机保险
        BookPriceDetailInfo PriceDetailInfo5 = null;

        // Itemized mode: separate airport-fee, fuel and other-fee rows instead of a single
        // total-tax row.
        if (!showTaxPriceTotal) {
            PriceDetailInfo2 = new BookPriceDetailInfo();
            PriceDetailInfo2.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_2__text);

            PriceDetailInfo3 = new BookPriceDetailInfo();
            PriceDetailInfo3.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_3__text);

            PriceDetailInfo4 = new BookPriceDetailInfo();
            PriceDetailInfo4.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_4__text);

            //专机保险
            if (isZjBuy) {
                PriceDetailInfo5 = new BookPriceDetailInfo();
                PriceDetailInfo5.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_5__text);
            }
            // Without verify-price data the rows created above are still added below, with labels
            // but no amounts.
            if (bookVerifyPriceInfo != null) {
                // Any of the three passenger blocks may be null, for example when the booking has
                // no children; every field read below is guarded on its block.
                VerifyPriceInfo.PriceInfo adtPrice = bookVerifyPriceInfo.adtPrice;
                VerifyPriceInfo.PriceInfo chdPrice = bookVerifyPriceInfo.chdPrice;
                VerifyPriceInfo.PriceInfo infPrice = bookVerifyPriceInfo.infPrice;

                if (adtPrice != null) {
                    if (adtPrice.tktPrice != null) {
                        PriceDetailInfo1.priceAdult = adtPrice.tktPrice.toString();
                    }
                }
                if (chdPrice != null) {
                    if (chdPrice.tktPrice != null) {
                        PriceDetailInfo1.priceChild = chdPrice.tktPrice.toString();
                    }
                }
                if (infPrice != null) {
                    if (infPrice.tktPrice != null) {
                        PriceDetailInfo1.priceBaby = infPrice.tktPrice.toString();
                    }
                }

                //机建费
                if (adtPrice != null) {
                    if (adtPrice.cnTax != null) {
                        PriceDetailInfo2.priceAdult = adtPrice.cnTax.toString();
                    }
                }
                if (chdPrice != null) {
                    if (chdPrice.cnTax != null) {
                        PriceDetailInfo2.priceChild = chdPrice.cnTax.toString();
                    }
                }
                if (infPrice != null) {
                    if (infPrice.cnTax != null) {
                        PriceDetailInfo2.priceBaby = infPrice.cnTax.toString();
                    }
                }

                //燃油费
                if (bookVerifyPriceInfo.isShowTaxInNew) {
                    // The isShowTaxInNew flag picks which fuel figure is shown: yqrTax in this
                    // branch, yqTax in the else branch.
                    if (adtPrice != null) {
                        if (adtPrice.yqrTax != null) {
                            PriceDetailInfo3.priceAdult = adtPrice.yqrTax.toString();
                        }
                    }
                    if (chdPrice != null) {
                        if (chdPrice.yqrTax != null) {
                            PriceDetailInfo3.priceChild = chdPrice.yqrTax.toString();
                        }
                    }
                    if (infPrice != null) {
                        if (infPrice.yqrTax != null) {
                            PriceDetailInfo3.priceBaby = infPrice.yqrTax.toString();
                        }
                    }
                } else {
                    if (adtPrice != null) {
                        if (adtPrice.yqTax != null) {
                            PriceDetailInfo3.priceAdult = adtPrice.yqTax.toString();
                        }
                    }
                    if (chdPrice != null) {
                        if (chdPrice.yqTax != null) {
                            PriceDetailInfo3.priceChild = chdPrice.yqTax.toString();
                        }
                    }
                    if (infPrice != null) {
                        if (infPrice.yqTax != null) {
                            PriceDetailInfo3.priceBaby = infPrice.yqTax.toString();
                        }
                    }
                }

                //其他金额（新）
                if (bookVerifyPriceInfo.isShowTaxInNew) {
                    // In this mode the other-fee row shows otherTaxNoYR, and the itemized tax list
                    // below also skips YR along with CN and YQ.
                    if (adtPrice != null) {
                        if (adtPrice.otherTaxNoYR != null) {
                            PriceDetailInfo4.priceAdult = adtPrice.otherTaxNoYR.toString();

                            // The itemized rows are built only when the other-fee amount is
                            // present; a tax list on its own, with otherTaxNoYR null, adds
                            // nothing.
                            List<TaxFareDTO> taxs = adtPrice.taxs;
                            if (adultDetailInfos != null && taxs != null) {
                                for (TaxFareDTO taxFareDTO :
                                        taxs) {
                                    if (taxFareDTO == null) {
                                        continue;
                                    }

                                    // CN, YQ and YR are left out of the itemized list here, so
                                    // only the remaining tax codes get their own row under the
                                    // other-fee heading.
                                    if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode) || "YR".equals(taxFareDTO.taxcode)) {
                                        continue;
                                    }

                                    BookPriceDetailInfo info = new BookPriceDetailInfo();
                                    info.priceName = taxFareDTO.taxcode;
                                    // The multiplication runs before the string concatenation, so
                                    // the integer product is formatted: amount 45.6 with quantity
                                    // 2 gives intValue 45 times 2, "90", formatted with the
                                    // currency symbol, then "x" plus the adult count, such as
                                    // "x2". Any fraction of the amount is dropped before
                                    // multiplying.
                                    info.adultShowText = PriceUtil.formatPriceWithSymbol("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + numOfAdult;

                                    adultDetailInfos.add(info);
                                }
                            }
                        }
                    }

                    if (chdPrice != null) {
                        if (chdPrice.otherTaxNoYR != null) {
                            PriceDetailInfo4.priceChild = chdPrice.otherTaxNoYR.toString();

                            List<TaxFareDTO> taxs = chdPrice.taxs;
                            if (childDetailInfos != null && taxs != null) {
                                for (TaxFareDTO taxFareDTO :
                                        taxs) {
                                    if (taxFareDTO == null) {
                                        continue;
                                    }

                                    if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode) || "YR".equals(taxFareDTO.taxcode)) {
                                        continue;
                                    }

                                    BookPriceDetailInfo info = new BookPriceDetailInfo();
                                    info.priceName = taxFareDTO.taxcode;
                                    // Same format as the adult rows, but stored in childShowText
                                    // and multiplied by the child count in the suffix.
                                    info.childShowText = PriceUtil.formatPriceWithSymbol("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + numOfChild;

                                    childDetailInfos.add(info);
                                }
                            }
                        }
                    }

                    // As in the adult and child branches, the baby other-fees amount here is read
                    // from otherTaxNoYR.
                    if (infPrice != null) {
                        if (infPrice.otherTaxNoYR != null) {
                            PriceDetailInfo4.priceBaby = infPrice.otherTaxNoYR.toString();

                            List<TaxFareDTO> taxs = infPrice.taxs;
                            if (babyDetailInfos != null && taxs != null) {
                                for (TaxFareDTO taxFareDTO :
                                        taxs) {
                                    if (taxFareDTO == null) {
                                        continue;
                                    }

                                    if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode) || "YR".equals(taxFareDTO.taxcode)) {
                                        continue;
                                    }

                                    BookPriceDetailInfo info = new BookPriceDetailInfo();
                                    info.priceName = taxFareDTO.taxcode;
                                    // Same format as the adult rows, but stored in babyShowText
                                    // with the baby count in the suffix.
                                    info.babyShowText = PriceUtil.formatPriceWithSymbol("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + numOfBaby;

                                    babyDetailInfos.add(info);
                                }
                            }
                        }
                    }
                }
                //其他金额
                else {
                    // Older mode: the other-fee row shows otherTax, and only CN and YQ are left
                    // out of the itemized list, so a YR entry gets its own row here.
                    if (adtPrice != null) {
                        if (adtPrice.otherTax != null) {
                            PriceDetailInfo4.priceAdult = adtPrice.otherTax.toString();

                            List<TaxFareDTO> taxs = adtPrice.taxs;
                            if (adultDetailInfos != null && taxs != null) {
                                for (TaxFareDTO taxFareDTO :
                                        taxs) {
                                    if (taxFareDTO == null) {
                                        continue;
                                    }

                                    if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode)) {
                                        continue;
                                    }

                                    BookPriceDetailInfo info = new BookPriceDetailInfo();
                                    info.priceName = taxFareDTO.taxcode;
                                    info.adultShowText = PriceUtil.formatPriceWithSymbol("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + numOfAdult;

                                    adultDetailInfos.add(info);
                                }
                            }
                        }
                    }

                    if (chdPrice != null) {
                        if (chdPrice.otherTax != null) {
                            PriceDetailInfo4.priceChild = chdPrice.otherTax.toString();

                            List<TaxFareDTO> taxs = chdPrice.taxs;
                            if (childDetailInfos != null && taxs != null) {
                                for (TaxFareDTO taxFareDTO :
                                        taxs) {
                                    if (taxFareDTO == null) {
                                        continue;
                                    }

                                    if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode)) {
                                        continue;
                                    }

                                    BookPriceDetailInfo info = new BookPriceDetailInfo();
                                    info.priceName = taxFareDTO.taxcode;
                                    info.childShowText = PriceUtil.formatPriceWithSymbol("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + numOfChild;

                                    childDetailInfos.add(info);
                                }
                            }
                        }
                    }

                    if (infPrice != null) {
                        if (infPrice.otherTax != null) {
                            PriceDetailInfo4.priceBaby = infPrice.otherTax.toString();

                            List<TaxFareDTO> taxs = infPrice.taxs;
                            if (babyDetailInfos != null && taxs != null) {
                                for (TaxFareDTO taxFareDTO :
                                        taxs) {
                                    if (taxFareDTO == null) {
                                        continue;
                                    }

                                    if ("CN".equals(taxFareDTO.taxcode) || "YQ".equals(taxFareDTO.taxcode)) {
                                        continue;
                                    }

                                    BookPriceDetailInfo info = new BookPriceDetailInfo();
                                    info.priceName = taxFareDTO.taxcode;
                                    info.babyShowText = PriceUtil.formatPriceWithSymbol("" + taxFareDTO.amount.intValue() * taxFareDTO.quantity, "") + "x" + numOfBaby;

                                    babyDetailInfos.add(info);
                                }
                            }
                        }
                    }
                }

                //专机保险
                if (PriceDetailInfo5 != null) {
                    if (adtPrice != null) {
                        if (adtPrice.zjAmount != null) {
                            PriceDetailInfo5.priceAdult = adtPrice.zjAmount.toString();
                        }
                    }
                    if (chdPrice != null) {
                        if (chdPrice.zjAmount != null) {
                            PriceDetailInfo5.priceChild = chdPrice.zjAmount.toString();
                        }
                    }
                    if (infPrice != null) {
                        if (infPrice.zjAmount != null) {
                            PriceDetailInfo5.priceBaby = infPrice.zjAmount.toString();
                        }
                    }
                }
            }
        } else {
            // Total mode: one row labelled as total tax replaces the airport, fuel and other-fee
            // rows, and no per-type itemized rows are produced.
            PriceDetailInfo2 = new BookPriceDetailInfo();
            PriceDetailInfo2.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_total_tax__text);

            //专机保险
            if (isZjBuy) {
                PriceDetailInfo5 = new BookPriceDetailInfo();
                PriceDetailInfo5.priceName = AppHelper.getApplication().getString(R.string.ticket_book__process2_price_detail_item_name_5__text);
            }

            if (bookVerifyPriceInfo != null) {
                VerifyPriceInfo.PriceInfo adtPrice = bookVerifyPriceInfo.adtPrice;
                VerifyPriceInfo.PriceInfo chdPrice = bookVerifyPriceInfo.chdPrice;
                VerifyPriceInfo.PriceInfo infPrice = bookVerifyPriceInfo.infPrice;

                if (adtPrice != null) {
                    if (adtPrice.tktPrice != null) {
                        PriceDetailInfo1.priceAdult = adtPrice.tktPrice.toString();
                    }
                }
                if (chdPrice != null) {
                    if (chdPrice.tktPrice != null) {
                        PriceDetailInfo1.priceChild = chdPrice.tktPrice.toString();
                    }
                }
                if (infPrice != null) {
                    if (infPrice.tktPrice != null) {
                        PriceDetailInfo1.priceBaby = infPrice.tktPrice.toString();
                    }
                }

                if (adtPrice != null) {
                    if (adtPrice.taxPrice != null) {
                        PriceDetailInfo2.priceAdult = adtPrice.taxPrice.toString();
                        // The raw tax list travels with the total row only when taxPrice is
                        // present; otherwise both the amount and adultTaxs stay unset.
                        PriceDetailInfo2.adultTaxs = adtPrice.taxs;
                    }
                }
                if (chdPrice != null) {
                    if (chdPrice.taxPrice != null) {
                        PriceDetailInfo2.priceChild = chdPrice.taxPrice.toString();
                        PriceDetailInfo2.childTaxs = chdPrice.taxs;
                    }
                }
                if (infPrice != null) {
                    if (infPrice.taxPrice != null) {
                        PriceDetailInfo2.priceBaby = infPrice.taxPrice.toString();
                        PriceDetailInfo2.babyTaxs = infPrice.taxs;
                    }
                }

                //专机保险
                if (PriceDetailInfo5 != null) {
                    if (adtPrice != null) {
                        if (adtPrice.zjAmount != null) {
                            PriceDetailInfo5.priceAdult = adtPrice.zjAmount.toString();
                        }
                    }
                    if (chdPrice != null) {
                        if (chdPrice.zjAmount != null) {
                            PriceDetailInfo5.priceChild = chdPrice.zjAmount.toString();
                        }
                    }
                    if (infPrice != null) {
                        if (infPrice.zjAmount != null) {
                            PriceDetailInfo5.priceBaby = infPrice.zjAmount.toString();
                        }
                    }
                }
            }
        }

        // Final order is ticket price, tax row, fuel (itemized mode only), insurance (only when
        // isZjBuy) and other fees last; in total mode rows 3 and 4 are null and are skipped.
        bookPriceDetailInfos.add(PriceDetailInfo1);
        bookPriceDetailInfos.add(PriceDetailInfo2);
        if (PriceDetailInfo3 != null) {
            bookPriceDetailInfos.add(PriceDetailInfo3);
        }
        if (PriceDetailInfo5 != null) {
            bookPriceDetailInfos.add(PriceDetailInfo5);
        }
        if (PriceDetailInfo4 != null) {
            bookPriceDetailInfos.add(PriceDetailInfo4);
        }
    }

    /**
     * Stores every argument as given, with no copies of the lists; the raw List parameters are
     * assigned straight to typed fields. startTerminal, endTerminal, recommendPricePoint,
     * baggageTipFromVerifyPrice and isInternal are not parameters and start null or false.
     */
    public BookFlightMsgInfo(AirItinerary airItineraryInfo, PricePoint pricePoint, String flightDate, String flightArrDate, String startCity, String endCity, String startTime, String endTime, String cabin, String price, int flyType, List bookPriceDetailInfos, List bookTicketLugInfos, String fareFamilyName, String landDate, List adultDetailInfos, List childDetailInfos, List babyDetailInfos, String orgCode, String dstCode, List fltNosList,
                             int chooseRightIndex, boolean isMemberBuy, boolean isPlusAdItem, String productCategory) {
        this.airItineraryInfo = airItineraryInfo;
        this.pricePoint = pricePoint;
        this.flightDate = flightDate;
        this.flightArrDate = flightArrDate;
        this.startCity = startCity;
        this.endCity = endCity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cabin = cabin;
        this.price = price;
        this.flyType = flyType;
        this.bookPriceDetailInfos = bookPriceDetailInfos;
        this.bookTicketLugInfos = bookTicketLugInfos;
        this.fareFamilyName = fareFamilyName;
        this.landDate = landDate;
        this.adultDetailInfos = adultDetailInfos;
        this.childDetailInfos = childDetailInfos;
        this.babyDetailInfos = babyDetailInfos;
        this.orgCode = orgCode;
        this.dstCode = dstCode;
        this.fltNosList = fltNosList;
        this.chooseRightIndex = chooseRightIndex;
        this.isMemberBuy = isMemberBuy;
        this.isPlusAdItem = isPlusAdItem;
        this.productCategory = productCategory;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BookFlightMsgInfo setFlightArrDate(String flightArrDate) {
        this.flightArrDate = flightArrDate;
        return this;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public AirItinerary getAirItineraryInfo() {
        return airItineraryInfo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightArrDate() {
        return flightArrDate;
    }

    /**
     * Appends the terminal after a space unless it is blank or a dash: city "City" with terminal
     * "T2" gives "City T2", while terminal "-" gives just "City".
     */
    public String getStartCity() {
        String terminal = getStartTerminal();
        if (FlightUtilsKt.isBlankOrDash(terminal)) {
            return startCity;
        }
        return startCity + " " + terminal;
    }

    /**
     * Same rule as getStartCity, using the arrival terminal from getEndTerminal.
     */
    public String getEndCity() {
        String terminal = getEndTerminal();
        if (FlightUtilsKt.isBlankOrDash(terminal)) {
            return endCity;
        }
        return endCity + " " + terminal;
    }

    /**
     * Multi-trip itineraries take the tip stored from verify-price, which is null until
     * setBaggageTipFromVerifyPrice is called; every other trip type asks the selected price point,
     * so a recommended point's tip wins over the original one.
     */
    @Nullable
    public String getBaggageTip() {
        if (airItineraryInfo.getTripType() == TripType.MULTI_TRIP) {
            return baggageTipFromVerifyPrice;
        }
        return getSelectedPricePoint().getBaggageTip();
    }

    public List<BookPriceDetailInfo> getBookPriceDetailInfos() {
        return bookPriceDetailInfos;
    }

    public List<BookTicketLugInfo> getBookTicketLugInfos() {
        return bookTicketLugInfos;
    }

    /**
     * An empty or null stored cabin is worked out again from the itinerary and the selected price
     * point on each call; it is not cached back into the field.
     */
    public String getCabin() {
        if (TextUtils.isEmpty(cabin)) {
            return CabinUtils.getCabinDescription(airItineraryInfo, getSelectedPricePoint());
        } else {
            return cabin;
        }
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getFareFamilyName() {
        return fareFamilyName;
    }

    public String getLandDate() {
        return landDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }

    /**
     * An override set through setStartTerminal, even an empty string, takes priority; only null
     * falls back to the itinerary.
     */
    public String getStartTerminal() {
        return startTerminal != null ? startTerminal : airItineraryInfo.getDepTerminal();
    }

    public String getEndTerminal() {
        return endTerminal != null ? endTerminal : airItineraryInfo.getArrTerminal();
    }

    public void setStartTerminal(String startTerminal) {
        this.startTerminal = startTerminal;
    }

    public void setEndTerminal(String endTerminal) {
        this.endTerminal = endTerminal;
    }

    /**
     * Delegates to FlightUtils, which derives the date from the itinerary rather than from
     * flightDate or landDate.
     */
    public String getLastSegFlightDate() {
        return FlightUtils.getLastSegDate(airItineraryInfo);
    }

    public PricePoint getPricePoint() {
        return pricePoint;
    }

    public void setPricePoint(PricePoint pricePoint) {
        this.pricePoint = pricePoint;
    }

    public void setBaggageTipFromVerifyPrice(String baggageTipFromVerifyPrice) {
        this.baggageTipFromVerifyPrice = baggageTipFromVerifyPrice;
    }

    /**
     * The recommended price point, once set, replaces pricePoint for every getter that goes
     * through this method; setting it back to null restores the original.
     */
    public PricePoint getSelectedPricePoint() {
        if (recommendPricePoint != null) {
            return recommendPricePoint;
        }
        return pricePoint;
    }

    @Nullable
    public List<RightTable> getShowRightTable() {
        // Starts from the selected point's rights tables and, when a chosen table applies,
        // replaces the chosen entry with it through copyWithReplaceChoosed.
        List<RightTable> rightTables = PricePointExtensionsKt.pureRightTable(getSelectedPricePoint());
        RightTable chooseRightTable = getChooseRightTable();
        if (chooseRightTable != null) {
            rightTables = PricePointExtensionsKt.copyWithReplaceChoosed(rightTables, chooseRightTable);
        }
        return rightTables;
    }

    /**
     * Returns the rights table at chooseRightIndex from the original price point, or null when a
     * different recommended point is selected or the index is out of range. With index 1 and three
     * tables it returns the second; index -1 or 3 gives null.
     */
    @Nullable
    public RightTable getChooseRightTable() {
        PricePoint selectedPricePointInfo = getSelectedPricePoint();
        // Reference comparison: any non-null recommendPricePoint other than the very same object
        // counts as a switch, even if its contents are equal.
        if (getPricePoint() != selectedPricePointInfo) {
            // 切换为推荐价格后，不再需要选择权益
            return null;
        }
        int selectedRightTableIndex = getChooseRightIndex();
        List<RightTable> rightTables = selectedPricePointInfo.getChooseRightTable();
        if (rightTables != null && selectedRightTableIndex >= 0 && selectedRightTableIndex < rightTables.size()) {
            return rightTables.get(selectedRightTableIndex);
        }
        return null;
    }

    public void setRecommendPricePoint(PricePoint recommendPricePoint) {
        this.recommendPricePoint = recommendPricePoint;
    }

    public PricePoint getRecommendPricePoint() {
        return recommendPricePoint;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field on one side without the other shifts every later value.
     */
    public BookFlightMsgInfo(Parcel in) {
        airItineraryInfo = in.readParcelable(AirItinerary.class.getClassLoader());
        pricePoint = in.readParcelable(PricePoint.class.getClassLoader());
        recommendPricePoint = in.readParcelable(PricePoint.class.getClassLoader());
        flightDate = in.readString();
        flightArrDate = in.readString();
        startCity = in.readString();
        endCity = in.readString();
        orgCode = in.readString();
        dstCode = in.readString();
        startTime = in.readString();
        startTerminal = in.readString();
        endTime = in.readString();
        endTerminal = in.readString();
        cabin = in.readString();
        price = in.readString();
        flyType = in.readInt();
        // Typed lists come back as new ArrayLists built with each item's CREATOR, so the restored
        // object does not share list instances with the sender.
        bookPriceDetailInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        adultDetailInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        childDetailInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        babyDetailInfos = in.createTypedArrayList(BookPriceDetailInfo.CREATOR);
        bookTicketLugInfos = in.createTypedArrayList(BookTicketLugInfo.CREATOR);
        this.fareFamilyName = in.readString();
        this.baggageTipFromVerifyPrice = in.readString();
        this.landDate = in.readString();
        this.fltNosList = in.createStringArrayList();
        // Booleans are stored as one byte each, and any non-zero byte reads as true.
        this.isInternal = in.readByte() != 0;
        this.chooseRightIndex = in.readInt();
        this.isMemberBuy = in.readByte() != 0;
        this.isPlusAdItem = in.readByte() != 0;
        this.productCategory = in.readString();
    }

    /**
     * Order here is the contract for the Parcel constructor: parcelables first, then strings and
     * flyType, the five typed lists, the remaining strings, flight numbers, then flags, index and
     * product category.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(airItineraryInfo, flags);
        dest.writeParcelable(pricePoint, flags);
        dest.writeParcelable(recommendPricePoint, flags);
        dest.writeString(flightDate);
        dest.writeString(flightArrDate);
        dest.writeString(startCity);
        dest.writeString(endCity);
        dest.writeString(orgCode);
        dest.writeString(dstCode);
        dest.writeString(startTime);
        dest.writeString(startTerminal);
        dest.writeString(endTime);
        dest.writeString(endTerminal);
        dest.writeString(cabin);
        dest.writeString(price);
        dest.writeInt(flyType);
        dest.writeTypedList(bookPriceDetailInfos);
        dest.writeTypedList(adultDetailInfos);
        dest.writeTypedList(childDetailInfos);
        dest.writeTypedList(babyDetailInfos);
        dest.writeTypedList(bookTicketLugInfos);
        dest.writeString(fareFamilyName);
        dest.writeString(baggageTipFromVerifyPrice);
        dest.writeString(landDate);
        dest.writeStringList(fltNosList);
        dest.writeByte(isInternal ? (byte) 1 : 0);
        dest.writeInt(chooseRightIndex);
        dest.writeByte(isMemberBuy ? (byte) 1 : 0);
        dest.writeByte(isPlusAdItem ? (byte) 1 : 0);
        dest.writeString(productCategory);
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays when a list of them is
     * unparcelled.
     */
    public static final Creator<BookFlightMsgInfo> CREATOR = new Creator<BookFlightMsgInfo>() {
        @Override
        public BookFlightMsgInfo createFromParcel(Parcel in) {
            return new BookFlightMsgInfo(in);
        }

        @Override
        public BookFlightMsgInfo[] newArray(int size) {
            return new BookFlightMsgInfo[size];
        }
    };

    public boolean isMemberBuy() {
        return isMemberBuy;
    }

    public int getChooseRightIndex() {
        return chooseRightIndex;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public boolean isPlusAdItem() {
        return isPlusAdItem;
    }

    public List<String> getFltNosList() {
        return fltNosList;
    }

    /**
     * Not set anywhere in this class and not included in writeToParcel or the Parcel constructor,
     * so an instance rebuilt from a parcel has it null; getBaggageTip reads the trip type from the
     * itinerary instead.
     */
    public TripType tripType;
}
