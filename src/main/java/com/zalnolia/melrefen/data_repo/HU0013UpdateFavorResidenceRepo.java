/*
 * Extends Repo with one update call that reuses the FavorResidenceInfo type nested in the
 * DeleteFavorResidenceInfo response model as its input.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorResidenceInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0013UpdateFavorResidenceRepo extends Repo {
    void updateFavorResidence(DeleteFavorResidenceInfo.FavorResidenceInfo favorResidenceInfo);
}
