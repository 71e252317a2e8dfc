/*
 * Declares one face check taking a name, a number and a Base64 image string, with its answer
 * arriving through an rx Observable of ApiResponse over FaceAuthInfo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.FaceAuthInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceAuthRepo {
    Observable<ApiResponse<FaceAuthInfo>> authUserFace(String name, String number, String imageBase64);
}
