/*
 * Maps one row of the news_notice table in hnar.db. Each public field is the column named in its
 * annotation, and the database fills _id on insert.
 */
package com.melrefen.airlines.repo.local;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "news_notice")
public class NewsNoticeDbBean {
    /** 自增长id */
    @DatabaseField(columnName = "_id", generatedId = true)
    public long _id;
    /**消息id*/
    @DatabaseField(columnName = "noticeId")
    public long noticeId;
    /**消息title*/
    @DatabaseField(columnName = "titleName")
    public String titleName;
    /** 是否未读 */
    @DatabaseField(columnName = "isUnRead")
    public int isUnRead;
    /** 创建时间 */
    @DatabaseField(columnName = "createTime")
    public long createTime;
}
