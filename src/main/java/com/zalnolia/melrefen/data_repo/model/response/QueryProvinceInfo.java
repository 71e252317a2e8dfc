/*
 * Holds the cities served by routes in two groupings, a display group with hot and full lists and
 * a sort group with its own list. It also holds the first letters used as an index. Only CityInfo
 * is static and Parcelable, so single cities can move between Android components. The two
 * groupings are inner classes tied to an enclosing instance.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * 城市地点接口维护，查询航线所有城市接口
 */

public class QueryProvinceInfo extends ApiResponseDataTMS {
    public ShowObj showObj;
    public SortObj sortObj;
    public String[] firstCityLetter;

    public class ShowObj{
        //热门城市
        public List<CityInfo>    hotList;
        //城市信息
        public List<CityInfo>    cityList;
    }

    public class SortObj{
        public List<CityInfo>    cityList;
    }

    public static class CityInfo implements Parcelable{
        public String areaCode;
        public String code;
        public String hot;
        //城市名称
        public String name;
                /**
                 * No-argument constructor for building a city by hand. Every field stays null. It
                 * must be declared because another constructor exists.
                 */
                public CityInfo(){
        }
        public String nameEn;
        public String order;
        public String pinyin;
        public String shortCut;
        //权重
        public String weight;

        /**
         * Reads nine strings in exactly the order writeToParcel writes them. The two methods must
         * change together, or every later field is shifted.
         */
        protected CityInfo(Parcel in) {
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

        /**
         * Android uses this creator to rebuild cities and city arrays from a Parcel.
         */
        public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
            @Override
            public CityInfo createFromParcel(Parcel in) {
                return new CityInfo(in);
            }

            @Override
            public CityInfo[] newArray(int size) {
                return new CityInfo[size];
            }
        };

        /**
         * Returns 0 since only strings are written and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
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
    }
}
