/*
 * Turns an upload server's reply into an UploadResponse without ever throwing. Every malformed
 * case sets parseFailed and returns what was collected so far. The checks run in a fixed order:
 * top-level object, integer code, then an items array of at most 20 entries.
 */
package com.pelrofen;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class UploadResponseParser {

    public static UploadResponse parse(String body) {
        UploadResponse parsed = new UploadResponse();
        // A null, empty or whitespace-only body counts as a parse failure rather than an empty
        // success.
        if (body == null || body.trim().isEmpty()) {
            parsed.parseFailed = true;
            return parsed;
        }
        try {
            JSONTokener tokener = new JSONTokener(body);
            Object value = tokener.nextValue();
            // nextClean returns 0 only when nothing but whitespace remains, so trailing text such
            // as {"code":0} x is rejected.
            if (!(value instanceof JSONObject) || tokener.nextClean() != 0) {
                parsed.parseFailed = true;
                return parsed;
            }
            JSONObject json = (JSONObject) value;
            if (json.has("code")) {
                Object codeValue = json.opt("code");
                // Only integral numbers are accepted. A code of 1.5 (a Double) or "0" (a String)
                // fails the parse.
                if (!(codeValue instanceof Byte)
                        && !(codeValue instanceof Short)
                        && !(codeValue instanceof Integer)
                        && !(codeValue instanceof Long)) {
                    parsed.parseFailed = true;
                    return parsed;
                }
                long code = ((Number) codeValue).longValue();
                // The range check comes before the cast, because 3000000000 would otherwise wrap
                // to a negative int.
                if (code < Integer.MIN_VALUE || code > Integer.MAX_VALUE) {
                    parsed.parseFailed = true;
                    return parsed;
                }
                parsed.code = (int) code;
            }
            // An absent code leaves Integer.MIN_VALUE, so success is true only for an explicit
            // code of 0.
            parsed.success = parsed.code == 0;
            if (json.has("items")) {
                Object itemsValue = json.opt("items");
                if (!(itemsValue instanceof JSONArray)) {
                    parsed.parseFailed = true;
                    return parsed;
                }
                JSONArray items = (JSONArray) itemsValue;
                // More than 20 entries rejects the whole response; hasItems stays false and no
                // items are kept.
                if (items.length() > 20) {
                    parsed.parseFailed = true;
                    return parsed;
                }
                parsed.hasItems = true;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject response = items.optJSONObject(i);
                    // Entries that are not JSON objects are skipped without marking the parse as
                    // failed.
                    if (response == null) {
                        continue;
                    }
                    UploadItem item = new UploadItem();
                    String eventId = response.optString("eventId");
                    // optString returns an empty string for a missing key, which triggers the
                    // ocr_eventId fallback. If both keys are missing, eventId ends up empty.
                    if (eventId == null || eventId.trim().isEmpty()) {
                        eventId = response.optString("ocr_eventId");
                    }
                    item.eventId = eventId;
                    item.status = response.optString("status", "");
                    Object retryable = response.opt("retryable");
                    // Only a real JSON boolean counts. A string "true" leaves hasRetryable false,
                    // so callers can tell it was absent.
                    if (retryable instanceof Boolean) {
                        item.hasRetryable = true;
                        item.retryable = (Boolean) retryable;
                    }
                    response.optString("errorCode", "");
                    parsed.items.add(item);
                }
            }
            return parsed;
        } catch (Exception e) {
            // Items added before the exception stay in the list, so a failed result may still
            // carry part of the items.
            parsed.parseFailed = true;
            LogUtils.e("UploadResponseParser failed");
            return parsed;
        }
    }
}
