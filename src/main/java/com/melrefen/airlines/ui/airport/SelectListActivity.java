/*
 * Lets the user pick one entry (a country or area code, a province, a city or a language) from a
 * server-loaded list, and hands it back to the caller through setResult before finishing. The
 * intent's SEARCH_FOR_KEY extra decides which loader onCreate starts. Each loader creates its
 * presenter on first use and installs a new view callback on it. That callback turns the response
 * into SelectListInfo rows, stores them in displayList and searchSourceList, and builds a new
 * adapter. Typing in the search box re-filters searchSourceList with filterCountries or
 * filterCities, chosen by the same searchType, while side-bar letters jump the list to a section.
 */
package com.melrefen.airlines.ui.airport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.domain.airport.QueryCNProvinceCityView;
import com.melrefen.airlines.domain.airport.QueryCountryView;
import com.melrefen.airlines.domain.airport.QueryLanInfoView;
import com.melrefen.airlines.domain.airport.QueryProvinceView;
import com.melrefen.airlines.domain.airport.SelectCNProvinceCityPresenter;
import com.melrefen.airlines.domain.airport.SelectCountryPresenter;
import com.melrefen.airlines.domain.airport.SelectLanPresenter;
import com.melrefen.airlines.domain.airport.SelectProvincePresenter;
import com.melrefen.airlines.model.airport.SelectListInfo;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.request.QueryCNProvinceCityRequest;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.LoadingPopup;
import com.zalnolia.hnairlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the side bar's letter listener and as the TextWatcher on its own search box, so
 * index touches and live filtering are both handled here.
 */
