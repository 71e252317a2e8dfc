// Stand-in for the vivo push SDK's AppInfoPayload creator (vendor SDK, not served by a registry):
// rebuilds the payload from a stream.
package com.vivo.push.restructure.request.payload;

import com.vivo.push.restructure.request.payload.parcel.ParcelStream;
import com.vivo.push.restructure.request.payload.parcel.Transferable;

public final class AppInfoPayloadCreator implements Transferable.Factory2<AppInfoPayload> {
    @Override
    public AppInfoPayload create(ParcelStream stream) {
        return new AppInfoPayload(stream);
    }
}
