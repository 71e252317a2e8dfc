/*
 * Country query response with a flat country list for sorting, a display view of hot and full
 * lists, and first-letter index strings. CountryInfo is Parcelable so it can be passed between
 * Android components, and it offers preset entries for China and the United States, with China as
 * the default. SortObj and ShowObj are non-static inner classes, unlike CountryInfo and
 * NationlInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryCountryInfo extends ApiResponseDataTMS {
	public SortObj sortObj;
	public ShowObj showObj;
	public String[] firstCountryLetter;
	public class SortObj{
		public List<CountryInfo> countryList;
	}

	public class ShowObj{
		public List<CountryInfo> hotList;
		public List<CountryInfo> countryList;
	}

	public static class CountryInfo implements Parcelable {
		public String areaCode;
		public String code;
		public String hot;
		public String name;
		public String nameEn;
		public String order;
		public String pinyin;
		public String shortCut;
		public String weight;

		/**
		 * 获取默认的国家
		 */
		public static CountryInfo getDefaultCountry(){
            // Returns a fresh CN() instance on every call, so a caller can change it without
            // affecting other callers.
            return CN();
        }

		/**
		 * 地区码	国家码	是否热门	中文名称	英文名称	排列顺序	国家全拼	 英文名称缩写 权重
		 * 86		CN	     1		中国	  China		  1	      zhongguo		  zg		0
		 */
		public static CountryInfo CN() {
			CountryInfo cn = new CountryInfo();
			cn.areaCode = "86";
			cn.code = "CN";
			cn.pinyin = "zhongguo";
			cn.shortCut = "zg";
			cn.name = "中国";
			cn.nameEn = "China";
			cn.weight = "0";
			cn.hot = "1";
			cn.order = "1";
			return cn;
		}

		/**
		 * 地区码	国家码	是否热门	中文名称	英文名称	    排列顺序	国家全拼	 英文名称缩写 权重
		 * 1		 US	    1	      美国    United States 4	      meiguo		  mg		0
		 */
		public static CountryInfo USA(){
            CountryInfo us = new CountryInfo();
            us.areaCode = "1";
            us.code = "US";
            us.pinyin = "meiguo";
            us.shortCut = "mg";
            us.name = "美国";
            us.nameEn = "United States";
            us.weight = "0";
            us.hot = "1";
            us.order = "4";
            return us;
        }

		@Override
		public int describeContents() {
			// No special objects such as file descriptors are written, so this returns 0.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.areaCode);
			dest.writeString(this.code);
			dest.writeString(this.hot);
			dest.writeString(this.name);
			dest.writeString(this.nameEn);
			dest.writeString(this.order);
			dest.writeString(this.pinyin);
			dest.writeString(this.shortCut);
			dest.writeString(this.weight);
		}

		/**
		 * Needed for plain construction and for the presets, because declaring the Parcel
		 * constructor removes Java's implicit no-argument constructor.
		 */
		public CountryInfo() {
		}

		protected CountryInfo(Parcel in) {
			this.areaCode = in.readString();
			this.code = in.readString();
			this.hot = in.readString();
			this.name = in.readString();
			this.nameEn = in.readString();
			this.order = in.readString();
			this.pinyin = in.readString();
			this.shortCut = in.readString();
			this.weight = in.readString();
		}

		/**
		 * Creator that Parcelable requires; Android uses it to rebuild single instances and arrays
		 * when reading a Parcel.
		 */
		public static final Parcelable.Creator<CountryInfo> CREATOR = new Parcelable.Creator<CountryInfo>() {
			@Override
			public CountryInfo createFromParcel(Parcel source) {
				return new CountryInfo(source);
			}

			@Override
			public CountryInfo[] newArray(int size) {
				return new CountryInfo[size];
			}
		};
	}

	/**
	 * Separate nationality record that is not Parcelable and keeps isUs as a string.
	 */
	public static class NationlInfo {
		public String isUs;
		public String code;
		public String name;
		public String pinyin;
	}
}
