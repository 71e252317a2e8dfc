/*
 * Holds meal-ordering eligibility; canOrder reads false whenever it is never assigned.
 */
package com.melrefen.airlines.repo.response;

public class FoodPointResponse {
    //是否可以点餐
    public boolean canOrder;
    //不可以点餐时，点餐积分不足不足时，提示展示点餐积分
    public String points;
}
