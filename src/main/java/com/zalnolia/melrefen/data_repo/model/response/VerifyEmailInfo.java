/*
 * Carries a list of EmailOwnerInfo records, each with Zh and En name parts, a corpCid and an
 * emailStatus.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class VerifyEmailInfo extends ApiResponseDataTMS {
    public List<EmailOwnerInfo> owners;

    public static class EmailOwnerInfo {
        public String firstNameZh;
        public String lastNameZh;
        public String firstNameEn;
        public String lastNameEn;
        public String corpCid;
        public String emailStatus;
    }
}
