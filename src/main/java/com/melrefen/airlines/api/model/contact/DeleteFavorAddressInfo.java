/*
 * Response for deleting a favourite address. It extends the shared TMS response type and carries
 * the affected address as a nested FavorAddressInfo. That nested class is Serializable, so it can
 * go through Java object serialization.
 */
package com.melrefen.airlines.api.model.contact;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.io.Serializable;

public class DeleteFavorAddressInfo extends ApiResponseDataTMS {


    public FavorAddressInfo address;

    public static class FavorAddressInfo implements Serializable {
        public String postcode;
        public String phone;
        public String address;
        public String name;
        /**
         * A boxed Long, so the id can be null.
         */
        public Long id;

        public FavorAddressInfo() {
        }

        /**
         * Leaves id null; use the five-argument constructor when the id is known.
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
