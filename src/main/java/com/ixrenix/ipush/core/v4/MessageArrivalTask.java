/*
 * Checks an arriving message on a background thread and forwards it to the holder's listener only
 * when the owning client manager's idChecker accepts it. The check's result travels from
 * doInBackground to onPostExecute as a Boolean.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.thread.BackgroundTask;

public class MessageArrivalTask extends BackgroundTask {

    public final String msgJson;
    public final Context context;
    public final ClientCommManager.OperationHandler holder;

    public MessageArrivalTask(ClientCommManager.OperationHandler holder, String msgJson, Context context, String action) {
        this.holder = holder;
        this.msgJson = msgJson;
        this.context = context;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        return holder.clientManager.idChecker.check(this.msgJson);
    }

    @Override
    public void onPostExecute(Object result) {
        // Unboxing needs a non-null Boolean from the idChecker check.
        boolean accepted = (boolean) result;
        if (accepted) {
            this.holder.listener.onMessageArrival(this.context, msgJson);
        }
    }

}
