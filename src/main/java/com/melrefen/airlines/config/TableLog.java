/*
 * Logging helper for config tables; BaseTableFactory.getTable and TableBase.readTable pass it
 * labels and values.
 */
package com.melrefen.airlines.config;

/**
 * 表日志，拼接参数但不输出
 *
 */
public class TableLog {

    public static void printLog(String... fmt) {
        if (fmt != null && fmt.length > 0) {
            String ret = "";
            for (String val : fmt) {
                ret += val + " ";
            }
        }

    }

}
