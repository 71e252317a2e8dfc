/*
 * Rx mapping step that builds a SpecialTicketParamInfo from a ticket response and the presenter's
 * selected airport. It emits the result as a single-item Observable, the same way ParamInfoMapper
 * does.
 */
package com.melrefen.airlines.domain.hotsale;

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo;
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;
import rx.functions.Func1;

class SecondParamInfoMapper implements Func1<ApiResponse<QuerySpecialPriceTicketInfo>, Observable<SpecialTicketParamInfo>> {
    public SpecialTicketPresenter presenter;

    @Override
    public Observable<SpecialTicketParamInfo> call(ApiResponse<QuerySpecialPriceTicketInfo> queryHotSaleInfoApiResponse) {
        //对接口返回的数据在这里做相应的处理
        SpecialTicketParamInfo info = new SpecialTicketParamInfo();
        // Takes the airport the request step last stored, so it must run after that step.
        info.setSelectAirportInfo(SpecialTicketPresenter.getSelectAirportInfo(presenter));
        // Keeps only the info list from the response data.
        info.setSpecialPriceTicketInfos(queryHotSaleInfoApiResponse.getData().info);
        return Observable.just(info);
    }
}
