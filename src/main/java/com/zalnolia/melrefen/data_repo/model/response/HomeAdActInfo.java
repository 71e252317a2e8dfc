/*
 * Bean for an activity block. Act carries a hash, an isChange flag and a list of ActItem entries.
 * Each entry has up to four image strings, link data, a title and a click action.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class HomeAdActInfo extends BeanEntity {
	public Act act;

	public static class Act {
		public String hash;
		public boolean isChange;
		public List<ActItem> list;

		public static class ActItem {
			public String img;
			public String img2;
			public String img3;
			public String img4;
			/**
			 * Kept as a String rather than a boolean, so callers compare its text.
			 */
			public String isLogin;
			public String link;
			public String linkArgs;
			public String title;
			public String clickAction;
		}
	}
}
