package com.melrefen.airlines.h5.mpplugin.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnolia.melrefen.IUniAppCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogPluginTest {

    /** A mini-program's log call is answered with a success JSON; an unknown action with CDV0001;
     *  an async call the plugin does not handle reaches the page's callback as an error (code 0). */
    @Test
    public void pluginCallsAnswerJson() throws Exception {
        LogPlugin plugin = new LogPlugin();
        plugin.onCreate(RuntimeEnvironment.getApplication());

        JSONObject ok = new JSONObject(plugin.callFunction("log",
                new JSONObject().put("message", "hello").put("type", "info")));
        assertTrue(ok.getBoolean("success"));
        assertEquals("success", ok.getString("data"));

        JSONObject unknown = new JSONObject(plugin.callFunction("nope", new JSONObject()));
        assertFalse(unknown.getBoolean("success"));
        assertEquals("CDV0001", unknown.getString("errorCode"));

        final int[] code = {-2};
        final String[] answer = {null};
        plugin.callAsyncFunction("log", new JSONObject(), new IUniAppCallback.Stub() {
            @Override
            public void onResult(int resultCode, String data) {
                code[0] = resultCode;
                answer[0] = data;
            }
        });
        assertEquals(0, code[0]);
        assertFalse(new JSONObject(answer[0]).getBoolean("success"));
    }
}
