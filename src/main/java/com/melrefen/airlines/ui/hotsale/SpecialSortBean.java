/*
 * Sort option holding a display name and a sort type code.
 */
package com.melrefen.airlines.ui.hotsale;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class SpecialSortBean  extends BeanEntity {

    private String name;
    private int sortType;

    public SpecialSortBean(String name, int sortType) {
        this.name = name;
        this.sortType = sortType;
    }

    /**
     * Equality and hashCode use sortType alone, so two beans with the same code but different
     * names count as one, for example in a set or in a list lookup.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpecialSortBean)) return false;
        SpecialSortBean sortBean = (SpecialSortBean) o;
        return sortType == sortBean.getSortType();
    }

    @Override
    public int hashCode() {
        return sortType;
    }

    public String getName() {
        return name;
    }

    public int getSortType() {
        return sortType;
    }

    public static class SortBean {
    }
}
