/*
 * One ticket-page banner: id, title, four image variants, login rule, jump link with its
 * arguments, click action and tags, all as strings.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * Description: 机票页广告实例
 */

public class QueryBookSliderInfo extends ApiResponseDataTMS {
    public String clickAction;
    public String id;
    public String img;
    public String img2;
    public String img3;
    public String img4;
    public String title;
    public String isLogin;
    public String link;
    public String linkArgs;
    public String tags;
}
