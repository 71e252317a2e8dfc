/*
 * Voice query response wrapping one EsbResultInfo with a success string, an error code, result
 * text and a nullable Integer type.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryVoiceResultInfo extends ApiResponseDataTMS {

    public EsbResultInfo esbRes;

    public class EsbResultInfo {
        public String success;
        public String errorMessageCode;
        public String result;
        public Integer type;
    }
}
