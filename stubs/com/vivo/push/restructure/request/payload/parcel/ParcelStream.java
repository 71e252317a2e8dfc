// Stand-in for the vivo push SDK's ParcelStream (vendor SDK, not served by a registry): values are
// written to and read back from a JSON array, in order.
package com.vivo.push.restructure.request.payload.parcel;

import org.json.JSONArray;
import org.json.JSONException;

public class ParcelStream {
    private final JSONArray values;
    private int readIndex;

    public ParcelStream() {
        this(new JSONArray());
    }

    public ParcelStream(JSONArray values) {
        this.values = values;
    }

    public void write(String value) {
        values.put(value);
    }

    public void write(int value) {
        values.put(value);
    }

    public void write(long value) {
        values.put(value);
    }

    public String readString() throws JSONException {
        return values.getString(readIndex++);
    }

    public int readInt() throws JSONException {
        return values.getInt(readIndex++);
    }

    public long readLong() throws JSONException {
        return values.getLong(readIndex++);
    }

    public JSONArray toJson() {
        return values;
    }
}
