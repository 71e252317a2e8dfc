/*
 * Plain holder for a state or province entry: display name, code, pinyin and a flag set by the
 * caller. The no-argument constructor leaves every field null or false.
 */
package com.melrefen.airlines.model.airport;

/**
 * 州省信息
 */
public class StateInfo {
    public String name;
    public String code;
    public String pinyin;
    public boolean isUs;

    public StateInfo() {
    }

    public StateInfo(String name, String code, String pinyin, boolean isUs) {
        this.name = name;
        this.code = code;
        this.pinyin = pinyin;
        this.isUs = isUs;
    }
}
