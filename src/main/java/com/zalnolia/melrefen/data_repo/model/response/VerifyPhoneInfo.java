/*
 * Its nested EmailOwnerInfo is distinct from VerifyEmailInfo.EmailOwnerInfo despite the same
 * simple name, and it has mobileStatus where that one has emailStatus. Code that uses both must
 * qualify the names.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class VerifyPhoneInfo extends ApiResponseDataTMS {
    public List<EmailOwnerInfo> owners;

    public static class EmailOwnerInfo {
        public String firstNameZh;
        public String lastNameZh;
        public String firstNameEn;
        public String lastNameEn;
        public String corpCid;
        public String mobileStatus;
    }
}
