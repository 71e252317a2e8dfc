/*
 * Maps one row of the news_notice table through ORMLite annotations: a generated _id key, the
 * notice id, title, creation time and an unread flag stored as an int.
 */
package com.zalnolia.melrefen.data_repo.local_db.db_bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "news_notice")
public class NewsNoticeDbBean {

    @DatabaseField(columnName = "_id", generatedId = true)
    public long _id;

    @DatabaseField(columnName = "noticeId")
    public long noticeId;

    @DatabaseField(columnName = "titleName")
    public String titleName;

    @DatabaseField(columnName = "createTime")
    public long createTime;

    @DatabaseField(columnName = "isUnRead")
    public int isUnRead;
}
