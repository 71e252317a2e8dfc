/*
 * Item type that reuses CmsInfo unchanged and adds no members.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class HomePopItem extends CmsInfo {
}
