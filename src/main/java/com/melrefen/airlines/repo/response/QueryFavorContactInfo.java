/*
 * Response listing saved contacts. Each FavorContactInfo can merge edits from another instance
 * with the same id, and can report whether it holds a stored id plus a name and mobile.
 */
package com.melrefen.airlines.repo.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * 常用联系人信息
 */
public class QueryFavorContactInfo extends ApiResponseDataTMS {

    public List<FavorContactInfo> contacts;

    public static class FavorContactInfo {
        public Long id;
        public String name;
        public String email;
        public String mobile;
        public String areacode;
        public boolean isDefault; //true，默认的联系人

        public void update(FavorContactInfo favorContactInfo) {
            if (favorContactInfo == null) {
                return;
            }
            // The merge goes ahead only when the incoming id is non-null and equals this contact's
            // id, so a contact whose own id is null never matches.
            if (favorContactInfo.id == null || !favorContactInfo.id.equals(id)) {
                return;
            }
            // Each text field is copied only when non-empty, so an incoming null or "" never
            // clears a value; isDefault is never changed.
            if (!TextUtils.isEmpty(favorContactInfo.name)) {
                this.name = favorContactInfo.name;
            }
            if (!TextUtils.isEmpty(favorContactInfo.email)) {
                this.email = favorContactInfo.email;
            }
            if (!TextUtils.isEmpty(favorContactInfo.mobile)) {
                this.mobile = favorContactInfo.mobile;
            }
            if (!TextUtils.isEmpty(favorContactInfo.areacode)) {
                this.areacode = favorContactInfo.areacode;
            }
        }

        /**
         * 当前这个人是否是初始化的数据(id>0;姓名,手机不为空)
         */
        public boolean isInit() {
            // For example, id 0 gives false even when name and mobile are set.
            return id != null && id > 0 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile);
        }
    }

}
