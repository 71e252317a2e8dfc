/*
 * Holds the list of country and language entries, each with a site address and a list of
 * language-specific addresses. Both entry types implement Parcelable, so they can be passed in an
 * Android Intent or Bundle. Each writeToParcel writes fields in a fixed order, and the matching
 * Parcel constructor reads them back in that same order. Adding or moving a field therefore means
 * changing both sides together.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryLanInfo extends ApiResponseDataTMS {
    public List<LanInfo> countryLanguageList;
    public static class LanInfo  implements Parcelable {
        public String id;
        //        国家名称
        public String countryName;
        //        国家&语言
        public String countryLanguage;

        public String  webUrl;

        public List<LanInfoItem> languageUrlList;

        /**
         * Reads fields in the order writeToParcel writes them. Any mismatch shifts every later
         * field into the wrong slot.
         */
        protected LanInfo(Parcel in) {
            id = in.readString();
            countryName = in.readString();
            countryLanguage = in.readString();
            webUrl= in.readString();
            // Uses LanInfoItem's class loader so the written items can be recreated through their
            // CREATOR. A list written as null reads back as null.
            languageUrlList = in.readArrayList(LanInfoItem.class.getClassLoader());
        }

        /**
         * Android calls this creator to rebuild single instances and arrays from a Parcel.
         */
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

        /**
         * Returns 0 because no file descriptors are written.
         */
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
            // The list is turned into an array so writeArray can write each item with its type. A
            // null list is passed through as null.
            dest.writeArray(languageUrlList == null ? null : languageUrlList.toArray());
        }
    }

    public static class LanInfoItem implements Parcelable{
        public String  countryLanguage;
        public String  webUrl;
        public String  deviceLanguage;
        public String  deviceArea;

        /**
         * This is the only constructor and it is private, so instances come from CREATOR or from
         * reflective creation.
         */
        private LanInfoItem(Parcel in) {
            countryLanguage = in.readString();
            webUrl= in.readString();
            deviceLanguage = in.readString();
            deviceArea = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the same order that the private constructor reads.
            dest.writeString(countryLanguage);
            dest.writeString(webUrl);
            dest.writeString(deviceLanguage);
            dest.writeString(deviceArea);
        }
    }
}
