/*
 * Wraps one FLyLogLib instance: init prepares the log directory and hands the config over, then
 * log writes, sends, compression and teardown are forwarded to it. The add and send methods catch
 * every Throwable, print it and return false, so callers see failure as a boolean rather than an
 * exception. Map overloads serialize their entries into a JSON object string and route it through
 * the matching String overload.
 */
package com.ixrenix.apaas.flylogserver;

import com.ixrenix.apaas.flylogserver.utils.InnerLog;
import com.ixrenix.apaas.flylogserver.utils.InnerLogInterface;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class FlyLogServer {

    /**
     * Every method of this object delegates to this one library instance.
     */
    private final FLyLogLib lib = new FLyLogLib();

    public static String getVersion() {
        return FLyLogLib.version();
    }

    public void init(@NotNull LogConfig config) {
        try {
            File file = new File(config.logDir);
            // Creates the directory and any missing parents before the library receives the
            // config.
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            lib.init(config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean addLog(@NotNull String content) {
        try {
            return lib.addLog(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean addLog(@NotNull Map<String, String> content) {
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> iterator = content.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each entry becomes a JSON string member, so a map of level=info is sent as
                // {"level":"info"}.
                jsonObject.put(key, content.get(key));
            }
            // The String overload has its own catch, so a library failure there also ends as
            // false.
            return addLog(jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 发送日志
     *
     * @param content 日志内容
     * @return true 表示发送成功， false 表示发送失败
     */
    public boolean sendLog(@NotNull String content) {
        try {
            return lib.sendLog(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean sendLog(@NotNull Map<String, String> content) {
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> iterator = content.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, content.get(key));
            }
            // Same conversion as addLog's map form, then delegated to the String sendLog.
            return sendLog(jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 接收sdk内部消息的接口
     */
    public void receiveInnerLog(InnerLogInterface innerLogInterface) {
        // Assigns a static field, so the receiver is shared by all FlyLogServer instances and the
        // latest call replaces any earlier one.
        InnerLog.iif = innerLogInterface;
    }

    /**
     * Unlike the add and send methods, this and the following calls let library exceptions reach
     * the caller.
     */
    public void destory() {
        lib.destory();
    }

    public byte[] compress(byte[] input) {
        return lib.compress(input);
    }

    public byte[] decompress(byte[] input) {
        return lib.decompress(input);
    }

    public long getLastWaitTime() {
        return lib.getLastWaitTime();
    }
}
