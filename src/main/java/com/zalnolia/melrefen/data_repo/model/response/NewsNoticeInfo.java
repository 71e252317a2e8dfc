/*
 * Response model listing news notice titles. Each NewsTitleDTO holds a numeric id and creation
 * time, a title and an int unread marker, and extends BeanEntity.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class NewsNoticeInfo extends ApiResponseDataTMS {
	public static class NewsTitleDTO extends BeanEntity{
		public long createTime;
		public long id;
		public String titleName;
		public int isUnRead;
	}
	public List<NewsTitleDTO> newsTitleList;

}
