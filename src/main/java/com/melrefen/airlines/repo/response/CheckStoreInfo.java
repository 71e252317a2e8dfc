/*
 * Plain data holder pairing an id with a stored flag.
 */
package com.melrefen.airlines.repo.response;

public class CheckStoreInfo {

    public String id;
    public boolean stored;
}
