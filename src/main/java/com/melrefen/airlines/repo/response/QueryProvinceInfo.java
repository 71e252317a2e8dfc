/*
 * City list response shaped like the country list: a display view with hot and full lists, an
 * array of initial letters and a sorted view. CityInfo is Parcelable, and writeToParcel and the
 * Parcel constructor share one field order of nine strings from areaCode to weight.
 */
package com.melrefen.airlines.repo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryProvinceInfo extends ApiResponseDataTMS {
    public ShowObj showObj;
    public String[] firstCityLetter;
    public SortObj sortObj;

    public class ShowObj {
        public List<CityInfo> hotList;
        public List<CityInfo> cityList;
    }

    public class SortObj {
        public List<CityInfo> cityList;
    }

    /**
     * Unlike the country model, it has no threeCode and no preset records; the empty constructor
     * lets JSON parsers and callers build it field by field.
     */
    public static class CityInfo implements Parcelable {
        public String areaCode;
        public String code;
        public String hot;
        public String name;
        public String nameEn;
        public String order;
        public String pinyin;
        public String shortCut;
        public String weight;

        public CityInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaCode);
            dest.writeString(code);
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

        public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
            @Override
            public CityInfo createFromParcel(Parcel source) {
                return new CityInfo(source);
            }

            @Override
            public CityInfo[] newArray(int size) {
                return new CityInfo[size];
            }
        };

        /**
         * Must read in exactly the writeToParcel order; inserting a field in only one place shifts
         * every later value into the wrong field.
         */
        public CityInfo(Parcel in) {
            areaCode = in.readString();
            code = in.readString();
            hot = in.readString();
            name = in.readString();
            nameEn = in.readString();
            order = in.readString();
            pinyin = in.readString();
            shortCut = in.readString();
            weight = in.readString();
        }
    }
}
