/*
 * Keeps a launch-screen ad in step with the CMS and shows it from local storage. fetchStartPic
 * asks the CMS repository for the "startPic" list, picks one entry on an IO thread, saves the list
 * under the START_AD_FILE/START_AD_KEY preference and calls downloadPic. downloadPic chooses a
 * picture URL for the screen type, then either reuses a file already in the ad directory or
 * downloads it; the chosen ad, with its local path, then overwrites that same preference.
 * showStartAd reads the preference back and gives the ad to the listener on the main thread.
 */
package com.zalnolia.melrefen.main.mvp_presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.common.SimpleSubscriber;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.AppDirs;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.mvp.BasePresenter;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ab;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class QueryStartAdPresenter extends BasePresenter {
    public interface ServiceApi {
        @GET
        Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);
    }

    public static void fetchStartPic(Source source) {
        AppComponent.getCmsRepo().queryCmsList("startPic", source).subscribe(new SimpleSubscriber() {
            @Override
            public final void onNext(Object obj) {
                ((ab) obj).a(new Observer() {
                    @Override
                    public final void onChanged(Object obj) {
                        final List cmsList = (List) obj;
                        // Moves the selection and the preference writes onto an IO thread.
                        Observable.just("").observeOn(Schedulers.io()).subscribe(new CommonHandleSubscriber() {
                            @Override
                            public final void onHandledNext(Object obj) {
                                // With no entries, any saved ad is cleared.
                                if (CollectionUtil.isEmpty(cmsList)) {
                                    SharedPreferencesUtil.remove(AppContext.getContext(), "START_AD_FILE", "START_AD_KEY");
                                    return;
                                }
                                // Pick the ad running now; otherwise the one starting soonest.
                                CmsInfo adInfo = null;
                                long currentTimeMillis = System.currentTimeMillis();
                                // min holds the shortest wait seen so far among ads that have not
                                // yet begun, and it starts at Long.MAX_VALUE.
                                long min = Math.min(Long.MAX_VALUE, Long.MAX_VALUE);
                                int i = 0;
                                while (true) {
                                    if (i >= cmsList.size()) {
                                        break;
                                    }
                                    CmsInfo tempAdInfo = (CmsInfo) cmsList.get(i);
                                    long begin = DateUtils.parseToMillis(tempAdInfo.getBegin(), "yyyy-MM-dd HH:mm:ss");
                                    long end = DateUtils.parseToMillis(tempAdInfo.getEnd(), "yyyy-MM-dd HH:mm:ss");
                                    // A begin or end that parses to zero or less counts as
                                    // unbounded. An ad that has begun is taken at once if it has
                                    // not ended; an ad that has begun and already ended matches
                                    // neither branch and is skipped.
                                    if (begin <= 0 || begin <= currentTimeMillis) {
                                        if (end <= 0 || end >= currentTimeMillis) {
                                            adInfo = tempAdInfo;
                                            break;
                                        }
                                    } else if (begin - currentTimeMillis <= min) {
                                        adInfo = tempAdInfo;
                                        min = begin - currentTimeMillis;
                                    }
                                    i++;
                                }
                                // No current or upcoming ad was found, so the saved one is
                                // cleared.
                                if (adInfo == null) {
                                    SharedPreferencesUtil.remove(AppContext.getContext(), "START_AD_FILE", "START_AD_KEY");
                                    return;
                                }
                                // The whole list is saved under the same key; downloadPic
                                // overwrites it with the chosen ad once the picture is found or
                                // downloaded.
                                Map<String, Object> jsonMap = new HashMap<>();
                                jsonMap.put("startPic", cmsList);
                                SharedPreferencesUtil.putString(AppContext.getContext(), "START_AD_FILE", "START_AD_KEY", GsonWrap.toJsonWithOptions(jsonMap, false));
                                "download ===>> adInfo = ".concat(String.valueOf(adInfo));
                                downloadPic(adInfo);
                            }
                        });
                    }
                });
            }
        });
    }

    private static void downloadPic(CmsInfo cmsInfo) {
        if (cmsInfo == null) {
            return;
        }
        String picUrl = "";
        if (cmsInfo != null) {
            // Screen types 0 to 3 select img to img4. Any other type, or an empty URL for the
            // type, falls back to img.
            switch (ScreenUtil.getScreenType(AppContext.getContext().getApplicationContext())) {
                case 0:
                    picUrl = cmsInfo.getImg();
                    break;
                case 1:
                    picUrl = cmsInfo.getImg2();
                    break;
                case 2:
                    picUrl = cmsInfo.getImg3();
                    break;
                case 3:
                    picUrl = cmsInfo.getImg4();
                    break;
                default:
                    picUrl = cmsInfo.getImg();
                    break;
            }
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = cmsInfo.getImg();
            }
        }
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        // The name is the ad id plus the last path segment of the URL: id 12 with
        // ".../ads/pic.png" gives "12_pic.png". A URL with no slash is used whole.
        String tempName = cmsInfo.getId() + "_" + picUrl.substring(picUrl.lastIndexOf("/") + 1);
        File downloadDir = AppDirs.getStartAdDir();
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        File tempFile = new File(downloadDir + File.separator + tempName);
        // The download is written under the ".tmp" name and renamed to tempFile's name only when
        // complete, so a file at tempFile's path is a finished picture.
        File file = new File(downloadDir + File.separator + (tempName + ".tmp"));
        // The picture is already on disk, so its path is recorded and the ad saved without
        // downloading again.
        if (tempFile.exists()) {
            cmsInfo.setLocalFilePath(tempFile.getPath());
            SharedPreferencesUtil.putString(AppContext.getContext(), "START_AD_FILE", "START_AD_KEY", GsonWrap.toJsonWithOptions(cmsInfo, false));
            return;
        }
        // Runs on an IO thread: QueryStartAdPresenter$5 writes and renames the file and removes
        // older ones, then QueryStartAdPresenter$4 saves the ad with the returned path.
        new Retrofit.Builder().baseUrl("http://cms.example/").addCallAdapterFactory(RxJavaCallAdapterFactory.a())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build()
                .create(ServiceApi.class).downloadPicFromNet(picUrl)
                .map(new QueryStartAdPresenter$5(file, downloadDir)).subscribeOn(Schedulers.io())
                .subscribe(new QueryStartAdPresenter$4(cmsInfo));
    }

    public static void showStartAd(final StartAdListener listener) {
        Observable.just(SharedPreferencesUtil.getString(AppContext.getContext(), "START_AD_FILE", "START_AD_KEY"))
                .map(new Func1<String, CmsInfo>() {
                    @Override
                    public final CmsInfo call(String startInfoStr) {
                        if (!TextUtils.isEmpty(startInfoStr)) {
                            CmsInfo cmsInfo = GsonWrap.fromJson(startInfoStr, CmsInfo.class);
                            if (cmsInfo != null) {
                                String localPath = cmsInfo.getLocalFilePath();
                                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                                    long currentTime = System.currentTimeMillis();
                                    long begin = DateUtils.parseToMillis(cmsInfo.getBegin(), "yyyy-MM-dd HH:mm:ss");
                                    long end = DateUtils.parseToMillis(cmsInfo.getEnd(), "yyyy-MM-dd HH:mm:ss");
                                    if ((begin <= 0 || begin <= currentTime) && (end <= 0 || end >= currentTime)) {
                                        return cmsInfo;
                                    }
                                }
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber() {
                    @Override
                    public final void onHandledNext(Object obj) {
                        listener.onShow((CmsInfo) obj);
                    }

                    @Override
                    public final boolean onHandledError(PromptMessage apiError) {
                        // Returns true for every error, and onShow is not called.
                        return true;
                    }
                });
    }

    /**
     * Receives the ad chosen by showStartAd on the main thread.
     */
    public interface StartAdListener {
        void onShow(CmsInfo cmsInfo);
    }
}
