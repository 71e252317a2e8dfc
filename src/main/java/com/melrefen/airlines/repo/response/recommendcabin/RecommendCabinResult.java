/*
 * Holds the list of RecommendCabin entries; getCabins returns null until cabins is set.
 */
package com.melrefen.airlines.repo.response.recommendcabin;

import java.util.List;

/**
 * 推荐舱位接口返回bean
 */
public class RecommendCabinResult {
    /**
     * 舱位集合
     */
    private List<RecommendCabin> cabins;

    public List<RecommendCabin> getCabins() {
        return cabins;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes by the caller show
     * through getCabins.
     */
    public void setCabins(List<RecommendCabin> cabins) {
        this.cabins = cabins;
    }
}
