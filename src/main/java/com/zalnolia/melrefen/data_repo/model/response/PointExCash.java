/*
 * Mutable pair of a point amount and a cash amount, both strings, with setters that return this so
 * calls can be chained. equals and hashCode compare both fields by value, so an instance used as a
 * hash key must not be changed while it is stored.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class PointExCash {

    private String point;// 里程
    private String cash;// 人民币

    public String getPoint() {
        return point;
    }

    public PointExCash setPoint(String point) {
        this.point = point;
        return this;
    }

    public String getCash() {
        return cash;
    }

    public PointExCash setCash(String cash) {
        this.cash = cash;
        return this;
    }


    /**
     * Point and cash may be null; equals and hashCode treat two nulls as equal.
     */
    @Override
    public boolean equals(Object o){
        if(this== o) return true;
        if(!(o instanceof PointExCash)) return false;

        PointExCash o_cash= (PointExCash) o;
        if(this.getPoint() == null ? o_cash.getPoint() != null : !this.getPoint().equals(o_cash.getPoint())) return false;
        if(this.getCash() == null ? o_cash.getCash() != null : !this.getCash().equals(o_cash.getCash())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 times the point hash plus the cash hash, with a null field counting as 0;
        // for example, two null fields give 0.
        int i = 31 * (getPoint() == null ? 0 : getPoint().hashCode());
        return i + (getCash() == null ? 0 : getCash().hashCode());
    }
}
