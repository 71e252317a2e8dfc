/*
 * Response for deleting a saved delivery address, holding that address as a nested
 * FavorAddressInfo. The nested type has three constructors: an empty one, one that leaves id null,
 * and one that also sets id.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 删除收货Info信息
 */
public class DeleteFavorAddressInfo extends ApiResponseDataTMS {

    public FavorAddressInfo address;

    public static class FavorAddressInfo {
        public Long id;
        public String name;
        public String address;
        public String postcode;
        public String phone;

        public FavorAddressInfo() {
        }

        /**
         * id stays null here; use the five-argument constructor when the id is known.
         */
        public FavorAddressInfo(String name, String address, String postcode, String phone) {
            this.name = name;
            this.address = address;
            this.postcode = postcode;
            this.phone = phone;
        }

        public FavorAddressInfo(Long id, String name, String address, String postcode, String phone) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.postcode = postcode;
            this.phone = phone;
        }
    }

}
