/*
 * Declares a face check that sends a token, a name and a Base64 image string instead of a number,
 * yet reuses the FaceAuthInfo response type.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.FaceAuthInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceForgotAuthRepo {
    Observable<ApiResponse<FaceAuthInfo>> authForgotUserFace(String token, String name, String imageBase64);
}
