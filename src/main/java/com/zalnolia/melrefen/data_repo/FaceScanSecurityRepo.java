package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.FaceScanSecurityResult;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceScanSecurityRepo {
    /**
     * Takes only a number and a name; unlike the face calls, it has no image argument.
     */
    Observable<ApiResponse<FaceScanSecurityResult>> verifyIdNumber(String number, String name);
}
