package com.ixrenix.ipush.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;


import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data.IPushCommandMessage;
import com.ixrenix.ipush.core.data.IPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPushMsgReceiverTest {

    static class Recorder extends IPushMsgReceiver {
        IPushMessage passThrough;
        IPushCommandMessage command;

        @Override
        public void onNotifyPassThroughMessageArrived(Context context, IPushMessage message) {
            passThrough = message;
        }

        @Override
        public void onCommandResult(Context context, IPushCommandMessage message) {
            command = message;
        }
    }

    @Test
    public void passThroughMessageAndCommandResultReachTheReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder receiver = new Recorder();

        Intent msg = new Intent("com.ixrenix.ipush.ACTION_MESSAGE");
        msg.putExtra("msgType", "passThroughMsg");
        msg.putExtra("msgid", "m-1");
        msg.putExtra("msgTitle", "title");
        msg.putExtra("msgContent", "{\"title\":\"t\"}");
        receiver.onReceive(context, msg);
        assertNotNull(receiver.passThrough);
        assertEquals("m-1", receiver.passThrough.id);
        assertEquals("{\"title\":\"t\"}", receiver.passThrough.content);
        assertEquals("", receiver.passThrough.extra);

        Intent failed = new Intent("com.ixrenix.ipush.ACTION_COMMAND");
        failed.putExtra("msgType", "commandResult");
        failed.putExtra("command", "BIND_ALIAS");
        failed.putExtra("code", 42);
        failed.putExtra("reason", "no");
        receiver.onReceive(context, failed);
        assertEquals(ErrorCode.ERROR, receiver.command.resultCode);
        assertEquals("BIND_ALIAS", receiver.command.commandKey);

        Intent ok = new Intent("com.ixrenix.ipush.ACTION_COMMAND");
        ok.putExtra("msgType", "commandResult");
        ok.putExtra("command", "BIND_ALIAS");
        ok.putExtra("code", ErrorCode.SUCCESS.value);
        receiver.onReceive(context, ok);
        assertEquals(ErrorCode.SUCCESS, receiver.command.resultCode);
    }
}
