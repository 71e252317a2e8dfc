/*
 * Holds one page of top destination cities. Paging counters sit in page, and the shown items sit
 * in list, each with up to four images, a click action, and a link plus its extra arguments.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import java.util.List;

/**
 * TOP城市
 */
public class QueryHotDestCityInfo {
    public Page page;
    public List<ListItem> list;

    public static class Page {
        public int currentPage;
        public int pageCount;
        public int pageSize;
        public int total;
    }

    public static class ListItem {
        public String pageSize;
        public String title;
        public String img, img2, img3, img4;
        public String clickAction;
        public String link;
        public String linkArgs;//url拼接参数
        public String airportCode;
    }
}
