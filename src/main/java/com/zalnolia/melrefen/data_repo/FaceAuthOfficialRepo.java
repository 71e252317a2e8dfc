/*
 * Declares one face check taking the same name, number and Base64 image strings as the other face
 * contracts, but typed to answer with ApiResponse over FaceAuthOfficialInfo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.FaceAuthOfficialInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceAuthOfficialRepo {
    Observable<ApiResponse<FaceAuthOfficialInfo>> authOfficialUserFace(String name, String number, String imageBase64);
}
