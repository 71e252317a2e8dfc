/*
 * Holds a list of CmsInfo entries together with an int type tag. The three constants give tag
 * values for a user cache (1), a server cache (2) and a server list (3), but setType() stores any
 * int it receives.
 */
package com.melrefen.airlines.ui.services;

import androidx.annotation.NonNull;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class HomeServiceCombo extends BeanEntity {
    public static final int TYPE_CACHE_SERVER = 2;
    public static final int TYPE_CACHE_USER = 1;
    public static final int TYPE_SERVER = 3;
    @NonNull
    private List<CmsInfo> list;
    private int type;

    @NonNull
    public List<CmsInfo> getList() {
        return this.list;
    }

    public void setList(@NonNull List<CmsInfo> list) {
        this.list = list;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
