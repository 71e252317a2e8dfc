/*
 * Holds one shopping-ad activity entry: its title, image, target URL and how that URL is opened.
 * Every field is a nullable String, so a missing value stays null.
 */
package com.melrefen.airlines.api.model.activity

class ShoppingAdTag
{
    /**
     * 标题
     */
    var title: String? = null

    /**
     * 图片
     */
    var imgUrl: String? = null

    /**
     * 类型
     */
    var userType: String? = null

    /**
     * 跳转地址
     */
    var activityUrl: String? = null

    /**
     * 活动跳转类型，h5/native
     */
    var activityType: String? = null

    /**
     * 是否要登录 Y：N
     */
    var isLogin: String? = null

    /**
     * url原始地址
     */
    var linkArgs: String? = null

    /**
     * 跳转类型同activityType b:m
     *
     */
    var jumpType: String? = null
}
