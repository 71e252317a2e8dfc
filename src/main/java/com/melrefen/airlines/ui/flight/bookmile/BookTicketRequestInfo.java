/*
 * Gathers the form state of a mile ticket booking and turns it into a JifenBookTicketRequest in
 * toBookTicketRequest2. Callers fill the public fields and the final passengerInfos list first.
 * The conversion copies keys and ids as they are, maps the contact, and turns passenger wrappers
 * and insurance objects into request lists. It adds the residence info only when isAmerica is set.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import com.melrefen.airlines.api.model.book.JifenBookTicketRequest;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.data.mappers.ContactToOJContactMapperKtKt;
import com.melrefen.airlines.data.model.contact.Contact;
import com.melrefen.airlines.data.model.passenger.Passenger;
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Jifen book ticket request dataset
 */
public class BookTicketRequestInfo extends BeanEntity {

    public Contact contact;
    /**
     * Starts as an empty address object, so the request carries a non-null address unless a caller
     * replaces it with null.
     */
    public DeleteFavorAddressInfo.FavorAddressInfo address = new DeleteFavorAddressInfo.FavorAddressInfo();
    public List<JifenBookTicketRequest.PassengerOrginDestInfo> passengers;
    public String shoppingKey;
    public String goPPKey;
    public String rtPPKey;
    public String postId;
    public String invoiceId;
    public String expressMethod;
    public String passWord;
    public String orderType;
    public List<AccidentPriceInfo> insurances;  // 保险相关
    public Passenger self;
    public boolean isAmerica;
    public boolean isToAmerica;
    public JifenBookTicketRequest.DestinationResidenceRequestInfo mDestinationResidenceRequestInfo;
    /**
     * Final, so callers add to this list in place; toBookTicketRequest2 converts its contents into
     * request.passengers.
     */
    public final List<PassengerInfoWrapper> passengerInfos = new ArrayList<>();

    public JifenBookTicketRequest toBookTicketRequest2(String headerId, boolean isBcCard) {
        JifenBookTicketRequest request = new JifenBookTicketRequest();
        request.isToAmerica = isToAmerica;
        request.shoppingKey = shoppingKey;
        request.goPPKey = goPPKey;
        request.rtPPKey = rtPPKey;
        request.contact = ContactToOJContactMapperKtKt.toOJContact(contact);
        request.postId = postId;
        request.invoiceId = invoiceId;
        try {
            // A null or non-numeric expressMethod throws NumberFormatException, which is caught
            // and ignored. request.expressMethod then keeps its initial value, while "2" becomes
            // 2.
            request.expressMethod = Integer.parseInt(expressMethod);
        } catch (NumberFormatException e) {
            // ignore
        }
        request.address = address;
        request.passWord = passWord;
        // The token is read from AppHelper at the moment of conversion, not from any field of this
        // object.
        request.token = AppHelper.getProvidedValue();
        request.orderType = orderType;
        request.passengers = PassengerUtils.toOrigDestInfoList(passengerInfos, isBcCard);
        // Only the insurance codes are sent, in list order; a null or empty list leaves
        // request.insurances unset.
        if (insurances != null && !insurances.isEmpty()) {
            List<String> codes = new ArrayList<>();
            for (AccidentPriceInfo insurance : insurances) {
                codes.add(insurance.code);
            }
            request.insurances = codes;
        }
        // Residence info is sent only when isAmerica is true, as an empty object if none was
        // supplied; otherwise orgDst is null. isToAmerica is copied separately and does not affect
        // this choice.
        request.orgDst = isAmerica ? (mDestinationResidenceRequestInfo != null ?
                mDestinationResidenceRequestInfo : new JifenBookTicketRequest.DestinationResidenceRequestInfo()) : null;
        return request;
    }
}
