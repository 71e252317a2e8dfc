/*
 * Declares a single RxJava lookup that yields an untyped ApiResponse payload for a given activity
 * string and int type.
 */
package com.melrefen.airlines.repo.face;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface FaceSwitchRepo {
    /**
     * 查询人脸服务端开关
     */
    Observable<ApiResponse<Object>> faceApiSwitch(String activity, int type);
}
