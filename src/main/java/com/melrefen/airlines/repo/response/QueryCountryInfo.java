/*
 * Country list response and its country model. The server sends a display view with hot countries
 * and the full list, an array of initial letters, and a sorted view. CountryInfo is Parcelable and
 * offers built-in China and United States records, with China as the default.
 */
package com.melrefen.airlines.repo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryCountryInfo extends ApiResponseDataTMS {
    public ShowObj showObj;
    public String[] firstCountryLetter;
    public SortObj sortObj;

    public class ShowObj {
        public List<CountryInfo> hotList;
        public List<CountryInfo> countryList;
    }

    public class SortObj {
        public List<CountryInfo> countryList;
    }

    /**
     * Every field is a string, including numeric-looking ones such as weight, order and hot, so
     * compare them as text.
     */
    public static class CountryInfo implements Parcelable {
        public String areaCode;
        public String code;
        public String threeCode;
        public String hot;
        public String name;
        public String nameEn;
        public String order;
        public String pinyin;
        public String shortCut;
        public String weight;

        public CountryInfo() {
        }

        /**
         * Builds a fresh China record with areaCode 86 and order 1. Each call returns a new
         * object, so a caller may change it without affecting others.
         */
        public static CountryInfo CN() {
            CountryInfo countryNationalInfo = new CountryInfo();
            countryNationalInfo.areaCode = "86";
            countryNationalInfo.code = "CN";
            countryNationalInfo.threeCode = "CHN";
            countryNationalInfo.pinyin = "zhongguo";
            countryNationalInfo.shortCut = "zg";
            countryNationalInfo.name = "中国";
            countryNationalInfo.nameEn = "China";
            countryNationalInfo.weight = "0";
            countryNationalInfo.hot = "1";
            countryNationalInfo.order = "1";
            return countryNationalInfo;
        }

        /**
         * Builds the United States record the same way, with areaCode 1 and order 4.
         */
        public static CountryInfo USA() {
            CountryInfo countryNationalInfo = new CountryInfo();
            countryNationalInfo.areaCode = "1";
            countryNationalInfo.code = "US";
            countryNationalInfo.threeCode = "USA";
            countryNationalInfo.pinyin = "meiguo";
            countryNationalInfo.shortCut = "mg";
            countryNationalInfo.name = "美国";
            countryNationalInfo.nameEn = "United States";
            countryNationalInfo.weight = "0";
            countryNationalInfo.hot = "1";
            countryNationalInfo.order = "4";
            return countryNationalInfo;
        }

        /**
         * Returns China, as a new instance on every call.
         */
        public static CountryInfo getDefaultCountry() {
            return CN();//默认中文
        }

        /**
         * Writes the ten fields in a fixed order. The Parcel constructor must read them back in
         * exactly this order, since a Parcel carries no field names, so adding a field means
         * changing both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaCode);
            dest.writeString(code);
            dest.writeString(threeCode);
            dest.writeString(hot);
            dest.writeString(name);
            dest.writeString(nameEn);
            dest.writeString(order);
            dest.writeString(pinyin);
            dest.writeString(shortCut);
            dest.writeString(weight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
            @Override
            public CountryInfo createFromParcel(Parcel source) {
                return new CountryInfo(source);
            }

            @Override
            public CountryInfo[] newArray(int size) {
                return new CountryInfo[size];
            }
        };

        /**
         * Reads the fields in writeToParcel order; null strings come back as null.
         */
        public CountryInfo(Parcel in) {
            areaCode = in.readString();
            code = in.readString();
            threeCode = in.readString();
            hot = in.readString();
            name = in.readString();
            nameEn = in.readString();
            order = in.readString();
            pinyin = in.readString();
            shortCut = in.readString();
            weight = in.readString();
        }
    }

    /**
     * A separate, smaller shape with only code, name, pinyin and an isUs string flag.
     */
    public static class NationlInfo {
        public String code;
        public String isUs;
        public String name;
        public String pinyin;
    }
}
