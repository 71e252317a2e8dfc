/*
 * Base for one channel-registration step. A subclass names its step type, publishes its
 * registration through the weakly held ClientCommManager and handles the server's reply for that
 * request.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.http.response.CommonResponse;

import java.lang.ref.WeakReference;

public abstract class RegisterStep {

    public final IPushProcessor processor;
    public final WeakReference<ClientCommManager> ownerRef;
    public final String logTag;

    public RegisterStep(ClientCommManager owner, IPushProcessor processor) {
        this.ownerRef = new WeakReference<>(owner);
        this.processor = processor;
        // Uses the runtime subclass, so SelfChannelRegister logs under "SelfChannelRegister".
        this.logTag = getClass().getSimpleName();
    }

    public ClientCommManager getOwner() {
        return ownerRef.get();
    }

    public abstract int getStepType();

    public abstract void registerChannel(Context context) throws Exception;

    public abstract void onRegisterResponse(Context context, String requestId, CommonResponse<String> ack) throws Exception;

}
