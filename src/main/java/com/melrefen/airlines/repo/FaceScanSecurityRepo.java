/*
 * Unlike the Repo-based contracts, verifying a credential number and username returns an RxJava
 * Observable of ApiResponse wrapping FaceScanSecurityResult.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.FaceScanSecurityResult;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceScanSecurityRepo {
    Observable<ApiResponse<FaceScanSecurityResult>> verifyIdNumber(String credentialNumber, String username);
}
