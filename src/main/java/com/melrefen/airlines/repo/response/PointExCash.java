/*
 * Value holder pairing a point amount with a cash amount, both kept as strings; the setters return
 * this so calls can chain, and equality and hashing compare both fields by value.
 */
package com.melrefen.airlines.repo.response;

public class PointExCash {
    private String point;
    private String cash;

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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointExCash)) return false;

        PointExCash pointExCash = (PointExCash) o;

        if (getPoint() == null ? pointExCash.getPoint() != null : !getPoint().equals(pointExCash.getPoint())) return false;
        if (getCash() == null ? pointExCash.getCash() != null : !getCash().equals(pointExCash.getCash())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the point hash times 31 plus the cash hash, with null counted as 0; a pair
        // with both fields null hashes to 0, which fits equals treating two such pairs as equal.
        int result = getPoint() == null ? 0 : getPoint().hashCode();
        result = result * 31 + (getCash() == null ? 0 : getCash().hashCode());
        return result;
    }
}
