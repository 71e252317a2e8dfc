/*
 * Response listing news notice titles, each held as a NewsTitleDTO with an id, a creation time, an
 * unread flag and a title.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class NewsNoticeInfo extends ApiResponseDataTMS {
        /**
         * createTime : 1469977969000
         * id : 22
         * isDeleted : 0
         * isUnRead : 0
         * titleName : ahahh啊啊啊啊啊啊啊啊啊啊啊啊
         */

        public List<NewsTitleDTO> newsTitleList;


        /**
         * isDeleted from the sample has no field here, so the parser drops it; isUnRead is an int
         * flag, 0 in the sample.
         */
        public static class NewsTitleDTO extends BeanEntity{
            public long createTime;
            public long id;
            public int isUnRead;
            public String titleName;
        }
    }
