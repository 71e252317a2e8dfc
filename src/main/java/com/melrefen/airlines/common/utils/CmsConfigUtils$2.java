/*
 * Rx function that turns a ConfigWrap into an Observable emitting the wrap's list.
 */
package com.melrefen.airlines.common.utils;

import com.melrefen.airlines.repo.response.config.ConfigWrap;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class CmsConfigUtils$2 implements Func1<ConfigWrap<Object>, Observable<List<Object>>> {

    @Override
    public Observable<List<Object>> call(ConfigWrap<Object> configWrap) {
        if (configWrap!=null) {
            return Observable.just(configWrap.getList());
        }
        // A null wrap yields a null return instead of an Observable.
        return null;
    }
}
