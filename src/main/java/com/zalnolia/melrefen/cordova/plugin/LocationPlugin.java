/*
 * Answers the page's getLocationGeoInfo request with the current city. It asks the host activity
 * for the LOCATION permission, runs a CityLocator when the permission is granted, and replies
 * through the callback from the locator or permission callbacks. Only the city name is returned,
 * and denial and locate failure give the same error response.
 */
package com.zalnolia.melrefen.cordova.plugin;

import com.google.gson.JsonObject;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.location.locator.CityLocator;
import com.zalnolia.melrefen.business.location.listener.CityLocateListener;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

public class LocationPlugin extends BaseCordovaPlugin {
    private static final String ACTION_GET_LOCATION_GEO_INFO = "getLocationGeoInfo";

    @Override
    protected boolean handleExecute(String action, CordovaArgs args, final CallbackContext callbackContext) {
        try {
            if ("getLocationGeoInfo".equals(action)) {
                ((BaseActivity)this.getActivity()).applyPermission("LOCATION", new BaseActivity.PermissionCallback() {
                    @Override
                    public void onAllowPermission() {
                        CityLocator locator = new CityLocator(LocationPlugin.this.getContext());
                        locator.setListener(new CityLocateListener() {
                            @Override
                            public void onLocateSuccess(String city, double latitude, double longitude) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("city", city);
                                // Latitude and longitude are received but not included, so the
                                // success body holds only the city.
                                callbackContext.success(CordovaResponseUtil.createSucceedResponse(jsonObject));
                            }

                            @Override
                            public void onLocateFail() {
                                callbackContext.error(CordovaResponseUtil.createErrorResponse("未定位到城市"));
                            }
                        });
                        locator.locate();
                    }

                    @Override
                    public void onDenyPermission() {
                        callbackContext.error(CordovaResponseUtil.createErrorResponse("未定位到城市"));
                    }
                });
                // True is returned before the permission or location result arrives, and the page
                // is answered later from the callbacks above.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String returnStr = "error, exception occurred:" + e;
            callbackContext.error(returnStr);
            return false;
        }
    }
}
