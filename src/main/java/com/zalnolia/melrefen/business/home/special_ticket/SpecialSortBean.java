/*
 * Holds a sort option as a display name and a sort type code, and two options are equal when their
 * codes match.
 */
package com.zalnolia.melrefen.business.home.special_ticket;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class SpecialSortBean extends BeanEntity {
    private String name;
    private int sortType;

    public SpecialSortBean(String name, int sortType) {
        this.name = name;
        this.sortType = sortType;
    }

    public String getName() {
        return this.name;
    }

    public int getSortType() {
        return this.sortType;
    }

    /**
     * The name is ignored, so two beans with the same sortType but different names are equal and a
     * HashSet keeps only one. hashCode returns sortType to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SpecialSortBean)) {
            return false;
        }

        SpecialSortBean specialSortBean = (SpecialSortBean) obj;
        return this.sortType == specialSortBean.getSortType();
    }

    @Override
    public int hashCode() {
        return this.sortType;
    }
}
