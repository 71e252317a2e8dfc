/*
 * Language-site list response. Each LanInfo is a country entry with its language, web url and a
 * list of per-language LanInfoItem urls tied to a device language and area. Both types are
 * Parcelable; LanInfo writes its nested list as an object array, which relies on LanInfoItem being
 * Parcelable and on its class loader when the list is read back.
 */
package com.melrefen.airlines.repo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryLanInfo extends ApiResponseDataTMS {
    public List<LanInfo> countryLanguageList;

    public static class LanInfo implements Parcelable {
        public String id;
        public String countryName;
        public String countryLanguage;
        public String webUrl;
        public List<LanInfoItem> languageUrlList;

        /**
         * Reads in the order writeToParcel writes. The list is read with LanInfoItem's class
         * loader so the nested items can be rebuilt, and readArrayList returns an ArrayList, or
         * null when null was written.
         */
        public LanInfo(Parcel in) {
            id = in.readString();
            countryName = in.readString();
            countryLanguage = in.readString();
            webUrl = in.readString();
            languageUrlList = in.readArrayList(LanInfoItem.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(countryName);
            dest.writeString(countryLanguage);
            dest.writeString(webUrl);
            // Written as an object array, which readArrayList in the constructor reads back as a
            // list. A null languageUrlList is written as null and read back as null.
            dest.writeArray(languageUrlList == null ? null : languageUrlList.toArray());
        }

        public static final Creator<LanInfo> CREATOR = new Creator<LanInfo>() {
            @Override
            public LanInfo createFromParcel(Parcel in) {
                return new LanInfo(in);
            }

            @Override
            public LanInfo[] newArray(int size) {
                return new LanInfo[size];
            }
        };
    }
    /**
     * Has only a private Parcel constructor, so code outside QueryLanInfo gets instances through
     * CREATOR or a JSON parser.
     */
    public static class LanInfoItem implements Parcelable {
        public String countryLanguage;
        public String webUrl;
        public String deviceLanguage;
        public String deviceArea;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes four strings in a fixed order that the private constructor mirrors.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(countryLanguage);
            dest.writeString(webUrl);
            dest.writeString(deviceLanguage);
            dest.writeString(deviceArea);
        }

        public static final Creator<LanInfoItem> CREATOR = new Creator<LanInfoItem>() {
            @Override
            public LanInfoItem createFromParcel(Parcel in) {
                return new LanInfoItem(in);
            }

            @Override
            public LanInfoItem[] newArray(int size) {
                return new LanInfoItem[size];
            }
        };

        private LanInfoItem(Parcel in) {
            this.countryLanguage = in.readString();
            this.webUrl = in.readString();
            this.deviceLanguage = in.readString();
            this.deviceArea = in.readString();
        }
    }
}
