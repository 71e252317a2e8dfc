package com.zalnolia.melrefen.business.location.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.business.location.callback.CityLocateListener;

import java.util.List;
import java.util.Locale;

/**
 * Finds the city the device is in: the last known fix of the system location providers and its
 * city by reverse geocoding. {@link #locate()} reports the city name to the
 * {@link com.zalnolia.melrefen.business.location.listener.CityLocateListener};
 * {@link #startLocate()} goes on to the city's airport in the airport list and reports its code to
 * the {@link CityLocateListener}. The caller holds the location permission. Each run reports once,
 * on the main thread.
 */
public class CityLocator {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CityLocateListener locateListener;
    private com.zalnolia.melrefen.business.location.listener.CityLocateListener cityListener;

    public CityLocator(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Listener of {@link #startLocate()}: hears the airport code of the located city. */
    public void setLocateListener(CityLocateListener listener) {
        this.locateListener = listener;
    }

    /** Listener of {@link #locate()}: hears the name of the located city. */
    public void setListener(com.zalnolia.melrefen.business.location.listener.CityLocateListener listener) {
        this.cityListener = listener;
    }

    /** Locates in the background and reports the airport code of the city. */
    public void startLocate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                locateAirport();
            }
        }, "CityLocator").start();
    }

    /** Locates in the background and reports the city name. */
    public void locate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                locateCity();
            }
        }, "CityLocator").start();
    }

    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
        } catch (SecurityException e) {
            location = null;
        }
        return location;
    }

    /** The city of the fix without the trailing "市"; null when it cannot be told. */
    private String cityOf(Location location) {
        String city = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    city = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality() : address.getAdminArea();
                }
            }
        } catch (Exception e) {
            city = null;
        }
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private void locateCity() {
        Location location = lastLocation();
        final String city = location == null ? null : cityOf(location);
        if (city == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (cityListener != null) {
                        cityListener.onLocateFail();
                    }
                }
            });
            return;
        }
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        post(new Runnable() {
            @Override
            public void run() {
                if (cityListener != null) {
                    cityListener.onLocateSuccess(city, lat, lon);
                }
            }
        });
    }

    private void locateAirport() {
        Location location = lastLocation();
        String city = location == null ? null : cityOf(location);
        Airport airport = null;
        if (city != null) {
            try {
                airport = AppInjector.getAirportManager().findAirportByCityNameOnBlocking(city, true);
            } catch (RuntimeException e) {
                airport = null;
            }
        }
        if (airport == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (locateListener != null) {
                        locateListener.onLocateFail();
                    }
                }
            });
            return;
        }
        final String code = airport.getCode();
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        post(new Runnable() {
            @Override
            public void run() {
                if (locateListener != null) {
                    locateListener.onLocateSuccess(code, lat, lon);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
