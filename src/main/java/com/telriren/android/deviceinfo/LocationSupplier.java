package com.telriren.android.deviceinfo;

import android.content.Context;
import android.location.LocationManager;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class LocationSupplier implements Supplier {
    private final Context context;
    private final LocationManager locationManager;

    public static LocationSupplier create(Context context, LocationManager locationManager){
        return new LocationSupplier(context, locationManager);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getLocationInfo(context, locationManager);
    }

    private LocationSupplier(Context context, LocationManager locationManager){
        this.context = context;
        this.locationManager = locationManager;
    }
}
