/*
 * Collects what the points booking form gathers (contact, password, delivery method and address,
 * fare keys, order type and passengers) and turns it into a JifenBookTicketRequest in
 * toBookTicketRequest2. Callers fill the fields first. The method then copies them across, parses
 * the delivery method to an int and converts each PassengerInfoWrapper with PassengerUtil. It
 * attaches the destination residence block only for America bookings.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model;

import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.business.passenger.PassengerUtil;
import com.melrefen.airlines.repo.request.JifenBookTicketRequest;
import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo;
import com.igexin.sdk.PushManager;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppContext;

import java.util.ArrayList;
import java.util.List;

public class BookTicketRequestInfo extends BeanEntity{
    /**
     * Passed to the request by reference, so changes made to it after conversion also show in the
     * built request.
     */
    public JifenBookTicketRequest.ContactInfo contact=new JifenBookTicketRequest.ContactInfo();
    public String passWord;
    public String postId;
    public String expressMethod;
    public DeleteFavorAddressInfo.FavorAddressInfo address=new DeleteFavorAddressInfo.FavorAddressInfo();
    //是否有美国属性
    public boolean isToAmerica;
    public JifenBookTicketRequest.DestinationResidenceRequestInfo mDestinationResidenceRequestInfo;
    //购票类型
    public String orderType;
    public String goPPKey;
    public String rtPPKey;
    public String shoppingKey;
    public List<JifenBookTicketRequest.PassengerOrginDestInfo> passengers;

    //是否是美洲
    public boolean isAmerica;

    public QueryFavoritePassengerInfo.FavorPassengerInfo self;

    /**
     * Source list for the request's passengers. It is final and created here, so callers fill it
     * rather than replace it.
     */
    public final List<PassengerInfoWrapper> passengerInfos = new ArrayList<>();

    public JifenBookTicketRequest toBookTicketRequest2(String token, boolean isRCT) {

        final JifenBookTicketRequest request = new JifenBookTicketRequest();
        request.isToAmerica=isToAmerica;
        request.shoppingKey=shoppingKey;
        request.goPPKey=goPPKey;
        request.rtPPKey=rtPPKey;
        request.contact=contact;
        request.postId=postId;
        // A null or non-numeric expressMethod throws NumberFormatException, which is swallowed.
        // The request then keeps whatever expressMethod it was created with.
        try {
            request.expressMethod=Integer.parseInt(expressMethod);
        }catch (NumberFormatException e){

        }
        request.address=address;
        request.passWord=passWord;

        // The request token is taken from the push SDK's client id for the application context.
        request.token=PushManager.getInstance().getClientid(AppContext.getContext());

        request.orderType=orderType;

        List<PassengerInfoWrapper> passengerInfoWrappers=passengerInfos;
        // Stays an empty list when passengerInfos is empty. Each wrapper is converted in order
        // using the isRCT flag.
        List<JifenBookTicketRequest.PassengerOrginDestInfo> passengers = new ArrayList<>();

        if (passengerInfoWrappers != null) {
            final int size = passengerInfoWrappers.size();
            for (int i = 0; i < size; ++i) {
                final JifenBookTicketRequest.PassengerOrginDestInfo passenger =
                        PassengerUtil.toPassengerOrginDestInfo(passengerInfoWrappers.get(i), isRCT);
                // 任一乘客转换失败则不提交乘客列表
                if (passenger == null) {
                    passengers = null;
                    break;
                }
                passengers.add(passenger);
            }
        }
        request.passengers=passengers;

        final JifenBookTicketRequest.DestinationResidenceRequestInfo orgDst;
        // isAmerica, not isToAmerica, decides this. An America booking always sends a residence
        // block, a new empty one if none was set; other bookings send null.
        if (isAmerica) {
            JifenBookTicketRequest.DestinationResidenceRequestInfo destinationResidenceRequestInfo =
                    mDestinationResidenceRequestInfo;
            if (destinationResidenceRequestInfo == null) {
                destinationResidenceRequestInfo =
                        new JifenBookTicketRequest.DestinationResidenceRequestInfo();
            }
            orgDst = destinationResidenceRequestInfo;
        } else {
            orgDst = null;
        }
        request.orgDst=orgDst;

        return request;
    }
}
