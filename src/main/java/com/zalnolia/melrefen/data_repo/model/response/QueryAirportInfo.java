/*
 * Airport query response that offers two views of AirportInfo data. showObj splits domestic and
 * international airports, each into a hot list and a full list for display, while sortObj holds
 * one flat list used for sorting. The response also carries the current and destination city names
 * and codes, an array of first-letter index strings and a hash.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryAirportInfo extends ApiResponseDataTMS {
	public ShowObj showObj;
	public SortObj sortObj;
	public String curCityName;
	public String curCityCode;
	public String desCityName;
	public String desCityCode;
	public String[] firstCityLetter;
	public String hash;

	/**
	 * sortObj.airportList排序数据用
	 */
	public static class SortObj {
		public List<AirportInfo> airportList;
	}

	/**
	 * showObj 数据
	 */
	public static class ShowObj {
		public AirportListObj domestic;
		public AirportListObj international;
	}

	public static class AirportListObj {
		public List<AirportInfo> hotList;
		public List<AirportInfo> airportList;
	}

	/**
	 * One airport entry. The two location fields start as false and an empty string, so ordinary
	 * entries need no setup for them.
	 */
	public static class AirportInfo {
		public String areaType;
		public boolean inter;
		/** 是否是地理定位item, 此项为非服务器数据 */
		public boolean isLocationItem = false;
		/** 显示定位文字，例如：定位城市，定位中 等状态*/
		public String locationText = "";
		public String code;
		public String hot;
		public String name;
		public String nameEn;
		public String city;
		public String cityEn;
		public String pinyin;
		public String shortCut;
		public String airportShortCut;
		public String headLetter;
		public String cityImageUrl;
		public String displayName;
		public String cityWeight;
		public String airportWeight;
		public String countryCode;
	}
}
