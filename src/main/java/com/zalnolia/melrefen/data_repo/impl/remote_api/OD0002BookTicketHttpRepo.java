/*
 * Books a ticket in two steps: first a price verification through a fresh
 * OD0005VerifyPriceHttpRepo, then the booking POST through this repo. bookTicket registers a
 * callback on the verification repo and then starts verification with the request's shopping key
 * and price keys. The callback's success branch builds and starts the booking, and its failure
 * branch starts an error observable instead. Either way, the outcome leaves through this repo's
 * prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.OD0002BookTicketRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.BookTicketRequest;
import com.zalnolia.melrefen.data_repo.model.response.BookTicketInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

@Deprecated
public class OD0002BookTicketHttpRepo extends BaseRxRetrofitHttpRepo<BookTicketInfo>
        implements OD0002BookTicketRepo {

    private static final String PATH_URL = "/webservice/v1/user/shopping/book";

    @Override
    public void bookTicket(final BookTicketRequest bookTicketRequest) {
        cancel(false);
        // A new verification repo is created on every call, so each booking gets its own
        // verification request and callback.
        final OD0005VerifyPriceHttpRepo verifyPriceHttpRepo =
                new OD0005VerifyPriceHttpRepo();
        // The callback must be registered before verifyPrice below is called, so that verification
        // has a listener from the moment it starts.
        verifyPriceHttpRepo.setApiRepoCallback(new RepoCallback<VerifyPriceInfo>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSucceed(VerifyPriceInfo data) {
                Observable<ApiResponse<BookTicketInfo>> o =
                        getHttpRetrofit().create(RetrofitService.class).bookTicket(new ApiRequest<>(bookTicketRequest))
                                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                prepareAndStart(o);
            }

            @Override
            public void onFailed(Throwable e) {
                Object[] logArgs = {"wlf", "价格校验出错:e:" + e.getCause()};
                // Turning the verification failure into Observable.error lets it flow through
                // prepareAndStart the same way a failed booking would.
                prepareAndStart(Observable.<ApiResponse<BookTicketInfo>>error(e));
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onCompleted() {

            }
        });

        verifyPriceHttpRepo.verifyPrice(bookTicketRequest.shoppingKey,
                bookTicketRequest.goPPKey, bookTicketRequest.rtPPKey);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<BookTicketInfo>> bookTicket(@Body ApiRequest<BookTicketRequest> apiRequest);
    }
}
