/*
 * Plain holder for a single state string, with no methods or defaults.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class GetStateInfo {

    public String state;

}
