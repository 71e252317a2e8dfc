/*
 * Maps one row of the ORMLite table TrackInfo: an event id plus two string-to-string maps, which
 * ORMLite stores as Java-serialized blobs. setEventId and setEventMap return the same instance so
 * they can be chained; setUserInfoMap returns void, so it cannot sit mid-chain.
 */
package com.melrefen.airlines.tracker;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;

@DatabaseTable(tableName = "TrackInfo")
public class TrackInfo {

    /**
     * Filled in by the database on insert; stays null on an object not yet saved.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public Long id;

    @DatabaseField(columnName = "eventId")
    private String eventId;

    /**
     * SERIALIZABLE needs a Serializable type, which the concrete HashMap field provides.
     */
    @DatabaseField(columnName = "userInfoMap", dataType = DataType.SERIALIZABLE)
    private HashMap<String, String> userInfoMap;

    @DatabaseField(columnName = "eventMap", dataType = DataType.SERIALIZABLE)
    private HashMap<String, String> eventMap;

    public String getEventId() {
        return eventId;
    }

    public TrackInfo setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public HashMap<String, String> getEventMap() {
        return eventMap;
    }

    public TrackInfo setEventMap(HashMap<String, String> eventMap) {
        this.eventMap = eventMap;
        return this;
    }

    public HashMap<String, String> getUserInfoMap() {
        return userInfoMap;
    }

    public void setUserInfoMap(HashMap<String, String> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "id=" + id +
                ", eventId='" + eventId + '\'' +
                ", userInfoMap=" + userInfoMap +
                ", eventMap=" + eventMap +
                '}';
    }
}
