/*
 * Flat-map step in an Rx chain that turns the recommended-cabin response into a price-verification
 * call. It stores the result on the activity and asks the activity for a price point from it. It
 * returns the verifyPrice observable for that point's key and the shopping key, or an empty
 * observable when no price point comes back.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.repo.remote.VerifyPriceRepo;
import com.melrefen.airlines.repo.request.VerifyPriceRequest;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;
import rx.functions.Func1;

final class TicketBookPocessActivity$44 implements Func1<ApiResponse, Observable<?>> {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$44(TicketBookPocessActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Observable<?> call(ApiResponse pricePointlistApiResponse) {
      // The cast throws ClassCastException if the response data is of another type.
      this.activity.recommendCabinResult = (RecommendCabinResult)pricePointlistApiResponse.getData();
      PricePoint pricePoint = TicketBookPocessActivity.access$12800(this.activity, this.activity.recommendCabinResult);
      if(pricePoint != null) {
         VerifyPriceRequest request = (new VerifyPriceRequest()).setShoppingKey(this.activity.ticketProcessInfo.shoppingKey).setGoPPKey(pricePoint.getPricePointKey());
         return (new VerifyPriceRepo()).verifyPrice(request);
      } else {
         // An empty observable completes without items, so downstream receives onCompleted but no
         // verification result.
         return Observable.empty();
      }
   }
}
