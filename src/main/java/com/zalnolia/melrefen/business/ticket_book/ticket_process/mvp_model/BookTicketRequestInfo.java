/*
 * Holds what the booking flow collects (contact, passengers, delivery address, shopping keys,
 * insurance choices and residence data) and turns it into a BookTicketRequest2 in
 * toBookTicketRequest. The conversion pairs each infant with an adult found through the passenger
 * adapter. It adds residence data only when isAmerica is set, converts the passed coupons, and
 * clears contact and address detail fields when a saved record id is present.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import com.melrefen.airlines.business.coupon.CouponBookInfo;
import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.business.passenger.PassengerUtil;
import com.melrefen.airlines.repo.request.BookTicketRequest2;
import com.melrefen.airlines.repo.request.InsurancePriceRequest;
import com.melrefen.airlines.repo.response.CouponInfo;
import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.BookingPassengerAdapter;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.ArrayList;
import java.util.List;

public class BookTicketRequestInfo extends BeanEntity {

    public BookTicketRequest2.ContactInfo contact = new BookTicketRequest2.ContactInfo();
    public final List<PassengerInfoWrapper> passengerInfos = new ArrayList<>();
    public DeleteFavorAddressInfo.FavorAddressInfo address = new DeleteFavorAddressInfo.FavorAddressInfo();
    public String shoppingKey;
    public String goPPKey;
    public String rtPPKey;
    public boolean isToAmerica;
    public boolean isAmerica;
    public String expressMethod;
    public String postId;
    public List<InsurancePriceRequest.ChooseInsurance> insuranceIds;
    public BookTicketRequest2.DestinationResidenceRequestInfo mDestinationResidenceRequestInfo;
    public boolean isMemberDayBuy;

    /**
     * Every item in coupons must be a CouponInfo, because each one is cast. userId is passed to
     * every passenger conversion, including the extra adult conversion made for each infant
     * pairing.
     */
    public BookTicketRequest2 toBookTicketRequest(List<BeanEntity> coupons, String userId, BookingPassengerAdapter adapter) {
        BookTicketRequest2 request = new BookTicketRequest2();

        request.shoppingKey = shoppingKey;
        request.goPPKey = goPPKey;
        request.rtPPKey = rtPPKey;
        request.isToAmerica = isToAmerica;
        request.isAmerica = isAmerica;

        // contact
        BookTicketRequest2.ContactInfo contactInfo = new BookTicketRequest2.ContactInfo();
        contactInfo.id = contact.id;
        contactInfo.name = contact.name;
        contactInfo.mobile = contact.mobile;
        contactInfo.areacode = contact.areacode;
        contactInfo.email = contact.email;
        request.contact = contactInfo;
        // insurances
        request.insurances = insuranceIds;
        request.postId = postId;
        try {
            // A null or non-numeric expressMethod throws NumberFormatException here, which is
            // caught and ignored, so the request keeps its default value.
            request.expressMethod = Integer.parseInt(expressMethod);
        } catch (NumberFormatException e) {
        }
        // The address object itself goes into the request, not a copy, so the field clearing
        // further down also clears those fields on this object.
        request.address = address;


        // passengers
        List<BookTicketRequest2.PassengerOrginDestInfo> passengers = null;
        List<BookTicketRequest2.InfFollowAdt> infFollowAdt = null;
        if (passengerInfos != null) {
            final int size = passengerInfos.size();
            // passengers stays null rather than empty when there are no passenger wrappers.
            for (int i = 0; i < size; i ++) {
                final PassengerInfoWrapper p = passengerInfos.get(i);

                if (passengers == null) {
                    passengers = new ArrayList<>();
                }

                final BookTicketRequest2.PassengerOrginDestInfo info = PassengerUtil.toOrginDestInfo(p,  userId);
                passengers.add(info);

                // An infant whose adult the adapter cannot find is still added to passengers but
                // gets no pairing entry. The paired adult is converted a second time, so its
                // pairing entry is a separate object from its entry in passengers.
                if ("INF".equals(p.passenger.passengerType)) {
                    // 婴儿, 查找婴儿所属成人
                    PassengerInfoWrapper adt = adapter.findAdult(p);
                    if (adt != null) {
                        final BookTicketRequest2.InfFollowAdt adult = new BookTicketRequest2.InfFollowAdt();
                        adult.adt = PassengerUtil.toOrginDestInfo(adt, userId);
                        adult.inf = info;
                        if (infFollowAdt == null) {
                            infFollowAdt = new ArrayList<>();
                        }
                        infFollowAdt.add(adult);
                    }
                }
            }
        }
        request.passengers = passengers;
        request.infFollowAdt = infFollowAdt;

        BookTicketRequest2.DestinationResidenceRequestInfo residenceInfo = null;
        // Residence data is sent only when isAmerica is set, as an empty object if none was
        // provided; otherwise orgDst is null.
        if (isAmerica) {
            residenceInfo = mDestinationResidenceRequestInfo != null ? mDestinationResidenceRequestInfo : new BookTicketRequest2.DestinationResidenceRequestInfo();
        }
        request.orgDst = residenceInfo;

        // A positive saved contact id clears name and mobile on the copied contact, while email
        // and area code are kept.
        if (request.contact != null
                && request.contact.id != null
                && request.contact.id > 0) {
            request.contact.name = null;
            request.contact.mobile = null;
        }

        if (request.address != null
                && request.address.id != null
                && request.address.id > 0) {
            request.address.name = null;
            request.address.address = null;
            request.address.postcode = null;
            request.address.phone = null;
        }


        // Null or empty coupons leave request.coupons unset. Otherwise each CouponInfo becomes one
        // CouponBookInfo, in the same order.
        if (coupons != null && !coupons.isEmpty()) {
            List<CouponBookInfo> bookCouponInfos = new ArrayList<>();
            for (int i = 0 ; i < coupons.size() ; i++){
                CouponInfo couponInfo = (CouponInfo) coupons.get(i);
                bookCouponInfos.add(new CouponBookInfo(
                        couponInfo.couponid, couponInfo.couponsubtype,
                        couponInfo.activitycode, couponInfo.orgid,
                        couponInfo.expirationdate,couponInfo.denomination
                ));
            }
            request.coupons = bookCouponInfos;
        }


        return request;
    }
}
