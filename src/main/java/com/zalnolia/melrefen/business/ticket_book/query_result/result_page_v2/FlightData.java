package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rows of each page of a flight detail, by page key (the cabin class). */
public class FlightData {

    private final Map<String, List<Object>> items = new HashMap<>();

    /** The rows of a page (fare rows and a loading row); an unknown key has none. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getItems(String key) {
        List<Object> list = items.get(key);
        if (list == null) {
            list = new ArrayList<>();
            items.put(key, list);
        }
        return (List<T>) list;
    }

    /** Replaces the rows of a page. */
    public void setItems(String key, List<?> rows) {
        List<Object> list = getItems(key);
        list.clear();
        if (rows != null) {
            list.addAll(rows);
        }
    }
}
