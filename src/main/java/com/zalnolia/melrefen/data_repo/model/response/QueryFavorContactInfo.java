/*
 * Favorite contacts response whose entries can merge in partial edits and report whether they are
 * complete.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFavorContactInfo extends ApiResponseDataTMS {

	public List<FavorContactInfo> contacts;

	public static class FavorContactInfo {
		public Long id;
		public String name;
		public String mobile;
		public String email;
		public String areacode;
		public boolean isDefault;

		/**
		 * Merges only when updateData carries the same non-null id. Each of name, email, mobile
		 * and areacode is copied only if it is non-empty, so a blank value never clears existing
		 * data. isDefault is never copied.
		 */
		public void update(FavorContactInfo updateData) {
			if (updateData == null) {
				return;
			}
			if (updateData.id == null || !updateData.id.equals(this.id)) { // id不匹配，直接返回
				return;
			}
			if (!TextUtils.isEmpty(updateData.name)) {
				this.name = updateData.name;
			}
			if (!TextUtils.isEmpty(updateData.email)) {
				this.email = updateData.email;
			}
			if (!TextUtils.isEmpty(updateData.mobile)) {
				this.mobile = updateData.mobile;
			}
			if (!TextUtils.isEmpty(updateData.areacode)) {
				this.areacode = updateData.areacode;
			}
		}

		/**
		 * 判断本联系人是否初始化
		 * 联系人姓名、手机号不能为空，且id有值
		 */
		public boolean isInit() {
			// The id must be positive, so a zero or negative id counts as not initialized even
			// when the name and mobile are set.
			if (this.id != null && this.id > 0L
					&& !TextUtils.isEmpty(this.name)
					&& !TextUtils.isEmpty(this.mobile)) {
				return true;
			}
			return false;
		}
	}
}
