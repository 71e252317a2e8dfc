/*
 * Pairs an item id with whether it is stored.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class CheckStoreInfo {
    public String id;
    public boolean stored;
}
