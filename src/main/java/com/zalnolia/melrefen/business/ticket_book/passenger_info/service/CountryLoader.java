package com.zalnolia.melrefen.business.ticket_book.passenger_info.service;

import android.os.Handler;
import android.os.Looper;

import com.melrefen.airlines.model.airport.IssuingCountryInfo;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.callback.CountryLoadListener;
import com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache.QueryCountryCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryCountryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the country list the passenger forms choose issuing countries and nationalities from
 * (the older country repo; a cached answer of the last day is used). Each country of the answer's
 * sorted list becomes an IssuingCountryInfo with its code, name and pinyin. The repo answers on an
 * IO thread; the listener is told on the main thread.
 */
public class CountryLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QueryCountryCacheHttpRepo repo = new QueryCountryCacheHttpRepo();
    private CountryLoadListener listener;

    public void setListener(CountryLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        repo.setApiRepoCallback(new RepoCallback<QueryCountryInfo>() {
            @Override
            public void onStarted() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            @Override
            public void onSucceed(QueryCountryInfo data) {
                final List<IssuingCountryInfo> countries = toCountries(data);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(countries);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                final ApiThrowable error = throwable instanceof ApiThrowable
                        ? (ApiThrowable) throwable : new ApiThrowable(throwable);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(error);
                    }
                });
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        });
        repo.queryCountry(false);
    }

    private void post(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
    }

    private static List<IssuingCountryInfo> toCountries(QueryCountryInfo data) {
        List<IssuingCountryInfo> countries = new ArrayList<>();
        if (data == null || data.sortObj == null || data.sortObj.countryList == null) {
            return countries;
        }
        for (QueryCountryInfo.CountryInfo country : data.sortObj.countryList) {
            if (country == null) {
                continue;
            }
            com.melrefen.airlines.repo.response.QueryCountryInfo.NationlInfo nation =
                    new com.melrefen.airlines.repo.response.QueryCountryInfo.NationlInfo();
            nation.code = country.code;
            nation.name = country.name;
            nation.pinyin = country.pinyin;
            countries.add(IssuingCountryInfo.createCountryInfo(nation));
        }
        return countries;
    }
}
