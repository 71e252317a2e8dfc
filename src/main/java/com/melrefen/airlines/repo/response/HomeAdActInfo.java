/*
 * Bean for a home-page activity block: a change flag, a hash and a list of items. Each item has
 * images, a title, a link, a click action, link arguments and a login flag stored as a string.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class HomeAdActInfo extends BeanEntity {
	public Act act;

	public static class Act {
		public boolean isChange;
		public String hash;
		public List<ActItem> list;

		public static class ActItem {
			public String img;
			public String clickAction;
			public String title;
			public String link;
			public String img4;
			public String img3;
			public String linkArgs;
			public String isLogin;
			public String img2;
		}
	}
}
