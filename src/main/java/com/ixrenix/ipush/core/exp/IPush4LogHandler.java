/*
 * Builds JSON log records for four categories: business, channel, client and service. Each method
 * fills a fresh IPush4Log with the action's enum name, the given path, a fixed type tag, the
 * current time in epoch milliseconds as text, and the log content. It then serializes the record
 * with one shared Gson instance.
 */
package com.ixrenix.ipush.core.exp;

import com.ixrenix.ipush.core.data2.IPush4Log;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.google.gson.Gson;

public class IPush4LogHandler {
    /**
     * Shared by all four methods; a Gson instance can be used from several threads at once.
     */
    private static final Gson gson = new Gson();

    public static String makeBizLog(String pagination, IPush4LogAction action, String log) {
        IPush4Log ipush4Log = new IPush4Log();
        // A null action throws a NullPointerException here, before any record is built.
        ipush4Log.setAction(action.name());
        // The pagination argument is stored as the record's path.
        ipush4Log.setPath(pagination);
        // The type tag is the only part that differs between the four methods.
        ipush4Log.setType("BIZ");
        ipush4Log.setTime(String.valueOf(System.currentTimeMillis()));
        ipush4Log.setContent(log);
        return gson.toJson(ipush4Log);
    }

    public static String makeChannelLog(String pagination, IPush4LogAction action, String log) {
        IPush4Log ipush4Log = new IPush4Log();
        ipush4Log.setAction(action.name());
        ipush4Log.setPath(pagination);
        ipush4Log.setType("CHANNEL");
        ipush4Log.setTime(String.valueOf(System.currentTimeMillis()));
        ipush4Log.setContent(log);
        return gson.toJson(ipush4Log);
    }

    public static String makeClientLog(String pagination, IPush4LogAction action, String log) {
        IPush4Log ipush4Log = new IPush4Log();
        ipush4Log.setAction(action.name());
        ipush4Log.setPath(pagination);
        ipush4Log.setType("CLIENT");
        ipush4Log.setTime(String.valueOf(System.currentTimeMillis()));
        ipush4Log.setContent(log);
        return gson.toJson(ipush4Log);
    }

    public static String makeServiceLog(String pagination, IPush4LogAction action, String log) {
        IPush4Log ipush4Log = new IPush4Log();
        ipush4Log.setAction(action.name());
        ipush4Log.setPath(pagination);
        ipush4Log.setType("SERVICE");
        ipush4Log.setTime(String.valueOf(System.currentTimeMillis()));
        ipush4Log.setContent(log);
        return gson.toJson(ipush4Log);
    }
}
