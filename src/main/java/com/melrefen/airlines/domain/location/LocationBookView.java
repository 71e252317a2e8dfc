/*
 * MVP view contract that receives a LocationBean to show and a request to clear shown locations.
 */
package com.melrefen.airlines.domain.location;

import com.melrefen.airlines.model.location.LocationBean;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface LocationBookView extends MvpView {

    void showLocation(LocationBean locationBean);

    void clearLocations();
}
