/*
 * Generic wrapper that pairs a hash string and an isChange flag with a typed list, the same shape
 * Slider uses for CmsInfo.
 */
package com.melrefen.airlines.repo.response.config;

import androidx.annotation.Nullable;

import java.util.List;

public class ConfigWrap<T> {
    private String   hash;
    private boolean  isChange;
    private List<T>  list;

    public String getHash() {
        return hash;
    }

    /**
     * Callers must handle null, which is the value until setList is called; the stored reference
     * is returned, not a copy.
     */
    @Nullable
    public List<T> getList() {
        return list;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * Writes the isChange field even though the parameter is named change.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
