/*
 * ORMLite-mapped row for one stored tracking message, holding an event id, its JSON payload and a
 * key generated by the database.
 */
package com.melrefen.airlines.tracker;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TrackMsgInfo")
public class TrackMsgInfo {
    /**
     * Generated by the database on insert, so it stays null until the row is created; deletion
     * later looks rows up by this key.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    public Long id;

    @DatabaseField(columnName = "eventId")
    private String eventId;

    @DatabaseField(columnName = "statisticsMsg")
    private String statisticsMsg;

    public String getEventId() {
        return eventId;
    }

    public String getStatisticsMsg() {
        return statisticsMsg;
    }

    /**
     * The setters return this so that TrackerHelper can chain them when it builds a row.
     */
    public TrackMsgInfo setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public TrackMsgInfo setStatisticsMsg(String statisticsMsg) {
        this.statisticsMsg = statisticsMsg;
        return this;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "id=" + id +
                ", eventId='" + eventId + '\'' +
                ", statisticsMsg=" + statisticsMsg +
                '}';
    }
}