public class SelectListActivity extends BaseTitleNavigationActivity implements
        SelectListSideBar.OnTouchingLetterChangedListener, TextWatcher {
    /**
     * Extra name under which country, province and city choices are returned; language choices go
     * back under the literal "EXTRA_RESULT_KEY_SELECT_LANGUAGE" instead, so callers must read the
     * key that matches the mode they launched. Every key here is prefixed with this class's name.
     */
    public static final String EXTRA_RESULT_KEY = SelectListActivity.class.getName()
            + "_EXTRA_RESULT_KEY_SELECT_LIST";

    /**
     * Extra whose value must be one of the SEARCH_FOR_*_KEY strings; any other value, or none at
     * all, makes onCreate start no loader.
     */
    public static final String SEARCH_FOR_KEY = SelectListActivity.class.getName()
            + "_SEARCH_FOR";

    /**
     * Extra holding the text set as the page title in onCreate.
     */
    public static final String PAGE_TITLE_KEY = SelectListActivity.class.getName()
            + "_PAGE_TITLE";

    /**
     * Extra holding the hint text for the search box.
     */
    public static final String EDIT_TEXT_KEY = SelectListActivity.class.getName()
            + "_EDIT_TEXT";

    /**
     * Mode value for the language list; in this mode onCreate hides both the search box and the
     * side bar.
     */
    public static final String SEARCH_FOR_LAN_KEY = SelectListActivity.class.getName()
            + "_SEARCH_FOR_LAN";

    /**
     * Mode value sharing loadCountries and filterCountries with the area-code mode; unlike that
     * mode, hot rows are not placed at the head of the list.
     */
    public static final String SEARCH_FOR_COUNTRY_KEY = SelectListActivity.class.getName()
            + "_SEARCH_FOR_COUNTRY";

    // 国际区号 searchType
    public static final String SEARCH_FOR_AREACODE_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_AREACODE";

    // 美国省份
    public static final String SEARCH_FOR_US_PROVINCE_KEY = SelectListActivity.class.getName()
            + "_SEARCH_FOR_US_PROVINCE";

    // 中国省份
    public static final String SEARCH_FOR_CN_PROVINCE_KEY = SelectListActivity.class.getName()
            + "_SEARCH_FOR_CN_PROVINCE";

    //  中国城市
    public static final String SEARCH_FOR_CN_CITY_KEY = SelectListActivity.class.getName()
            + "_SEARCH_FOR_CN_CITY";

    // 被选中的省份
    public static final String SELECTED_PROVINCE_KEY = SelectListActivity.class.getName()
            + "_SELECTED_PROVINCE";

    /**
     * Gets a new adapter after every successful load; its setSelection is how side-bar touches
     * scroll the list.
     */
    public ListView listView;
    /**
     * Its letters come from the server response, its height is recomputed in onResume, and it is
     * made invisible while search results are shown.
     */
    public SelectListSideBar sideBar;
    /**
     * Besides taking input, it supplies the window token used to hide the keyboard, and its height
     * is subtracted from the side bar's height in onResume.
     */
    public SelectListEditText editText;
    /**
     * Parent view for the loading, error and no-data popups shown by every loader.
     */
    public ViewGroup containerLayout;
    /**
     * Null until the first successful load and rebuilt by each later one, which is why
     * onTextChanged and onLetterChanged check it before use.
     */
    public SelectListAdapter adapter;
    // 保存加载到的完整原始数据，供搜索时使用
    public List searchSourceList;
    // 保存加载到的显示数据，供切换列表使用
    public List displayList;

    /**
     * Starts as an empty string, but onCreate overwrites it with the SEARCH_FOR_KEY extra, which
     * is null when the extra is absent; every comparison calls equals on a constant, so a null
     * value simply matches no mode.
     */
    public String searchType = "";

    /**
     * Found through an id from another package's R class; only its layout height is used, in
     * onResume.
     */
    public View titleNavigationLayout;

    // 查询语言
    public SelectLanPresenter lanPresenter;
    // 查询国际区号
    public SelectCountryPresenter countryPresenter;
    // 查询美国省份
    public SelectProvincePresenter provincePresenter;
    // 查询中国省份城市
    public SelectCNProvinceCityPresenter cnProvinceCityPresenter;

    // 被选中的省份
    public String selectedProvinceKey = "";

    /**
     * Reads title, hint and mode from the intent, wires the side bar and search box to this
     * activity, and then defers the data load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ticket_book__selectlist__layout);
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();

        sideBar = findViewById(R.id.sb_selectListRightPinyin);
        editText = findViewById(R.id.et_selectList);
        titleNavigationLayout = findViewById(wendu.dsbridge.R.id.lnly_title_navigation);
        containerLayout = findViewById(R.id.containerLayout);
        TextView popupWindow = findViewById(R.id.tv_selectListPinyin);
        // The side bar shows the letter being touched in this TextView.
        sideBar.setTextView(popupWindow);
        sideBar.setOnTouchingLetterChangedListener(this);
        // From here on every edit runs onTextChanged, which does nothing until a load has created
        // the adapter.
        editText.addTextChangedListener(this);

        listView = findViewById(R.id.lv_selectList);
        String pageTitle = "";
        String editTextShowString = "";
        // Without an intent all three values stay empty, so the title and hint are blank and,
        // since searchType stays "", no loader runs.
        if (getIntent() != null) {
            searchType = getIntent().getStringExtra(SEARCH_FOR_KEY);
            pageTitle = getIntent().getStringExtra(PAGE_TITLE_KEY);
            editTextShowString = getIntent().getStringExtra(EDIT_TEXT_KEY);
        }
        setTitleNavigationMiddleTitle(pageTitle);
        editText.setHint(editTextShowString);

        // Posting defers the load to a later pass of the main thread's message queue, after
        // onCreate has returned. Modes are tested in order against the constants, and a searchType
        // that matches none of them loads nothing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (SEARCH_FOR_COUNTRY_KEY.equals(searchType) || SEARCH_FOR_AREACODE_KEY.equals(searchType)) {
                    loadCountries();
                } else if (SEARCH_FOR_US_PROVINCE_KEY.equals(searchType)) {
                    loadProvinces();
                } else if (SEARCH_FOR_CN_PROVINCE_KEY.equals(searchType)) {
                    // Province mode sends type "1" with no key.
                    loadCnProvinceCities("1", null);
                } else if (SEARCH_FOR_CN_CITY_KEY.equals(searchType)) {
                    // City mode reads the province key given by the caller and sends it with type
                    // "2"; if the extra is missing the key is null.
                    selectedProvinceKey = getIntent().getStringExtra(SELECTED_PROVINCE_KEY);
                    loadCnProvinceCities("2", selectedProvinceKey);
                } else if (SEARCH_FOR_LAN_KEY.equals(searchType)) {
                    loadLanguages();
                    // The language list offers no search or letter index, so both views are hidden
                    // once its load has started.
                    editText.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only passes the new intent on; getIntent and searchType are not updated, so a relaunch with
     * different extras keeps the current mode and list.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Sizes the side bar to the screen height left after the search box, the title bar and the
     * status bar, each time the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // For example, a 2000 px screen with a 120 px search box, a 150 px title bar and an 80 px
        // status bar gives 2000 - 120 - 150 - 80 = 1650 px.
        float heightNeed = DensityUtil.getScreenHeight(context) - editText.getLayoutParams().height
                - titleNavigationLayout.getLayoutParams().height - ScreenUtil.getStatusBarHeight
                (context);
        // The cast requires the side bar's parent to be a FrameLayout; any other parent makes it
        // throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sideBar
                .getLayoutParams();
        layoutParams.height = (int) heightNeed;
        sideBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the tracking code on every start, including a return from the background, not only
        // on first creation.
        TrackerUtils.trackEventCodeOnly2("300203");
    }

    /**
     * Reuses one presenter across retries but installs a new view each call, so every retry button
     * below calls back into this method and rebuilds the whole list.
     */
    public void loadLanguages() {
        if (lanPresenter == null) {
            lanPresenter = new SelectLanPresenter();
        }
        lanPresenter.setView(new QueryLanInfoView() {
            @Override
            public void showError(Throwable throwable) {
                // Drops the error when canDoUiOperation reports that the screen can no longer be
                // updated.
                if (!canDoUiOperation()) {
                    return;
                }
                // Network failures offer a retry that reruns this load; any other error shows a
                // no-data popup with no retry.
                if (throwable instanceof NetThrowable) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            ApiUtil.getThrowableMsg(throwable), new LoadingPopup
                                    .LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    loadLanguages();
                                }
                            });
                } else {
                    getLoadingManager().showNoDataPopup(containerLayout,
                            ApiUtil.getThrowableMsg(throwable));
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showCancelled() {
                // In this mode the list loading popup is shown from showCancelled, while
                // showLoading does nothing.
                getLoadingManager().showListLoadingPopupAsync(containerLayout, "");
            }

            @Override
            public void showLanInfo(QueryLanInfo queryLanInfo) {
                if (!canDoUiOperation()) {
                    return;
                }
                // A null response, a null list and an empty list all count as no data and show the
                // retry popup; returning here leaves any earlier adapter in place.
                if (queryLanInfo == null || queryLanInfo.countryLanguageList == null ||
                        queryLanInfo.countryLanguageList.size() == 0) {
                    getLoadingManager().showExceptionPopup(containerLayout, getString(wendu.dsbridge.R
                            .string.melrefen_common__no_data_note), new LoadingPopup
                            .LoadingExceptionCallBack() {
                        @Override
                        public void onRetry() {
                            loadLanguages();
                        }
                    });
                    return;
                }
                // Each language row uses the six-argument constructor, which carries the web link
                // and the country's language items that the selection handler reads back as
                // mLanInfoItems.
                List newlist = new ArrayList();
                for (int i = 0; i < queryLanInfo.countryLanguageList.size(); i++) {
                    QueryLanInfo.LanInfo lanInfo = queryLanInfo.countryLanguageList.get(i);
                    newlist.add(new SelectListInfo(lanInfo.countryName,
                            lanInfo.countryLanguage,
                            null,
                            null,
                            lanInfo.webUrl,
                            lanInfo.languageUrlList)
                    );
                }
                // Clears any loading or error popup before the new list is attached.
                getLoadingManager().hideAllViews();
                adapter = new SelectListAdapter(context, listView, newlist);
                adapter.setListener(new SelectListAdapter.OnSelectListListener() {
                    @Override
                    public void onSelected(SelectListInfo selectListInfo) {
                        // A row named "中国" with exactly one language item returns that item at
                        // once; the same row with two or more items, and every other row, opens
                        // the popup so the user picks one item there.
                        if ("中国".equalsIgnoreCase(selectListInfo.name) && !CollectionUtil
                                .isEmpty(selectListInfo.mLanInfoItems) && selectListInfo.mLanInfoItems.size() ==
                                1) {
                            QueryLanInfo.LanInfoItem lanInfoItem = selectListInfo.mLanInfoItems.get(0);
                            Intent intent = new Intent();
                            // Language results use their own extra name rather than
                            // EXTRA_RESULT_KEY.
                            intent.putExtra("EXTRA_RESULT_KEY_SELECT_LANGUAGE", lanInfoItem);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            return;
                        }
                        SelectListPopupWindow popupWindow = new SelectListPopupWindow(context,
                                selectListInfo.mLanInfoItems,
                                new SelectListPopupAdapter.OnSelectLanListener() {
                                    @Override
                                    public void onSelected(QueryLanInfo.LanInfoItem selectLan) {
                                        Intent intent = new Intent();
                                        intent.putExtra("EXTRA_RESULT_KEY_SELECT_LANGUAGE", selectLan);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                });
                        // The popup is anchored to the decor view of the context's window, at the
                        // bottom centre with no offset.
                        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });
                listView.setAdapter(adapter);
            }

            @Override
            public void hideLoading() {
                getLoadingManager().hideAllViews();
            }
        });
        // Starts the request; the response comes back through the view installed just above.
        lanPresenter.loadLanInfo();
    }

    /**
     * Loads either the province list (type "1") or the cities of one province (type "2" with key).
     * Because type and key are final and captured, every retry repeats exactly the same request.
     */
    public void loadCnProvinceCities(final String type, final String key) {
        if (cnProvinceCityPresenter == null) {
            cnProvinceCityPresenter = new SelectCNProvinceCityPresenter();
        }
        cnProvinceCityPresenter.setView(new QueryCNProvinceCityView() {
            @Override
            public void showProvinces(QueryProvinceInfo queryProvinceInfo) {
                // The response must carry the letter index and both the display and sort payloads;
                // if any of them is missing, the no-data popup offers a retry with the same type
                // and key.
                if (queryProvinceInfo == null
                        || queryProvinceInfo.firstCityLetter == null
                        || queryProvinceInfo.showObj == null
                        || queryProvinceInfo.sortObj == null) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            getString(wendu.dsbridge.R.string.melrefen_common__no_data_note),
                            new LoadingPopup.LoadingExceptionCallBack() {
                        @Override
                        public void onRetry() {
                            loadCnProvinceCities(type, key);
                        }
                    });
                    return;
                }

                // The side bar's letters come from the server rather than a fixed alphabet, and
                // invalidate redraws it with them.
                sideBar.setLetters(queryProvinceInfo.firstCityLetter);
                sideBar.invalidate();
                List list = new ArrayList();
                List hotlist = new ArrayList();
                List searchList = new ArrayList();
                final List<QueryProvinceInfo.CityInfo> oldCityList;
                final List<QueryProvinceInfo.CityInfo> newCityList;
                final List<QueryProvinceInfo.CityInfo> hotInfoList;
                if (queryProvinceInfo.showObj != null) {
                    // showObj.cityList fills the visible list, sortObj.cityList becomes the search
                    // source and showObj.hotList becomes the hot section, so the rows searched can
                    // differ from the rows shown.
                    oldCityList = queryProvinceInfo.showObj.cityList;
                    newCityList = queryProvinceInfo.sortObj.cityList;
                    hotInfoList = queryProvinceInfo.showObj.hotList;
                    QueryProvinceInfo.CityInfo cityVo;
                    if (oldCityList != null) {
                        for (int i = 0; i < oldCityList.size(); i++) {
                            cityVo = oldCityList.get(i);
                            // Each row keeps its CityInfo as dataObj, which both the selection
                            // handler and filterCities read back.
                            SelectListInfo info = new SelectListInfo(cityVo.name, cityVo.nameEn,
                                    cityVo.pinyin, cityVo);
                            list.add(info);
                        }
                    }
                    if (newCityList != null) {
                        for (int i = 0; i < newCityList.size(); i++) {
                            cityVo = newCityList.get(i);
                            SelectListInfo info = new SelectListInfo(cityVo.name, cityVo.nameEn,
                                    cityVo.pinyin, cityVo);
                            searchList.add(info);
                        }
                    }
                    if (hotInfoList != null) {
                        for (int i = 0; i < hotInfoList.size(); i++) {
                            cityVo = hotInfoList.get(i);
                            SelectListInfo info = new SelectListInfo(cityVo.name, cityVo.nameEn,
                                    cityVo.pinyin, cityVo);
                            hotlist.add(info);
                        }
                    }
                }
                // Here displayList holds only the main rows; the hot rows reach the adapter
                // separately and are not part of what an emptied search box restores.
                displayList = list;
                searchSourceList = searchList;
                getLoadingManager().hideAllViews();
                // Hot rows are handed over on their own, under the hot-city title string.
                adapter = new SelectListAdapter(context, listView, list, hotlist, new ArrayList(),
                        getString(R.string.ticket_book__selectAirport__hot_city));
                adapter.setListener(new SelectListAdapter.OnSelectListListener() {
                    @Override
                    public void onSelected(SelectListInfo cityInfo) {
                        // Hides the keyboard opened from the search box, then returns the row's
                        // CityInfo; the cast holds because every row in this mode was built from a
                        // CityInfo.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_RESULT_KEY, (QueryProvinceInfo.CityInfo) cityInfo.dataObj);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                listView.setAdapter(adapter);
            }

            @Override
            public void showError(Throwable throwable) {
                // Same split as in the language loader: network errors retry with this type and
                // key, and other errors show the no-data popup.
                if (throwable instanceof NetThrowable) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            ApiUtil.getThrowableMsg(throwable), new LoadingPopup
                                    .LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    loadCnProvinceCities(type, key);
                                }
                            });
                } else {
                    getLoadingManager().showNoDataPopup(containerLayout, ApiUtil.getThrowableMsg(
                            throwable));
                }
            }

            @Override
            public void showLoading() {
                // This loader shows the list loading popup from showLoading; a successful response
                // clears it through hideAllViews.
                getLoadingManager().showListLoadingPopup(containerLayout, "");
            }

            @Override
            public void showCancelled() {
            }

            @Override
            public void hideLoading() {
            }
        });
        // The key is sent only for type "2"; for any other type it is left unset even when one was
        // passed.
        QueryCNProvinceCityRequest param = new QueryCNProvinceCityRequest();
        param.type = type;
        if ("2".equals(type)) {
            param.key = key;
        }
        cnProvinceCityPresenter.loadProvinces(false, param);
    }

    /**
     * Follows the same steps as loadCnProvinceCities, fed by SelectProvincePresenter and sending
     * no request parameters; its retries simply call this method again.
     */
    public void loadProvinces() {
        if (provincePresenter == null) {
            provincePresenter = new SelectProvincePresenter();
        }
        provincePresenter.setView(new QueryProvinceView() {
            @Override
            public void showProvinces(QueryProvinceInfo queryProvinceInfo) {
                if (queryProvinceInfo == null
                        || queryProvinceInfo.firstCityLetter == null
                        || queryProvinceInfo.showObj == null
                        || queryProvinceInfo.sortObj == null) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            getString(wendu.dsbridge.R.string.melrefen_common__no_data_note),
                            new LoadingPopup.LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    loadProvinces();
                                }
                            });
                    return;
                }

                // As in the province and city loader, the letter index comes from the response.
                sideBar.setLetters(queryProvinceInfo.firstCityLetter);
                sideBar.invalidate();
                List list = new ArrayList();
                List hotlist = new ArrayList();
                List searchList = new ArrayList();
                final List<QueryProvinceInfo.CityInfo> oldCityList;
                final List<QueryProvinceInfo.CityInfo> newCityList;
                final List<QueryProvinceInfo.CityInfo> hotInfoList;
                if (queryProvinceInfo.showObj != null) {
                    oldCityList = queryProvinceInfo.showObj.cityList;
                    newCityList = queryProvinceInfo.sortObj.cityList;
                    hotInfoList = queryProvinceInfo.showObj.hotList;
                    QueryProvinceInfo.CityInfo cityVo;
                    if (oldCityList != null) {
                        for (int i = 0; i < oldCityList.size(); i++) {
                            cityVo = oldCityList.get(i);
                            SelectListInfo info = new SelectListInfo(cityVo.name, cityVo.nameEn,
                                    cityVo.pinyin, cityVo);
                            list.add(info);
                        }
                    }
                    if (newCityList != null) {
                        for (int i = 0; i < newCityList.size(); i++) {
                            cityVo = newCityList.get(i);
                            SelectListInfo info = new SelectListInfo(cityVo.name, cityVo.nameEn,
                                    cityVo.pinyin, cityVo);
                            searchList.add(info);
                        }
                    }
                    if (hotInfoList != null) {
                        for (int i = 0; i < hotInfoList.size(); i++) {
                            cityVo = hotInfoList.get(i);
                            SelectListInfo info = new SelectListInfo(cityVo.name, cityVo.nameEn,
                                    cityVo.pinyin, cityVo);
                            hotlist.add(info);
                        }
                    }
                }
                // displayList excludes the hot rows here as well, so clearing the search box
                // restores only the main rows.
                displayList = list;
                searchSourceList = searchList;
                getLoadingManager().hideAllViews();
                adapter = new SelectListAdapter(context, listView, list, hotlist, new ArrayList(),
                        getString(R.string.ticket_book__selectAirport__hot_city));
                adapter.setListener(new SelectListAdapter.OnSelectListListener() {
                    @Override
                    public void onSelected(SelectListInfo cityInfo) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        Intent intent = new Intent();
                        // Returns the CityInfo the row was built from, under EXTRA_RESULT_KEY.
                        intent.putExtra(EXTRA_RESULT_KEY, (QueryProvinceInfo.CityInfo) cityInfo.dataObj);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                listView.setAdapter(adapter);
            }

            @Override
            public void showError(Throwable throwable) {
                if (throwable instanceof NetThrowable) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            ApiUtil.getThrowableMsg(throwable), new LoadingPopup
                                    .LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    // Network failures rerun the whole province load.
                                    loadProvinces();
                                }
                            });
                } else {
                    getLoadingManager().showNoDataPopup(containerLayout, ApiUtil.getThrowableMsg(
                            throwable));
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showCancelled() {
            }

            @Override
            public void hideLoading() {
                // In this mode the list loading popup is shown from hideLoading, while showLoading
                // does nothing.
                getLoadingManager().showListLoadingPopup(containerLayout, "");
            }
        });
        provincePresenter.queryProvince(false);
    }


    /**
     * Serves both the country mode and the area-code mode; they differ only in whether hot rows
     * lead the displayed list and in the flag passed to the adapter.
     */
    public void loadCountries() {
        if (countryPresenter == null) {
            countryPresenter = new SelectCountryPresenter();
        }
        countryPresenter.setView(new QueryCountryView() {
            @Override
            public void showCountries(QueryCountryInfo object) {
                // Responses that arrive after the screen can no longer be updated are ignored.
                if (!canDoUiOperation()) {
                    return;
                }

                if (object == null
                        || object.firstCountryLetter == null
                        || object.showObj == null
                        || object.sortObj == null) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            getString(wendu.dsbridge.R.string.melrefen_common__no_data_note),
                            new LoadingPopup.LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    loadCountries();
                                }
                            });
                    return;
                }

                // Decided per response from searchType; it controls the prepending of hot rows and
                // is also the adapter's last argument.
                final boolean isSearchAreaCode = SEARCH_FOR_AREACODE_KEY.equals(searchType);

                sideBar.setLetters(object.firstCountryLetter);
                sideBar.invalidate();
                List newlist = new ArrayList();
                List hotlist = new ArrayList();
                List searchList = new ArrayList();
                final List<QueryCountryInfo.CountryInfo> oldCountryList;
                final List<QueryCountryInfo.CountryInfo> newCountryList;
                final List<QueryCountryInfo.CountryInfo> hotInfoList;
                if (object.showObj != null) {
                    oldCountryList = object.showObj.countryList;
                    newCountryList = object.sortObj.countryList;
                    hotInfoList = object.showObj.hotList;
                    QueryCountryInfo.CountryInfo countryVo;
                    if (oldCountryList != null) {
                        for (int i = 0; i < oldCountryList.size(); i++) {
                            countryVo = oldCountryList.get(i);
                            SelectListInfo info = new SelectListInfo(
                                    countryVo.name,
                                    countryVo.nameEn,
                                    countryVo.pinyin,
                                    countryVo);
                            // Rows from all three source lists carry the country's area code.
                            info.areaCode = countryVo.areaCode;
                            newlist.add(info);
                        }
                    }
                    if (newCountryList != null) {
                        for (int i = 0; i < newCountryList.size(); i++) {
                            countryVo = newCountryList.get(i);
                            SelectListInfo info = new SelectListInfo(
                                    countryVo.name,
                                    countryVo.nameEn,
                                    countryVo.pinyin,
                                    countryVo);
                            info.areaCode = countryVo.areaCode;
                            searchList.add(info);
                        }
                    }
                    if (hotInfoList != null) {
                        for (int i = 0; i < hotInfoList.size(); i++) {
                            countryVo = hotInfoList.get(i);
                            SelectListInfo info = new SelectListInfo(
                                    countryVo.name,
                                    countryVo.nameEn,
                                    countryVo.pinyin,
                                    countryVo);
                            info.areaCode = countryVo.areaCode;
                            // Only rows built from the hot list are flagged isHot; a country in
                            // both the hot and main lists gets two separate rows, one flagged and
                            // one not.
                            info.isHot = true;
                            hotlist.add(info);
                        }
                    }
                }

                // displayList holds the rows first given to the adapter, including any prepended
                // hot rows. This is what onTextChanged restores when the search box is emptied.
                searchSourceList = searchList;
                getLoadingManager().hideAllViews();
                List list = new ArrayList();
                // In area-code mode the hot rows go ahead of the main rows, so a hot country can
                // appear twice: for example 3 hot rows and 200 main rows give 203 displayed rows,
                // against 200 in country mode.
                if (isSearchAreaCode) {
                    list.addAll(hotlist);
                }
                list.addAll(newlist);
                displayList = list;
                // hotlist is passed on its own in both modes, together with the hot-country title
                // and the area-code flag.
                adapter = new SelectListAdapter(context, listView, list, hotlist, new ArrayList(),
                        getString(R.string.ticket_book__selectAirport__hot_country), isSearchAreaCode);
                adapter.setListener(new SelectListAdapter.OnSelectListListener() {
                    @Override
                    public void onSelected(SelectListInfo countryInfo) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        Intent intent = new Intent();
                        // The row's dataObj is the CountryInfo it was built from, and it is
                        // returned under EXTRA_RESULT_KEY.
                        intent.putExtra(EXTRA_RESULT_KEY, (QueryCountryInfo.CountryInfo) countryInfo.dataObj);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

                listView.setAdapter(adapter);
            }

            @Override
            public void showError(Throwable throwable) {
                if (!canDoUiOperation()) {
                    return;
                }

                if (throwable instanceof NetThrowable) {
                    getLoadingManager().showExceptionPopup(containerLayout,
                            ApiUtil.getThrowableMsg(throwable), new LoadingPopup
                                    .LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    // A retry reruns the whole country load with the same
                                    // searchType.
                                    loadCountries();
                                }
                            });
                } else {
                    getLoadingManager().showNoDataPopup(containerLayout, ApiUtil.getThrowableMsg(throwable));
                }
            }

            @Override
            public void showLoading() {
                if (!canDoUiOperation()) {
                    return;
                }
                getLoadingManager().showListLoadingPopup(containerLayout, "");
            }

            @Override
            public void showCancelled() {
            }

            @Override
            public void hideLoading() {
            }
        });
        countryPresenter.loadCountries(false);
    }

    // 国际区号 &国家搜索逻辑
    @SuppressWarnings("unchecked")
    public List filterCountries(String charfilter, List countrylist) {

        // Ranks matches in tiers and appends each tier in source order, so earlier tiers always
        // come first and no row is added twice: each tier looks only at rows the earlier tiers
        // rejected. startsWithLetters and contaisLetters take turns holding those leftovers, which
        // is why each is cleared before it is refilled. charfilter must not be null.
        List<SelectListInfo> out = new ArrayList<SelectListInfo>();
        final List<SelectListInfo> startsWithLetters = new ArrayList<SelectListInfo>();
        final List<SelectListInfo> contaisLetters = new ArrayList<SelectListInfo>();

        // Input made only of characters in the CJK range U+4E00 to U+9FA5 is matched against the
        // Chinese name, with prefix matches first and then names containing the input anywhere.
        // Mixed input, such as a Chinese character followed by a letter, fails the pattern and
        // takes the pinyin path.
        if (charfilter.matches("[\\u4e00-\\u9fa5]+")) {
            for (SelectListInfo countryInfo : (List<SelectListInfo>) countrylist) {
                String name = countryInfo.name;
                if (name != null && name.toLowerCase().startsWith(charfilter.toLowerCase())) {
                    out.add(countryInfo);
                } else {
                    // Collects the rows without a name prefix match for the contains pass; rows
                    // with a null name end up in neither tier.
                    contaisLetters.add(countryInfo);
                }
            }
            for (SelectListInfo countryInfo : contaisLetters) {
                String name = countryInfo.name;
                if (name != null && name.toLowerCase().contains(charfilter.toLowerCase())) {
                    out.add(countryInfo);
                }
            }
        } else {
            // Latin input passes through five tiers: pinyin prefix, pinyin contains, shortCut
            // prefix, shortCut contains and English-name prefix. For example, with filter "ch", a
            // row with pinyin "chile" joins tier one, one with "bacha" tier two, and one with
            // pinyin "xyz" but shortCut "CHN" tier three.
            for (SelectListInfo countryInfo : (List<SelectListInfo>) countrylist) {
                String pinyin = countryInfo.pinyin;
                if (pinyin != null && pinyin.toLowerCase().startsWith(charfilter.toLowerCase())) {
                    out.add(countryInfo);
                } else {
                    startsWithLetters.add(countryInfo);
                }
            }
            for (SelectListInfo countryInfo : startsWithLetters) {
                String pinyin = countryInfo.pinyin;
                if (pinyin != null && pinyin.toLowerCase().contains(charfilter.toLowerCase())) {
                    out.add(countryInfo);
                } else {
                    contaisLetters.add(countryInfo);
                }
            }
            // Emptied so it can now collect the rows that fail the shortCut prefix test.
            startsWithLetters.clear();

            // shortCut搜索
            for (SelectListInfo countryInfo : contaisLetters) {
                // The cast assumes rows built by loadCountries; a row whose dataObj is null skips
                // the shortCut tests but is still carried on to the next leftover list.
                QueryCountryInfo.CountryInfo countryVo = (QueryCountryInfo.CountryInfo) countryInfo.dataObj;
                if (countryVo != null) {
                    String shortCut = countryVo.shortCut;
                    if (shortCut != null && shortCut.toLowerCase().startsWith(charfilter.toLowerCase())) {
                        out.add(countryInfo);
                    } else {
                        startsWithLetters.add(countryInfo);
                    }
                } else {
                    startsWithLetters.add(countryInfo);
                }
            }
            // Cleared so it collects only the rows that also fail the shortCut contains test.
            contaisLetters.clear();
            for (SelectListInfo countryInfo : startsWithLetters) {
                QueryCountryInfo.CountryInfo countryVo = (QueryCountryInfo.CountryInfo) countryInfo.dataObj;
                if (countryVo != null) {
                    String shortCut = countryVo.shortCut;
                    if (shortCut != null && shortCut.toLowerCase().contains(charfilter.toLowerCase())) {
                        out.add(countryInfo);
                    } else {
                        contaisLetters.add(countryInfo);
                    }
                } else {
                    contaisLetters.add(countryInfo);
                }
            }
            // Last tier, English-name prefix only; rows failing it, and rows with no dataObj, are
            // left out of the result.
            for (SelectListInfo countryInfo : contaisLetters) {
                QueryCountryInfo.CountryInfo countryVo = (QueryCountryInfo.CountryInfo) countryInfo.dataObj;
                if (countryVo != null) {
                    // nameEn is read from the CountryInfo rather than from the row, though
                    // loadCountries fills both from the same field.
                    String nameEn = countryVo.nameEn;
                    if (nameEn != null && nameEn.toLowerCase().startsWith(charfilter.toLowerCase())) {
                        out.add(countryInfo);
                    }
                }
            }

        }

        return out;
    }

    // 美国州 & 中国省份 & 中国城市搜索逻辑
    @SuppressWarnings("unchecked")
    public List filterCities(String charfilter, List citylist) {

        // Same tiered ranking as filterCountries, but dataObj is cast to CityInfo, so it must only
        // get rows built by loadCnProvinceCities or loadProvinces; onTextChanged sends it every
        // mode other than country and area code.
        List<SelectListInfo> out = new ArrayList<SelectListInfo>();
        final List<SelectListInfo> startsWithLetters = new ArrayList<SelectListInfo>();
        final List<SelectListInfo> contaisLetters = new ArrayList<SelectListInfo>();

        // Chinese input ranks name prefix matches ahead of names that merely contain the input.
        if (charfilter.matches("[\\u4e00-\\u9fa5]+")) {
            for (SelectListInfo cityInfo : (List<SelectListInfo>) citylist) {
                String name = cityInfo.name;
                if (name != null && name.toLowerCase().startsWith(charfilter.toLowerCase())) {
                    out.add(cityInfo);
                } else {
                    contaisLetters.add(cityInfo);
                }
            }
            for (SelectListInfo cityInfo : contaisLetters) {
                String name = cityInfo.name;
                if (name != null && name.toLowerCase().contains(charfilter.toLowerCase())) {
                    out.add(cityInfo);
                }
            }
        } else {
            // Latin input runs through pinyin, then shortCut, then English name, each tier seeing
            // only what the earlier tiers rejected.
            for (SelectListInfo cityInfo : (List<SelectListInfo>) citylist) {
                String pinyin = cityInfo.pinyin;
                if (pinyin != null && pinyin.toLowerCase().startsWith(charfilter.toLowerCase())) {
                    out.add(cityInfo);
                } else {
                    startsWithLetters.add(cityInfo);
                }
            }
            for (SelectListInfo cityInfo : startsWithLetters) {
                String pinyin = cityInfo.pinyin;
                if (pinyin != null && pinyin.toLowerCase().contains(charfilter.toLowerCase())) {
                    out.add(cityInfo);
                } else {
                    contaisLetters.add(cityInfo);
                }
            }
            startsWithLetters.clear();

            // shortCut搜索
            for (SelectListInfo cityInfo : contaisLetters) {
                // A row without a CityInfo passes through the shortCut tiers untouched and is
                // dropped at the English-name tier.
                QueryProvinceInfo.CityInfo cityVo = (QueryProvinceInfo.CityInfo) cityInfo.dataObj;
                if (cityVo != null) {
                    String shortCut = cityVo.shortCut;
                    if (shortCut != null && shortCut.toLowerCase().startsWith(charfilter.toLowerCase())) {
                        out.add(cityInfo);
                    } else {
                        startsWithLetters.add(cityInfo);
                    }
                } else {
                    startsWithLetters.add(cityInfo);
                }
            }
            // Reused as the leftover list for the shortCut contains pass.
            contaisLetters.clear();
            for (SelectListInfo cityInfo : startsWithLetters) {
                QueryProvinceInfo.CityInfo cityVo = (QueryProvinceInfo.CityInfo) cityInfo.dataObj;
                if (cityVo != null) {
                    String shortCut = cityVo.shortCut;
                    if (shortCut != null && shortCut.toLowerCase().contains(charfilter.toLowerCase())) {
                        out.add(cityInfo);
                    } else {
                        contaisLetters.add(cityInfo);
                    }
                } else {
                    contaisLetters.add(cityInfo);
                }
            }
            // Final tier: only English-name prefix matches are added, and everything else is
            // dropped.
            for (SelectListInfo cityInfo : contaisLetters) {
                QueryProvinceInfo.CityInfo cityVo = (QueryProvinceInfo.CityInfo) cityInfo.dataObj;
                if (cityVo != null) {
                    String nameEn = cityVo.nameEn;
                    if (nameEn != null && nameEn.toLowerCase().startsWith(charfilter.toLowerCase())) {
                        out.add(cityInfo);
                    }
                }
            }

        }

        return out;
    }

    /**
     * Scrolls the list to the section of the touched side-bar letter.
     */
    @Override
    public void onLetterChanged(String s) {
        int position;
        // A letter containing "荐" always jumps to the top, even before any list has loaded.
        if (s.contains("荐")) {
            listView.setSelection(0);
            return;
        }
        if (adapter != null) {
            // Only the first character is looked up, so s must be non-empty here; with no adapter
            // yet the position falls back to 0, the top.
            position = adapter.getPositionForSection(s.charAt(0));
        } else {
            position = 0;
        }
        // -1 means the adapter has no section for that character; then only the hot label jumps to
        // the top, and any other letter leaves the list where it is.
        if (position != -1) {
            listView.setSelection(position);
        } else {
            if (s.contains(HotCharUtil.getHotLabel())) {
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Re-filters on every edit. The runnable given to runOnWorkThread only posts back through
     * runOnUiThread, so filtering and all adapter and view changes happen on the UI thread.
     */
    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            return;
                        }
                        // 已经输入字符,进入查找 查找信息 默认界面
                        if ((text.toString().trim().length() == 0) || searchSourceList == null) {
                            // A blank query, or a mode that never set searchSourceList (such as
                            // the language mode), restores displayList, leaves search mode and
                            // shows the side bar again.
                            adapter.searching = false;
                            adapter.setItems(displayList);
                            sideBar.setVisibility(View.VISIBLE);
                            return;
                        }

                        sideBar.setVisibility(View.VISIBLE);
                        List list = new ArrayList();
                        // Country and area-code rows go to filterCountries and every other mode to
                        // filterCities, matching the dataObj type each filter casts to. All spaces
                        // are removed first, so "bei jing" is searched as "beijing".
                        if (SEARCH_FOR_COUNTRY_KEY.equals(searchType) || SEARCH_FOR_AREACODE_KEY.equals(searchType)) {
                            list = filterCountries(text.toString().replaceAll(" ", ""), searchSourceList);
                        } else {
                            list = filterCities(text.toString().replaceAll(" ", ""), searchSourceList);
                        }
                        adapter.setItems(list);
                        adapter.searching = true;
                        // The side bar stays hidden while results are shown; INVISIBLE keeps its
                        // space in the layout.
                        sideBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    @Override
    public void onTitleNavigationLeftBtnClick() {
        // Runs the base class's back handling first, then hides any keyboard opened from the
        // search box.
        super.onTitleNavigationLeftBtnClick();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
