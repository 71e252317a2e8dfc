/*
 * Holds a key string and a type string, both null until set.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryCNProvinceCityRequest {
    public String key;
    public String type;
}
