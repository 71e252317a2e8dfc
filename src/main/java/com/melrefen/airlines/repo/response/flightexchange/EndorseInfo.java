/*
 * Holds the additionals list and two lists of API-side cabin info. It exposes the cabin lists only
 * after converting them to the app's flight-model CabinInfos type. Each cabin getter passes its
 * field through mappCabinInfos, so callers never receive the API type or a null list.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import androidx.annotation.NonNull;

import com.melrefen.airlines.api.model.mile.CabinInfos;
import com.melrefen.airlines.model.mappers.MileFlightResultApiModelToFlightResultKt;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.ArrayList;
import java.util.List;

/**
 * 改签详情
 */
public class EndorseInfo extends ApiResponseDataTMS {
    /**
     * 改签搜索条件
     */
    private List<Additional> additionals;
    /**
     * 返程改签可升舱位
     */
    private List<CabinInfos> cabinInfos;

    /**
     * 单程改签可升舱位
     */
    private List<CabinInfos> goCabinInfos;

    /**
     * Converts each item with toCabinInfos, keeping the order, so a two-element input gives a new
     * two-element list. A null input yields an empty list, so the result is never null.
     */
    @NonNull
    private ArrayList<com.melrefen.airlines.model.flight.CabinInfos> mappCabinInfos(List<CabinInfos> cabinInfos) {
        if (cabinInfos != null) {
            ArrayList<com.melrefen.airlines.model.flight.CabinInfos> mileTabinInfos = new ArrayList<>();
            for (CabinInfos item : cabinInfos) {
                com.melrefen.airlines.model.flight.CabinInfos mileTabinInfo = MileFlightResultApiModelToFlightResultKt.toCabinInfos(item);
                mileTabinInfos.add(mileTabinInfo);
            }
            return mileTabinInfos;
        }
        return new ArrayList<>();
    }

    public List<Additional> getAdditionals() {
        return additionals;
    }

    @NonNull
    public List<com.melrefen.airlines.model.flight.CabinInfos> getCabinInfos() {
        // Builds a fresh list on every call, so edits to the returned list are not kept and each
        // call repeats the conversion.
        return mappCabinInfos(cabinInfos);
    }

    @NonNull
    public List<com.melrefen.airlines.model.flight.CabinInfos> getGoCabinInfos() {
        // Same conversion as getCabinInfos, applied to goCabinInfos.
        return mappCabinInfos(goCabinInfos);
    }

    /**
     * Returns this so the setter can be chained.
     */
    public EndorseInfo setAdditionals(List<Additional> additionals) {
        this.additionals = additionals;
        return this;
    }
}
