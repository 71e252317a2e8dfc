/*
 * Stores and serves the launch advertisement. saveStartAds takes a server list and picks one ad
 * that is running now or, failing that, the one soonest to start. It saves the list as JSON under
 * "START_AD_FILE"/"START_AD_KEY" in SharedPrefs and makes sure that ad's image is on disk,
 * downloading it on an io thread when it is absent. fetchStartAd later reads the same key and
 * parses it as one CmsInfo. It drops that ad if its local image or its time window fails the
 * checks, then hands the survivor to the callback on the main thread. The two methods meet only at
 * that preference entry, so a fetch finds nothing until something has written it.
 */
package com.melrefen.airlines.domain.activities;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.melrefen.airlines.data.common.ResultSubscriber;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.common.ErrorInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import adfilter.StartAdFilter;
import app.AppContextHolder;
import com.zalnolia.hnairlib.util.CollectionUtil;
import netsetup.BuilderExtras;
import presenter.BasePresenter;
import util.DateHelper;
import util.SharedPrefs;
import webapi.FullUrl;
import webapi.HttpGet;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.H_2;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class QueryStartAdPresenter extends BasePresenter {

    /**
     * Receives the ad produced by fetchStartAd's checks, on the main thread.
     */
    public interface StartAdCallback {
        void onStartAdReady(CmsInfo cmsInfo);
    }

    @Keep
    public interface ServiceApi {
        /**
         * GET to the full image URL given at call time; the raw body is handed to
         * DownloadToFileMapper.
         */
        @HttpGet
        Observable<ResponseBody> downloadPicFromNet(@FullUrl String url);
    }

    public static void fetchStartAd(final StartAdCallback callback) {

        // The preference read runs here on the calling thread, because just() takes an already
        // computed value; only the map and the later steps run on the io scheduler.
        Observable.just(
                        SharedPrefs.getString(
                                AppContextHolder.getContext(),
                                "START_AD_FILE", "START_AD_KEY",
                                false))
                .map(new Func1<String, CmsInfo>() {
                    @Override
                    public CmsInfo call(String startAdJson) {
                        CmsInfo mCmsInfo = null;
                        // An empty or missing string yields null without any parsing.
                        if (!TextUtils.isEmpty(startAdJson)) {
                            mCmsInfo = GsonWrap.fromJson(startAdJson, CmsInfo.class);
                            if (mCmsInfo != null) {
                                String localFilePath = mCmsInfo.getLocalFilePath();
                                // The ad is dropped when no local file path was recorded or when
                                // d_2.d rejects that path.
                                if (TextUtils.isEmpty(localFilePath)
                                        || !androidx.compose.foundation.text.d_2.d(localFilePath)) {
                                    mCmsInfo = null;
                                } else {
                                    long now = System.currentTimeMillis();
                                    long begin = DateHelper.parseMillis(
                                            mCmsInfo.getBegin(),
                                            "yyyy-MM-dd HH:mm:ss");
                                    long end = DateHelper.parseMillis(
                                            mCmsInfo.getEnd(),
                                            "yyyy-MM-dd HH:mm:ss");
                                    // A non-positive begin or end counts as no limit; otherwise
                                    // the ad is dropped before begin or after end. Example: with
                                    // begin one hour ahead of now, begin > now holds, so null is
                                    // returned.
                                    if ((begin > 0 && begin > now)
                                            || (end > 0 && end < now)) {
                                        mCmsInfo = null;
                                    }
                                }
                            }
                        }
                        // null can be emitted; StartAdFilter, built with the same callback,
                        // decides which items reach onHandledNext.
                        return mCmsInfo;
                    }
                })
                .filter(new StartAdFilter(callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CmsInfo>() {

                    @Override
                    public void onHandledNext(CmsInfo cmsInfo) {

                        callback.onStartAdReady(cmsInfo);
                    }

                    @Override
                    public boolean onHandledError(ErrorInfo error) {
                        // Every error is answered with true and the callback is not called, so a
                        // failed read shows no ad.
                        return true;
                    }
                });
    }

    public static void saveStartAds(final List<CmsInfo> startAdJsons) {
        // An empty or null list, or one with no usable ad, only removes the stored entry.
        if (!CollectionUtil.isEmpty(startAdJsons)) {
            long now = System.currentTimeMillis();
            int finalindex = -1;
            long finaladgap = Long.MAX_VALUE;
            // 优先选择当前有效的广告，否则选择最近即将开始的广告
            for (int i = 0; i < startAdJsons.size(); i++) {
                CmsInfo info = startAdJsons.get(i);
                long begin = DateHelper.parseMillis(
                        info.getBegin(), "yyyy-MM-dd HH:mm:ss");
                long end = DateHelper.parseMillis(
                        info.getEnd(), "yyyy-MM-dd HH:mm:ss");
                // A future ad becomes the candidate only if its start gap is no larger than the
                // best so far; because of <=, a later ad wins a tie. Example: with now 1000,
                // begins of 5000 and then 3000 give gaps of 4000 and 2000, so index 1 is held.
                if (begin > 0 && begin > now) {
                    long adgap = begin - now;
                    if (adgap <= finaladgap) {
                        finalindex = i;
                        finaladgap = adgap;
                    }
                    continue;
                }
                // Ads whose end has passed are never chosen.
                if (end > 0 && end < now) {
                    continue;
                }
                // The first ad that is neither future nor ended is taken at once, replacing any
                // future candidate. With now 1000, a third ad with begin 500 and end 2000 ends the
                // loop with index 2.
                finalindex = i;
                break;
            }
            if (finalindex > -1) {
                // 保存json字符串
                Map<String, List<CmsInfo>> mStartPicJson = new HashMap<>();
                // The whole list is stored, not just the chosen ad, wrapped under the key
                // startPic.
                mStartPicJson.put("startPic", startAdJsons);
                String jsonStr = GsonWrap.toJson(mStartPicJson);
                SharedPrefs.putString(AppContextHolder.getContext(),
                        "START_AD_FILE", "START_AD_KEY",
                        jsonStr, false);

                CmsInfo startAdInfo = startAdJsons.get(finalindex);
                String url = "";
                startAdInfo.toString();
                // The int returned by H_2.i chooses the image field: 0 gives Img, 1 Img2, 2 Img3,
                // 3 Img4, and any other value Img.
                int networkState = H_2.i(
                        AppContextHolder.getContext()
                                .getApplicationContext());
                startAdInfo.getImg();
                // 根据网络类型选择图片
                switch (networkState) {
                    case 0:
                        url = startAdInfo.getImg();
                        break;
                    case 1:
                        url = startAdInfo.getImg2();
                        break;
                    case 2:
                        url = startAdInfo.getImg3();
                        break;
                    case 3:
                        url = startAdInfo.getImg4();
                        break;
                    default:
                        url = startAdInfo.getImg();
                        break;
                }
                // An empty variant falls back to Img; if Img is empty too, nothing is downloaded,
                // but the list stays saved.
                if (TextUtils.isEmpty(url)) {
                    url = startAdInfo.getImg();
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // 尝试下载图片
                int index = url.lastIndexOf("/") + 1;
                // The name is the ad id plus the last URL path segment; for example, id 7 and a
                // URL ending in /a/b.jpg give 7_b.jpg.
                final String fileName =
                        startAdInfo.getId() + "_" + url.substring(index);
                File dir = androidx.compose.runtime.b_2.j();
                // mkdir creates only the final directory, not any missing parents.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File tmpFile = new File(dir + File.separator + fileName);
                File saveFile = new File(dir + File.separator + fileName + ".tmp");
                // When the file named without the .tmp suffix already exists, its path is recorded
                // on the ad. This single CmsInfo then replaces the list JSON just written under
                // the same key, and that single-object form is what fetchStartAd parses.
                if (tmpFile.exists()) {
                    startAdInfo.setLocalFilePath(tmpFile.getPath());
                    String string = GsonWrap.toJson(startAdInfo);
                    SharedPrefs.putString(AppContextHolder.getContext(),
                            "START_AD_FILE", "START_AD_KEY",
                            string, false);
                } else {
                    // Otherwise a new Retrofit client is built for this one download, with the
                    // RxJava call adapter and BuilderExtras.create() passed to builder.b.
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl("https://m.airline.example/");
                    builder.addCallAdapterFactory(RxJavaCallAdapterFactory.d());
                    builder.b(BuilderExtras.create());
                    ServiceApi service = builder.build().create(ServiceApi.class);
                    // Both the download and the mapping with saveFile and dir run on the io
                    // scheduler, and PicDownloadSubscriber receives the result along with
                    // startAdInfo. This method returns before either of them finishes.
                    service.downloadPicFromNet(url)
                            .map(new DownloadToFileMapper(saveFile, dir))
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    new PicDownloadSubscriber(startAdInfo));
                }
            } else {
                // A non-empty list whose ads have all ended also clears the stored entry.
                SharedPrefs.remove(AppContextHolder.getContext(),
                        "START_AD_FILE", "START_AD_KEY");
            }
        } else {
            SharedPrefs.remove(AppContextHolder.getContext(),
                    "START_AD_FILE", "START_AD_KEY");
        }
    }
}
