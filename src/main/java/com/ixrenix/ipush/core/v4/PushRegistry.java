/*
 * Holds the process-wide push state in static fields and two registries: registration steps
 * matched by getStepType and user actions matched by getType. notifyChannel runs every step of a
 * given type, while dispatchAction and dispatchActionWithListener run only the first matching
 * action. Registration IDs and the time they were last saved live in the private "ipush"
 * SharedPreferences file, under keys from StoreKeys. isSameInPeriod compares against them, so an
 * unchanged ID saved within periodMillis can be recognised.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.biz.SupportChannelResp;
import com.ixrenix.ipush.core.utils.DeviceUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class PushRegistry {
    /**
     * Registration steps in insertion order; notifyChannel iterates this list while locked on the
     * list itself.
     */
    public static final List<RegisterStep> channelHandlers = new ArrayList<>();
    /**
     * The lookup and dispatch methods guard this list by synchronizing on it.
     */
    public static final List<UserAction> userActions = new ArrayList<>();
    public volatile static boolean connected;
    public static String appId = null;
    public static String appKey = null;
    public static String xwRegId = null;
    public static String extraToken = null;
    public static int retryCount = 0;
    public static volatile boolean initialized = false;
    public static final String brandName = DeviceUtil2.instance.getBrandName();
    public static SupportChannelResp supportChannels = null;
    public static String channel = "";
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, the window isSameInPeriod uses.
     */
    public static Long periodMillis = (long) 7 * 24 * 60 * 60 * 1000;

    public static void registerChannel(RegisterStep handler){
        channelHandlers.add(handler);
    }

    /**
     * Returns the first action with the given type and throws when none matches, unlike
     * getChannel, which returns null.
     */
    public static UserAction getUserAction(int type) throws Exception {
        synchronized (userActions) {
            for(UserAction action: userActions){
                if(action.getType() == type){
                    return action;
                }
            }
            throw new Exception("no user action");
        }
    }

    /**
     * A linear scan that returns the first step whose type matches, or null when none does.
     */
    public static RegisterStep getChannel(int type){
        for(RegisterStep handler: channelHandlers){
            if(handler.getStepType()== type){
                return handler;
            }
        }
        return null;
    }


    /**
     * Calls registerChannel on every matching step, not just the first, and any exception ends the
     * loop.
     */
    public static void notifyChannel(int type, Context context) throws Exception {
        synchronized (channelHandlers) {
            for(RegisterStep handler: channelHandlers){
                if(handler.getStepType()== type){
                    handler.registerChannel(context);
                }
            }
        }
    }

    /**
     * Writes the current epoch millis as text under the channel key plus "_period", for example
     * manu_id_period for code 2; commit writes synchronously.
     */
    public static void savePeriod(Context context,int channelCode){
        Calendar curTime = Calendar.getInstance();
        context.getSharedPreferences("ipush", Context.MODE_PRIVATE).edit().putString(StoreKeys.getStoreKey(channelCode) + "_period",String.valueOf(curTime.getTimeInMillis())).commit();
    }

    public static void registerUserAction(UserAction action){
        userActions.add(action);
    }

    /**
     * Returns false only when no action is registered; with a non-empty list it returns true even
     * if no action had the requested type.
     */
    public static boolean dispatchAction(int type,Context context,Object data) throws Exception {
        synchronized (userActions) {
            if(userActions.isEmpty()){
                return false;
            }
            for(UserAction action: userActions){
                if(action.getType() == type){
                    action.execute(context,data);
                    break;
                }
            }
            return true;
        }
    }

    public static boolean dispatchActionWithListener(int type, Context context, Object data,IPushUserActionListener listener) throws Exception {
        synchronized (userActions) {
            if(userActions.isEmpty()){
                return false;
            }
            for(UserAction action: userActions){
                if(action.getType() == type){
                    action.executeWithListener(context,data,listener);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * True only when regId equals the stored ID and fewer than periodMillis have passed since
     * savePeriod. Objects.equals makes the comparison null-safe, and a missing entry reads as
     * empty. A missing timestamp counts as 0, so the gap equals the current epoch millis and the
     * check fails. A non-numeric timestamp makes parseLong throw NumberFormatException.
     */
    public static boolean isSameInPeriod(Context context,String regId,int storeType){
        if(!Objects.equals(regId, context.getSharedPreferences("ipush", Context.MODE_PRIVATE).getString(StoreKeys.getStoreKey(storeType), ""))) {
            return false;
        }else{
            Calendar curTime = Calendar.getInstance();
            String lastNotReportTime = context.getSharedPreferences("ipush", Context.MODE_PRIVATE).getString(StoreKeys.getStoreKey(storeType) + "_period","");
            long notReportTime = lastNotReportTime.isEmpty() ? 0: Long.parseLong(lastNotReportTime);
            //ID未变化且距上次保存时刻未超过周期
            long timeGap = curTime.getTimeInMillis() - notReportTime;
            if (timeGap < PushRegistry.periodMillis) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty IDs are rejected and nothing is written; the false result lets callers skip
     * savePeriod.
     */
    public static boolean saveRegId(Context context,int channelCode, String channelRegId){
        if(channelRegId == null || channelRegId.isEmpty()){
            return false;
        }
        context.getSharedPreferences("ipush", Context.MODE_PRIVATE).edit().putString(StoreKeys.getStoreKey(channelCode),channelRegId).commit();
        return true;
    }

    /**
     * Removes only the ID and leaves its _period timestamp; apply writes asynchronously, unlike
     * the commit used by the save methods.
     */
    public static void clearRegId(Context context,int channelCode){
        String key = StoreKeys.getStoreKey(channelCode);
        SharedPreferences defaultSharedPreferences = context.getSharedPreferences("ipush", Context.MODE_PRIVATE);
           SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        if(defaultSharedPreferences.contains(key)){
            editor.remove(key).apply();
        }
    }

    /**
     * Reports a command outcome as an ACTION_COMMAND broadcast with msgType commandResult,
     * delivered only to receivers that hold <package>.ipush.permission.IPUSH_RECEIVE.
     */
    public static void sendCommandResult(Context context, String cmd, int code, String extra, String reason){
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.ixrenix.ipush.ACTION_COMMAND");
        resultIntent.putExtra("msgType", "commandResult");
        resultIntent.putExtra("command",cmd);
        resultIntent.putExtra("code",code);
        resultIntent.putExtra("extra",extra);
        resultIntent.putExtra("reason",reason);
        context.sendBroadcast(resultIntent, context.getPackageName() + ".ipush.permission.IPUSH_RECEIVE");

    }
}
