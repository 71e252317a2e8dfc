/*
 * Gathers the state of a flight booking form: search and flight keys, contact, invoice, delivery
 * address and method, insurance choices, passengers and residence info. toBookTicketRequest turns
 * it into a BookTicketRequest2. Each passenger in passengerInfos becomes a BookPassenger. Infants
 * are paired with an adult through BookingPassengerAdapter, and extra donated passengers are added
 * at the end. The class extends BeanEntity and implements Serializable, so its field types must
 * also be serializable for the object to be stored or passed that way.
 */
package com.melrefen.airlines.ui.flight.book;

import com.melrefen.airlines.api.model.book.BookPassenger;
import com.melrefen.airlines.api.model.book.BookTicketRequest2;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.data.mappers.ContactToOJContactMapperKtKt;
import com.melrefen.airlines.data.model.contact.Contact;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookTicketRequestInfo extends BeanEntity implements Serializable {
    public String expressMethod;
    public boolean isMemberDayBuy;
    public String invoiceId;
    public BookTicketRequest2.InvoiceTitle invoiceTitle;
    public String postId;
    /**
     * The address starts as an empty object, so request.address is non-null unless a caller
     * replaces it with null.
     */
    public DeleteFavorAddressInfo.FavorAddressInfo address = new DeleteFavorAddressInfo.FavorAddressInfo();
    public Contact contact;

    public String eyeSearchId;
    public String eyeFlightId;
    public String shoppingKey;
    public String goPPKey;
    public String rtPPKey;
    public String specialZone;
    public String eyeReceiptOfferItemId;
    /**
     * The list is final, so callers add and remove passengers in place rather than assigning a new
     * list.
     */
    public final List<PassengerInfoWrapper> passengerInfos = new ArrayList<>();
    public List<InsurancePriceRequest.ChooseInsurance> insuranceIds;

    public BookTicketRequest2.DestinationResidenceRequestInfo mDestinationResidenceRequestInfo;

    public boolean isToAmerica;
    public boolean isAmerica;

    /**
     * Copies the fields one by one into a new request, then builds the passenger, infant-pairing,
     * residence and coupon parts. couponInfos and donateIds may be null. passengerAdapter is used
     * only to look up the adult paired with each infant.
     */
    public BookTicketRequest2 toBookTicketRequest(List<CouponInfo> couponInfos, String nameLanguage, BookingPassengerAdapter passengerAdapter, boolean isInternational, List<PassengerInfoWrapper> donateIds) {
        BookTicketRequest2 request = new BookTicketRequest2();
        request.isInternational = isInternational;

        request.eyeSearchId = eyeSearchId;
        request.eyeFlightId = eyeFlightId;

        request.shoppingKey = shoppingKey;
        request.goPPKey = goPPKey;
        request.rtPPKey = rtPPKey;
        request.specialZone = specialZone;
        request.isToAmerica = isToAmerica;
        request.isAmerica = isAmerica;
        request.contact = ContactToOJContactMapperKtKt.toOJContact(contact);
        request.insurances = insuranceIds;
        request.postId = postId;


        request.invoiceId = invoiceId;
        request.invoiceTitle = invoiceTitle;
        try {
            // For example, "2" sets 2. A null, empty or non-numeric value throws
            // NumberFormatException, which is swallowed, so request.expressMethod keeps its
            // default.
            request.expressMethod = Integer.parseInt(expressMethod);
        } catch (NumberFormatException e) {
        }
        request.address = address;
        request.eyeReceiptOfferItemId = eyeReceiptOfferItemId;

        // Both lists stay null until something is added. passengers is null only when
        // passengerInfos is empty and donateIds is null, and infFollowAdt is null when no infant
        // has a paired adult.
        List<BookPassenger> passengerList = null;
        List<BookTicketRequest2.InfFollowAdt> adtList = null;
        if (passengerInfos != null) {
            int size = passengerInfos.size();
            for (int i = 0; i < size; i++) {
                PassengerInfoWrapper passenger = passengerInfos.get(i);
                if (passengerList == null) {
                    passengerList = new ArrayList<>();
                }
                BookPassenger bookPassenger = PassengerUtils.toBookPassenger(passenger, nameLanguage);
                // The English-name flag depends on the international flag, the chosen ID type and
                // the passenger's nation.
                bookPassenger.needEnName = PassengerUtils.isEnglishNameRequired(isInternational, passenger.selectedIdType, passenger.passenger.nation);
                passengerList.add(bookPassenger);
                // 选了婴儿， 添加婴儿随大人关系
                if ("INF".equals(passenger.passenger.passengerType)) {
                    // An infant with no paired adult is still added to passengers but gets no
                    // pairing entry. For a paired infant, inf reuses the same BookPassenger object
                    // already in the list, while adt is a freshly converted copy of the adult.
                    PassengerInfoWrapper followAdultPassenger = passengerAdapter.findPairedPassenger(passenger);
                    if (followAdultPassenger != null) {
                        BookTicketRequest2.InfFollowAdt infFollowAdt = new BookTicketRequest2.InfFollowAdt();
                        infFollowAdt.adt = PassengerUtils.toBookPassenger(followAdultPassenger, nameLanguage);
                        infFollowAdt.inf = bookPassenger;
                        if (adtList == null) {
                            adtList = new ArrayList<>();
                        }
                        adtList.add(infFollowAdt);
                    }
                }
            }
        }
        // Donated passengers are appended after the regular ones with donatePax set. For example,
        // two passenger infos and one donate id give three entries, the last one flagged. A
        // non-null but empty donateIds still makes passengers an empty list instead of null.
        if (donateIds != null) {
            if (passengerList == null) {
                passengerList = new ArrayList<>();
            }
            int size = donateIds.size();
            for (int i = 0; i < size; i++) {
                PassengerInfoWrapper passenger = donateIds.get(i);
                BookPassenger bookPassenger = PassengerUtils.toBookPassenger(passenger, nameLanguage);
                bookPassenger.needEnName = PassengerUtils.isEnglishNameRequired(isInternational, passenger.selectedIdType, passenger.passenger.nation);
                bookPassenger.donatePax = true;
                passengerList.add(bookPassenger);
            }
        }
        request.passengers = passengerList;
        request.infFollowAdt = adtList;
        BookTicketRequest2.DestinationResidenceRequestInfo orgDst = null;
        // orgDst is sent only when isAmerica is true, falling back to an empty info object if none
        // was set. Otherwise it is null, and isToAmerica has no effect on it.
        if (isAmerica) {
            orgDst = mDestinationResidenceRequestInfo;
            if (orgDst == null) {
                orgDst = new BookTicketRequest2.DestinationResidenceRequestInfo();
            }
        }
        request.orgDst = orgDst;
        // Coupon ids are collected in the same order as couponInfos. A null or empty list leaves
        // request.couponCodes unset.
        if (!CollectionUtil.isEmpty(couponInfos)) {
            List<String> couponCodes = new ArrayList<>();
            for (CouponInfo couponInfo : couponInfos) {
                couponCodes.add(couponInfo.getCouponid());
            }
            request.couponCodes = couponCodes;
        }
        return request;
    }

}
