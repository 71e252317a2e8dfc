package com.zalnolia.melrefen.data_repo.model.response.area;

import java.io.Serializable;

/**
 * One country of the area-code list: its name ({@code value}), English name, two-letter code,
 * pinyin and phone area code ("86" for the mainland). Passed between screens as a Serializable.
 */
public class Country implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String value;
    private String valueEn;
    private String pinyin;
    private String areacode;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getValueEn() {
        return valueEn;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getAreacode() {
        return areacode;
    }
}
