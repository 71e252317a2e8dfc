/*
 * Holds one title column's label, description, integer weight and optional hint as public mutable
 * fields, each with a getter.
 */
package com.melrefen.airlines.ui.flight.detailmile.table;

/**
 * 积分兑换 table标题表头 数据
 */
public class TableTitle {
    public String label;
    public String description;
    public int weight;
    public String hint;


    /**
     * Leaves hint null, so getHint returns null for titles built here; use the four-argument
     * constructor when a hint is needed.
     */
    public TableTitle(String label, String description, int weight) {
        this.label = label;
        this.description = description;
        this.weight = weight;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return this.weight;
    }

    public String getDescription() {
        return this.description;
    }

    public TableTitle(String label, String description, int weight, String hint) {
        this.label = label;
        this.description = description;
        this.weight = weight;
        this.hint = hint;
    }
}
