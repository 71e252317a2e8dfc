/*
 * Response holding one saved address. Its nested FavorAddressInfo also serves as a plain value
 * object with three constructors.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 添加、删除、修改、查询 联系方式返回
 */
public class DeleteFavorAddressInfo extends ApiResponseDataTMS {

    public static class FavorAddressInfo {
        //id:常用地址编号   name:联系人  address:联系人地址  postcode 邮编 phone:联系人电话
        public Long id;
        public String name;
        public String address;
        public String postcode;
        public String phone;

        /**
         * The no-argument constructor leaves every field null.
         */
        public FavorAddressInfo() {
        }

        /**
         * Leaves id null; use the five-argument form when the id is known.
         */
        public FavorAddressInfo(String name, String address, String postcode, String phone) {
            this.name = name;
            this.address = address;
            this.postcode = postcode;
            this.phone = phone;
        }

        /**
         * The boxed Long id accepts null, so this form can also build a record with no id.
         */
        public FavorAddressInfo(Long id, String name, String address, String postcode, String phone) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.postcode = postcode;
            this.phone = phone;
        }
    }

    public FavorAddressInfo address;
}
