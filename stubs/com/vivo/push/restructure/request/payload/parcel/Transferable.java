// Stand-in for the vivo push SDK's Transferable (vendor SDK, not served by a registry): only the
// members the project's code calls.
package com.vivo.push.restructure.request.payload.parcel;

public interface Transferable {
    void writeTo(ParcelStream stream);

    interface Factory2<T> {
        T create(ParcelStream stream);
    }
}
