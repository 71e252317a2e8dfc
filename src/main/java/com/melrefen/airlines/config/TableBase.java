/*
 * Base for config tables: subclasses override getTableName, initModel and the load hooks, all of
 * which do nothing here. readTable fetches the table's lines from ConfigManagerUtil and keeps the
 * non-empty ones for its callback. Only when the config version has changed does it split each
 * line by tab and pass the fields to initModel.
 */
package com.melrefen.airlines.config;

import android.text.TextUtils;

import java.util.ArrayList;

public class TableBase {

    private static String file_path = "config_table/";

    private static String flieSuffix = ".txt";

    private static String lineSprite = "\t";

    public String getTableName(){
        return "";
    }

    /**
     * A table named "city" maps to config_table/city.txt.
     */
    public String getFilePath() {
        return file_path + getTableName() + flieSuffix;
    }

    public void doload() {

    }

    public void reload() {

    }

    public void load() {
    }

    public interface ReadTableCallBack {
        void finished(boolean success, ArrayList<String> content);
    }

    public void readTable(ReadTableCallBack readTableCallBack) {
        ArrayList content = new ArrayList();

        String[] list = ConfigManagerUtil.getConfigLines(getTableName());

        for (String key : list) {
            if (!TextUtils.isEmpty(key)) {

                content.add(key);
                // The result of initModel is not used here, so a subclass keeps any parsed row
                // itself. The callback then always receives true.
                if (ConfigManagerUtil.isVersionChanged()) {
                    TableLog.printLog("versionChange", ConfigManagerUtil.isVersionChanged() + "");
                    String []seg = separateLine(key);
                    initModel(seg);
                }
            }
        }
        readTableCallBack.finished(true, content);
    }

    public Object getModel(String key) {
        return null;
    }

    public Object initModel(String[] seg) {
        return null;
    }

    public void unload() {

    }

    public String getJson() {
        return "";
    }

    public String[] separateLine(String line){
        // For "x\t\t" the pieces are ["x","","a"], and cutting the last piece at its final "a"
        // leaves ["x","",""]. A line without tabs comes back as itself.
        line = line + "a";//解决split丢弃末尾的空字符串
        String separateStr[] = line.split(lineSprite);
        if (separateStr.length > 0) {
            separateStr[separateStr.length - 1] = separateStr[separateStr.length -1].substring(0
                    , separateStr[separateStr.length - 1].lastIndexOf("a"));
        }
        return separateStr;
    }
}
