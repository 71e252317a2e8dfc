package com.ixrenix.ipush.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.ixrenix.ipush.cache.MessageCache;
import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.IPushEventListener;
import com.ixrenix.ipush.core.IPushMsgReceiver;
import com.ixrenix.ipush.core.IPushUserAuth;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data.IPushCommandMessage;
import com.ixrenix.ipush.core.data.IPushMessage;
import com.ixrenix.ipush.core.v4.PushRegistry;
import com.ixrenix.ipush.core.v4.StoreKeys;

import java.util.Collections;

import mqttbroker.MqttBroker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The push client's whole path through the broker stand-in: IPushClient.init connects over MQTT,
 * subscribes the device's topics (reg id known locally), and a message the server publishes on the
 * device's message topic reaches the app's receiver, lands in the msg_cache table and is reported
 * back to the server; the same message id sent again is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushThroughBrokerTest {

    static class Recorder extends IPushMsgReceiver {
        volatile IPushMessage passThrough;
        volatile IPushMessage notified;
        volatile IPushCommandMessage command;
        volatile String xwId;
        int count;

        @Override
        public void onNotifyMessageArrived(Context context, IPushMessage message) {
            notified = message;
        }

        @Override
        public void onNotifyPassThroughMessageArrived(Context context, IPushMessage message) {
            passThrough = message;
            count++;
        }

        @Override
        public void onCommandResult(Context context, IPushCommandMessage message) {
            command = message;
        }
    }

    private MqttBroker broker;
    private org.robolectric.android.controller.ServiceController<IPushMqService> serviceController;
    private Context context;

    @Before
    public void setUp() throws Exception {
        broker = new MqttBroker();
        broker.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        IPushClient.release(context);
        // Android destroys the stopped service, which closes its MQTT connection; Robolectric leaves
        // that to the test. Wait until the broker has seen the client go.
        serviceController.destroy();
        waitFor(() -> !broker.awaitSubscriber("ipush/mt/msg/app1/reg9", 0), 6000);
        // release leaves the "connecting" mark to the error path; a new app process would start clear
        PushRegistry.connected = false;
        broker.stop();
    }

    /**
     * Starts the client as the app does (authorised, app id and key in the manifest meta-data),
     * with the reg id known from an earlier run, so it subscribes without asking the server.
     */
    private Recorder startClient() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("com.ixrenix.ipush.app_id", "app1");
        meta.putString("com.ixrenix.ipush.app_key", "key1");
        meta.putString("com.ixrenix.ipush.app_secret", "secret1");
        info.applicationInfo.metaData = meta;
        app.getSharedPreferences("ipush", Context.MODE_PRIVATE).edit()
                .putString("base_url", broker.url())
                .putString(StoreKeys.getStoreKey(1), "reg9").commit();
        serviceController = Robolectric.buildService(IPushMqService.class).create();
        IPushMqService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IPushMqService.class), service.onBind(null));
        // the app holds its own signature permission, as the manifest asks
        shadowOf(app).grantPermissions(app.getPackageName() + ".ipush.permission.IPUSH_RECEIVE");
        Recorder receiver = new Recorder();
        IntentFilter filter = new IntentFilter("com.ixrenix.ipush.PASS_THROUGH_MESSAGE");
        filter.addAction("com.ixrenix.ipush.ACTION_COMMAND");
        filter.addAction("com.ixrenix.ipush.NOTI_MESSAGE");
        app.registerReceiver(receiver, filter);

        IPushUserAuth.setAuth(app, true);
        IPushClient.init(app, broker.url(), new IPushEventListener() {
            @Override public void onReceiveXwId(String xwId) { receiver.xwId = xwId; }
            @Override public void failedHandler(int errCode, Exception e) { }
        });
        return receiver;
    }

    @Test
    public void messageOnDeviceTopicReachesReceiverAndCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder receiver = startClient();
        String msgTopic = "ipush/mt/msg/app1/reg9";
        assertTrue("client subscribed its message topic", waitFor(() -> broker.awaitSubscriber(msgTopic, 50)));

        String msg = "{\"msgId\":\"m-77\",\"pushType\":1,\"title\":\"Gate change\",\"content\":\"{\\\"openUrl\\\":\\\"x\\\"}\"}";
        broker.publish(msgTopic, msg, 1, Collections.singletonMap("respId", "m-77"));
        assertTrue("message reached the receiver", waitFor(() -> receiver.passThrough != null));
        assertEquals("m-77", receiver.passThrough.id);
        assertEquals("Gate change", receiver.passThrough.title);
        assertEquals("{\"openUrl\":\"x\"}", receiver.passThrough.content);

        MessageCache cache = new MessageCache(app);
        Cursor c = cache.database.query("msg_cache", cache.columns, "msg_id = ?", new String[]{"m-77"}, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
        cache.database.close();

        MqttBroker.Published report = broker.awaitPublished("ipush/mo/stateReport/app1", 5000);
        assertNotNull("state report sent back", report);
        assertTrue(report.text().contains("\"msgId\":\"m-77\""));

        // the same id again is a repeat: it is not handed on
        broker.publish(msgTopic, msg, 1, Collections.singletonMap("respId", "m-77"));
        waitFor(() -> false, 1500);
        assertEquals(1, receiver.count);
    }

    /** A notification message (pushType 0) is shown by the client and then told to the app. */
    @Test
    public void notificationMessageIsShownThenBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder receiver = startClient();
        String msgTopic = "ipush/mt/msg/app1/reg9";
        assertTrue("client subscribed its message topic", waitFor(() -> broker.awaitSubscriber(msgTopic, 50)));

        broker.publish(msgTopic, "{\"msgId\":\"n-5\",\"pushType\":0,\"title\":\"Boarding\",\"content\":\"Gate 12 is open\"}",
                1, Collections.singletonMap("respId", "n-5"));
        assertTrue("app told", waitFor(() -> receiver.notified != null));
        assertEquals("n-5", receiver.notified.id);
        assertEquals("Boarding", receiver.notified.title);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Boarding", String.valueOf(shown.get(0).extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        assertEquals("Gate 12 is open", String.valueOf(shown.get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        assertEquals(app.getPackageName(), shown.get(0).getChannelId());
    }

    /**
     * A command the server pushes (type "12") on the operation topic: the reg id is no longer valid,
     * so the client forgets it and tells the app to start over.
     */
    @Test
    public void regIdInvalidCommandClearsRegIdAndTellsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder receiver = startClient();
        assertTrue("registered", waitFor(() -> "reg9".equals(receiver.xwId)));

        java.util.Map<String, String> props = new java.util.LinkedHashMap<>();
        props.put("respId", "c-1");
        props.put("respType", "12");
        broker.publish("ipush/mt/operation/app1/reg9", "{}", 1, props);
        assertTrue("command result came", waitFor(() -> receiver.command != null));
        assertEquals("REGID_INVALID", receiver.command.commandKey);
        assertEquals(ErrorCode.ERROR, receiver.command.resultCode);
        assertEquals("", app.getSharedPreferences("ipush", Context.MODE_PRIVATE).getString(StoreKeys.getStoreKey(1), ""));
    }

    /**
     * bindAlias publishes operation "4" to the server; the server's reply on the device's operation
     * topic, keyed by the request id, comes back to the app as the BIND_ALIAS command result, with
     * the server's status mapped to SUCCESS or ERROR.
     */
    @Test
    public void bindAliasReplyComesBackAsCommandResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder receiver = startClient();
        assertTrue("registered", waitFor(() -> "reg9".equals(receiver.xwId)));

        String reqId = bindAndAwaitRequest(app, "u1");
        broker.publish("ipush/mt/operation/app1/reg9", "{\"status\":1000,\"msg\":\"\",\"data\":\"\"}", 1, reply(reqId));
        assertTrue("result came", waitFor(() -> receiver.command != null));
        assertEquals("BIND_ALIAS", receiver.command.commandKey);
        assertEquals(ErrorCode.SUCCESS, receiver.command.resultCode);

        receiver.command = null;
        String reqId2 = bindAndAwaitRequest(app, "u2");
        broker.publish("ipush/mt/operation/app1/reg9", "{\"status\":2001,\"msg\":\"alias in use\",\"data\":\"\"}", 1, reply(reqId2));
        assertTrue("result came", waitFor(() -> receiver.command != null));
        assertEquals(ErrorCode.ERROR, receiver.command.resultCode);
        assertEquals("alias in use", receiver.command.errorMsg);
    }

    private static java.util.Map<String, String> reply(String reqId) {
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("respId", reqId);
        p.put("respType", "4");
        return p;
    }

    /** Calls bindAlias and returns the request id of the operation it publishes. */
    private String bindAndAwaitRequest(Context app, String alias) throws Exception {
        int before = broker.published().size();
        IPushClient.bindAlias(app, alias);
        String[] reqId = new String[1];
        assertTrue("bind request published", waitFor(() -> {
            java.util.List<MqttBroker.Published> all = broker.published();
            for (MqttBroker.Published p : all.subList(before, all.size())) {
                if (p.topic.equals("ipush/mo/operation") && "4".equals(p.userProperties.get("reqType"))
                        && p.text().contains("\"alias\":\"" + alias + "\"")) {
                    reqId[0] = p.userProperties.get("reqId");
                    return true;
                }
            }
            return false;
        }));
        return reqId[0];
    }

    interface Check {
        boolean ok() throws Exception;
    }

    private static boolean waitFor(Check check) throws Exception {
        return waitFor(check, 10000);
    }

    /** Runs the main looper (where the client posts its results) until the check holds. */
    private static boolean waitFor(Check check, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
