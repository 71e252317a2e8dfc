/*
 * Persists pending message receipts in the "MSG_CACHE" string store, keyed by request id with the
 * value "operation,msgId". putCachedMsg writes one entry, loadCachedMsgs parses all entries into
 * CachedMsg objects, and saveCachedMsgs writes a whole map back in the same format.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MsgCacheStore {

    public static void putCachedMsg(Context context, String operation, String requestId, String msgId) {
        StringUtil.INSTANCE.putString(context, "MSG_CACHE", requestId, operation + "," + msgId);
    }

    /**
     * 读取缓存的消息回执
     * @param context The Context
     * @return 缓存的消息回执
     */
    public static Map<String, CachedMsg> loadCachedMsgs(Context context) {
        // String literals are interned, so this block shares one monitor with saveCachedMsgs and
        // with any other block synchronized on "MSG_CACHE". That includes a caller that already
        // holds it, since Java monitors are re-entrant.
        synchronized ("MSG_CACHE") {

            // 解析缓存的msg，格式:{requestId:operation,msgId}
            Map<String, CachedMsg> cachedMsgMap = new HashMap<>();
            Map<String, ?> map = StringUtil.INSTANCE.getAll(context, "MSG_CACHE");
            for (String key : map.keySet()) {
                // Each value needs a comma followed by the msgId. For example, "op,m1"
                // gives ["op","m1"], while "op," gives ["op",""] for an empty msgId.
                String[] strings = map.get(key).toString().split(",", -1);
                CachedMsg cachedMsg = new CachedMsg();
                cachedMsg.operation = strings[0];
                cachedMsg.msgId = strings[1];
                cachedMsgMap.put(key, cachedMsg);
            }

            return cachedMsgMap;
        }
    }

    public static void saveCachedMsgs(Context context, Map<String, CachedMsg> cached) {

        synchronized ("MSG_CACHE") {

            HashMap<String, String> map = new HashMap<>();
            for (String key : cached.keySet()) {
                // Joins the fields exactly as putCachedMsg does, so loadCachedMsgs can split them
                // again.
                map.put(key, cached.get(key).operation + "," + cached.get(key).msgId);
            }

            StringUtil.INSTANCE.putAll(context, "MSG_CACHE", map);
        }
    }

    /**
     * 缓存的消息回执：操作类型和消息ID
     */
    public static class CachedMsg {
        public String operation;
        public String msgId;

        public CachedMsg() {}

        public CachedMsg(String operation, String msgId) {
            this.operation = operation;
            this.msgId = msgId;
        }
    }

    /**
     * Called with a request id plus the stored operation and msgId for each receipt to be sent
     * again.
     */
    public interface CachedMsgResender {
        void resend(String requestId, String operation, String msgId);
    }

}
