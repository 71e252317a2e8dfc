/*
 * Wraps one EsbResultInfo holding errorMessageCode, result and success strings and a boxed Integer
 * type that can be null.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryVoiceResultInfo extends ApiResponseDataTMS {
    public EsbResultInfo esbRes;

    public class EsbResultInfo{
        public String errorMessageCode;
        public String result;
        public String success;
        public Integer type;
    }
}
