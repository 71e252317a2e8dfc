/*
 * Declares a switch call taking a type string and an int status; the response is typed ApiResponse
 * of Object, so no specific payload class is declared.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceSwitchRepo {
    Observable<ApiResponse<Object>> faceApiSwitch(String type, int status);
}
