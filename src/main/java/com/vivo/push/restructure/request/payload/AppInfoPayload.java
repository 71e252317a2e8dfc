/*
 * Serializable description of the calling app (package name, version code, an SDK version and a
 * flag) sent as a request payload. One constructor builds it from live values, writeTo serializes
 * it, and the stream constructor rebuilds it, so the write and read orders must stay identical.
 */
package com.vivo.push.restructure.request.payload;

import com.vivo.push.restructure.PushContext;
import com.vivo.push.restructure.request.payload.parcel.ParcelStream;
import com.vivo.push.restructure.request.payload.parcel.Transferable;
import org.json.JSONException;

public final class AppInfoPayload implements Transferable {

    public static final Transferable.Factory2<AppInfoPayload> CREATOR = new AppInfoPayloadCreator();

    private String packageName;

    private int versionCode;

    private long sdkVersion;

    private int flag;

    public AppInfoPayload(int versionCode, int flag) {
        // The package name is taken from the PushContext singleton, so that context must be set up
        // before this constructor runs.
        this.packageName = PushContext.getInstance().getContext().getPackageName();
        this.versionCode = versionCode;
        this.sdkVersion = 356L;
        this.flag = flag;
    }

    @Override
    public final void writeTo(ParcelStream stream) {
        stream.write(this.packageName);
        stream.write(this.versionCode);
        stream.write(this.sdkVersion);
        stream.write(this.flag);
    }

    /**
     * Reads fields in exactly the order writeTo writes them: string, int, long, int.
     */
    public AppInfoPayload(ParcelStream stream) {
        try {
            this.packageName = stream.readString();
            this.versionCode = stream.readInt();
            this.sdkVersion = stream.readLong();
            this.flag = stream.readInt();
        } catch (JSONException unused) {
        }
    }
}
