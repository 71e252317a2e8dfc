package com.albetor.ndk;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WSPXServerTest {

    /** An asynchronous start whose settings provider has no settings yet: no server runs, so once the
     *  server thread has ended the server does not read as started. (No callback is reached.) */
    @Test
    public void asyncStartWithoutSettingsDoesNotReadAsStarted() throws Exception {
        WSPXServer server = new WSPXServer(null);
        server.startAsync(() -> null);
        server.join(5000);
        assertFalse(WSPXServer.isStarted());
    }

    /** A synchronous start without settings returns (not started) instead of waiting for ever. */
    @Test
    public void syncStartWithoutSettingsReturns() throws Exception {
        Thread caller = new Thread(() -> new WSPXServer(null).startSync(() -> null));
        caller.start();
        caller.join(5000);
        assertFalse(caller.isAlive());
    }
}
