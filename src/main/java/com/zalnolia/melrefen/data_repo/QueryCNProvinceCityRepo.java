/*
 * Queries provinces and cities for a request object; the boolean selects cache-first lookup, and
 * no value is returned.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.QueryCNProvinceCityRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface QueryCNProvinceCityRepo extends Repo{
    void queryCNProvinceCity(boolean isCacheFirst, QueryCNProvinceCityRequest queryCNProvinceCityRequest);
}
