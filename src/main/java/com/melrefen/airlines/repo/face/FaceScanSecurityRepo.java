/*
 * Declares verification of an identity number with a name, returning an Observable of ApiResponse
 * wrapping FaceScanSecurityResult.
 */
package com.melrefen.airlines.repo.face;

import com.melrefen.airlines.repo.response.FaceScanSecurityResult;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceScanSecurityRepo {
    Observable<ApiResponse<FaceScanSecurityResult>> verifyIdNumber(String idNumber, String name);
}
