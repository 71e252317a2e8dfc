/*
 * One page of hot destinations. Page holds the paging counters, and each ListItem is one
 * destination card with images, a jump link and an airport code.
 */
package com.melrefen.airlines.repo.response;

import java.util.List;

/**
 * Description: 热门目的地接口返回实例
 */

public class QueryHotDestCityInfo {
    public Page page;
    public static class Page{
        public int currentPage;
        public int pageCount;
        public int pageSize;
        public int total;
    }
    public List<ListItem> list;
    public static class ListItem{
        /**
         * A string pageSize, separate from the int pageSize in Page.
         */
        public String pageSize;
        public String title;
        public String img;
        public String img2;
        public String img3;
        public String img4;
        public String link; //跳转链接
        public String linkArgs;
        public String airportCode;
        public String clickAction;    //点击动作
    }
}
