/*
 * Declares one face check that sends a name, a number and a Base64-encoded image string, answering
 * with an rx Observable of ApiResponse over FaceAuthLiteUserInfo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.FaceAuthLiteUserInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceAuthLiteUserRepo {
    Observable<ApiResponse<FaceAuthLiteUserInfo>> authLiteUserFace(String name, String number, String imageBase64);
}
