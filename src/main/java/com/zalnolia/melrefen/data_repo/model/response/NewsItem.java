/*
 * Plain data holder for one news entry, with its id, title and creation time all kept as strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class NewsItem {
	public String id;
	public String titleName;
	public String createTime;
}
