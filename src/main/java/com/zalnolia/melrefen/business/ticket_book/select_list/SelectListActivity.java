/*
 * Shows a pickable list of countries, area codes, US provinces, Chinese provinces, Chinese cities
 * or languages, chosen by the search-for extra in the launching intent, and returns the picked
 * entry to the caller with RESULT_OK before finishing. onCreate reads the intent and posts one of
 * the load methods. Each load method sets a fresh callback on a lazily created requester and
 * starts the request. On success the callback turns the response into SelectListInfo rows, stores
 * the displayed list in allItems and the search source in searchableItems, and installs a new
 * SelectListAdapter. Typing swaps the adapter's items for the result of filterCountries or
 * filterProvinces, the side bar scrolls the list to a letter's section, and failures or empty
 * responses show popups in containerView.
 */
package com.zalnolia.melrefen.business.ticket_book.select_list;

import com.zalnolia.hnairlib.util.LoadingPopup;

import android.app.Activity;
import com.melrefen.airlines.ui.airport.SelectListEditText;
import com.melrefen.airlines.ui.airport.SelectListSideBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.repo.request.QueryCNProvinceCityRequest;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.melrefen.airlines.tracker.Tracker2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.ticket_book.select_list.CnProvinceCityCallback;
import com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback;
import com.zalnolia.melrefen.business.ticket_book.select_list.LanguageInfoCallback;
import com.zalnolia.melrefen.business.ticket_book.select_list.ProvinceInfoCallback;
import com.melrefen.airlines.model.airport.SelectListInfo;
import com.melrefen.airlines.ui.airport.SelectListAdapter;
import com.melrefen.airlines.ui.airport.SelectListPopupAdapter;
import com.melrefen.airlines.ui.airport.SelectListPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.select_list.requester.CnProvinceCityRequester;
import com.zalnolia.melrefen.business.ticket_book.select_list.requester.CountryInfoRequester;
import com.zalnolia.melrefen.business.ticket_book.select_list.requester.LanguageInfoRequester;
import com.zalnolia.melrefen.business.ticket_book.select_list.requester.ProvinceInfoRequester;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.common.LoadingManager;
import com.zalnolia.hnairlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择页面
 */
public class SelectListActivity extends BaseTitleNavigationActivity implements TextWatcher, SelectListSideBar.OnTouchingLetterChangedListener {

    // intent extra keys
    public static final String SEARCH_FOR_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR";
    /**
     * Extras the caller puts in the launch intent: PAGE_TITLE_KEY is the middle title and
     * EDIT_TEXT_KEY the search box hint. Both are read only in onCreate, and a missing one is
     * passed on as null.
     */
    public static final String PAGE_TITLE_KEY = SelectListActivity.class.getName() + "_PAGE_TITLE";
    public static final String EDIT_TEXT_KEY = SelectListActivity.class.getName() + "_EDIT_TEXT";

    // searchFor value
    public static final String SEARCH_FOR_LAN_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_LAN";
    /**
     * Values for the SEARCH_FOR_KEY extra. onCreate compares them with equals, so a caller must
     * pass one of these constants exactly. COUNTRY and AREACODE load the same country data and
     * differ only in whether hot countries lead the list and in the area-code flag given to the
     * adapter.
     */
    public static final String SEARCH_FOR_COUNTRY_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_COUNTRY";
    public static final String SEARCH_FOR_AREACODE_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_AREACODE";
    public static final String SEARCH_FOR_US_PROVINCE_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_US_PROVINCE";
    public static final String SEARCH_FOR_CN_PROVINCE_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_CN_PROVINCE";
    public static final String SEARCH_FOR_CN_CITY_KEY = SelectListActivity.class.getName() + "_SEARCH_FOR_CN_CITY";

    // result value
    public static final String RESULT_KEY = SelectListActivity.class.getName() + "_EXTRA_RESULT_KEY_SELECT_LIST";

    private SelectListEditText searchEditText;//搜索输入框
    private SelectListSideBar sideBar;//index索引栏
    private ListView listView;
    /**
     * Replaced by a new instance on each successful load and null until the first one, which
     * onLetterChanged and onTextChanged both check.
     */
    private SelectListAdapter adapter;
    private View titleNavigationView;
    /**
     * Mode taken from SEARCH_FOR_KEY. It picks the loader in onCreate, the filter in onTextChanged
     * and, in area-code mode, the flag passed to the adapter. It becomes null if the intent lacks
     * the extra, and then no list is loaded.
     */
    private String searchFor = "";
    private ProvinceInfoRequester provinceRequester;
    private CountryInfoRequester countryRequester;
    private LanguageInfoRequester languageRequester;
    private CnProvinceCityRequester cnProvinceCityRequester;
    /**
     * Rows restored when the search text is cleared. Every successful country, province or city
     * load replaces it, and in area-code mode it also holds the hot countries ahead of the rest.
     */
    private List<SelectListInfo> allItems;
    /**
     * Rows built from the response's sortObj list, which the search filters run over in place of
     * the displayed list. It stays null until a country, province or city load succeeds, and while
     * it is null any typed text just shows allItems.
     */
    private List<SelectListInfo> searchableItems;
    /**
     * Parent view for every loader's loading, no-data and exception popups.
     */
    private ViewGroup containerView;
    /**
     * Province sent as the query key when loading Chinese cities; filled from
     * SELECTED_PROVINCE_KEY only in city mode.
     */
    private String selectedProvince = "";
    /**
     * Extra naming the province whose cities are wanted; read only when SEARCH_FOR_KEY holds the
     * Chinese city value.
     */
    public static final String SELECTED_PROVINCE_KEY = SelectListActivity.class
            .getName() + "_SELECTED_PROVINCE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.ticket_book__selectlist__layout);
        super.onCreate(savedInstanceState);
        sideBar = findViewById(R.id.sb_selectListRightPinyin);
        searchEditText = findViewById(R.id.et_selectList);
        titleNavigationView = findViewById(R.id.lnly_title_navigation);
        containerView = findViewById(R.id.containerLayout);
        TextView isTextShow = findViewById(R.id.tv_selectListPinyin);
        // The side bar shows the currently touched letter in this text view.
        sideBar.setTextView(isTextShow);
        sideBar.setOnTouchingLetterChangedListener(this);
        // The activity is its own text watcher, so each edit of the search box calls onTextChanged
        // below.
        searchEditText.addTextChangedListener(this);

        listView = findViewById(R.id.lv_selectList);
        String title = "";
        String searchEditTextHint = "";
        // Without an intent the title, hint and mode stay empty strings, and no branch of the
        // loader below matches an empty mode.
        if (getIntent() != null) {
            searchFor = getIntent().getStringExtra(SEARCH_FOR_KEY);
            title = getIntent().getStringExtra(PAGE_TITLE_KEY);
            searchEditTextHint = getIntent().getStringExtra(EDIT_TEXT_KEY);
        }
        setMiddleTitle(title);
        searchEditText.setHint(searchEditTextHint);

        // Loading is posted to the main thread's queue, so it runs after onCreate has returned
        // rather than inside it. A mode that matches none of the branches loads nothing and leaves
        // the list empty.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Country and area-code modes share one loader; loadCountries reads searchFor
                // itself to tell them apart.
                if (SEARCH_FOR_COUNTRY_KEY.equals(searchFor)
                        || SEARCH_FOR_AREACODE_KEY.equals(searchFor)) {
                    loadCountries();
                } else if (SEARCH_FOR_US_PROVINCE_KEY
                        .equals(searchFor)) {
                    loadProvinces();
                } else if (SEARCH_FOR_CN_PROVINCE_KEY
                        .equals(searchFor)) {
                    // Province mode queries with type "1" and no key; loadCnCities sends a key
                    // only for type "2".
                    loadCnCities("1", null);

                } else if (SEARCH_FOR_CN_CITY_KEY.equals(searchFor)) {
                    // City mode reads the chosen province from the intent, keeps it in
                    // selectedProvince and passes it as the key with type "2".
                    selectedProvince = getIntent()
                            .getStringExtra(SELECTED_PROVINCE_KEY);
                    loadCnCities("2", selectedProvince);

                } else if (SEARCH_FOR_LAN_KEY.equals(searchFor)) {
                    loadLanguages();
                    // Language mode has no search or letter index, so both views are hidden before
                    // the list arrives.
                    searchEditText.setVisibility(View.GONE);//隐藏搜索框
                    sideBar.setVisibility(View.GONE);//隐藏侧边栏
                }
            }
        });
        // Closes the NBS create measurement opened by startTracing at the top of this method.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // Restart, start, resume, stop and key events are each reported to the NBS agent around
        // the call to super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Every start, including a return from another screen, reports this page to Tracker2 under
        // a fixed page id.
        Tracker2.trackPage("300203");
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The side bar's height is the screen height minus the search box, the title bar and the
        // status bar, using the heights stored in their layout params. For example, 1920 - 120 -
        // 144 - 72 gives 1584 pixels. It is recomputed on each resume.
        float leftHeight = ScreenUtil.getScreenHeight(context)
                - searchEditText.getLayoutParams().height - titleNavigationView.getLayoutParams().height
                - ScreenUtil.getStatusBarHeight(context);
        // The cast requires the side bar's layout params to be FrameLayout ones; any other parent
        // type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sideBar.getLayoutParams();
        layoutParams.height = (int) leftHeight;
        sideBar.setLayoutParams(layoutParams);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Super is not called, so the framework saves no view or fragment state for this activity.
     * After recreation the list comes only from the load posted in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Handles the index entry the user touches on the side bar. An entry containing 荐 scrolls to
     * the top. Otherwise the adapter maps the entry's first character to a row position, where -1
     * means that letter has no section. An unmatched entry containing the hot-index string also
     * scrolls to the top, and any other unmatched entry leaves the list where it is.
     */
    @Override
    public void onLetterChanged(String letter) {
        if (letter.contains("荐")) {
            listView.setSelection(0);
            return;
        }
        SelectListAdapter currentAdapter = this.adapter;
        // With no adapter yet the position stays 0, so any touch scrolls to the top.
        int position = 0;
        if (currentAdapter != null) {
            // The char is widened to its code as the section key, so 'B' is looked up as 66.
            position = this.adapter.getPositionForSection(letter.charAt(0));
        }
        if (position != -1) {
            listView.setSelection(position);
            return;
        }
        if (letter.contains(AppContext.getContext().getResources().getString(R.string.bookFragment_selectAirport_first_index_hot))) {
            listView.setSelection(0);
        }
    }

    /**
     * Runs on every edit of the search box. The work is handed to runOnWorkThread and from there
     * straight back to the UI thread, so the filter itself runs on the UI thread and reads the
     * fields there after the edit has been applied.
     */
    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 根据文字改变显示的列表
                        if (adapter == null) {
                            return;
                        }
                        // Blank text, or text typed before a searchable list exists, restores
                        // allItems and shows the side bar again.
                        if (text.toString().trim().length() == 0 || searchableItems == null) {
                            adapter.searching = false;
                            adapter.setItems(allItems);
                            sideBar.setVisibility(View.VISIBLE);
                        } else {
                            sideBar.setVisibility(View.VISIBLE);
                            List<SelectListInfo> list = new ArrayList<>();

                            // Spaces are stripped before matching, so "bei jing" is searched as
                            // "beijing". Country and area-code modes hold country items, and every
                            // other mode that reaches here holds province or city items. Each
                            // filter casts item.dataObj to its own type.
                            if (SEARCH_FOR_COUNTRY_KEY.equals(searchFor)
                                    || SEARCH_FOR_AREACODE_KEY.equals(searchFor)) {
                                list = filterCountries(text.toString().replaceAll(" ", ""), searchableItems);
                            } else {
                                list = filterProvinces(text.toString().replaceAll(" ", ""), searchableItems);
                            }

                            // The side bar is made invisible rather than gone, so the layout keeps
                            // its space while search results are shown; the searching flag tells
                            // the adapter which state it is in.
                            adapter.setItems(list);
                            adapter.searching = true;
                            sideBar.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
    }


    /**
     * Only onTextChanged does work for the search box; this and afterTextChanged exist because
     * TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Final, so subclasses keep this order: the base back handling runs first, then the soft
     * keyboard is closed for the search box's window.
     */
    @Override
    protected final void onBackClick() {
        super.onBackClick();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Returns the items of sortedCountryList that match text, ordered by match strength. Input
     * order is kept within each tier, and no item appears twice. Text made only of CJK characters
     * in U+4E00 to U+9FA5 is matched against the name, first as a prefix and then as a substring.
     * Any other text, including mixed text, goes through pinyin prefix, pinyin substring, shortcut
     * prefix, shortcut substring and English-name prefix. Case is ignored and null fields never
     * match.
     */
    public static List<SelectListInfo> filterCountries(String text, List<SelectListInfo> sortedCountryList) {
        // temp and temp2 hold the items that no earlier tier matched, and they swap roles between
        // tiers so each tier scans only leftovers.
        List<SelectListInfo> filteredCountryList = new ArrayList<>();
        List<SelectListInfo> temp = new ArrayList<>();
        List<SelectListInfo> temp2 = new ArrayList<>();

        // An empty string fails this pattern because + needs at least one character, so it would
        // take the non-Chinese path.
        boolean isChinese = text.matches("[\\u4e00-\\u9fa5]+");

        if (isChinese) {
            for (SelectListInfo item : sortedCountryList) {
                String title = item.name;
                if (title != null && title.toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp.add(item);
                }

            }
            // Chinese text gets only two tiers; an item matching neither is dropped.
            for (SelectListInfo item : temp) {
                String title = item.name;
                if (title != null && title.toLowerCase().contains(text.toLowerCase())) {
                    filteredCountryList.add(item);
                }
            }
        } else {

            // For text "ba", an item with pinyin "baxi" goes into this prefix tier. One with
            // pinyin "libanen" goes into the substring tier after it. One whose only match is a
            // shortcut starting with "ba" comes later still.
            for (SelectListInfo item : sortedCountryList) {
                String title = item.pinyin;
                if (title != null && title.toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp2.add(item);
                }
            }
            for (SelectListInfo item : temp2) {
                String title = item.pinyin;
                if (title != null && title.toLowerCase().contains(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp.add(item);
                }
            }

            // temp2 still holds every item that failed the prefix tier, including those the
            // substring tier just added, so it is emptied before reuse to keep duplicates out.
            temp2.clear();
            // shortcut
            for (SelectListInfo item : temp) {
                // From here on dataObj must be a QueryCountryInfo.CountryInfo or the cast throws
                // ClassCastException; a null dataObj simply fails the tier.
                QueryCountryInfo.CountryInfo countryInfo = (QueryCountryInfo.CountryInfo) item.dataObj;
                if (countryInfo != null && countryInfo.shortCut != null && countryInfo.shortCut
                        .toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp2.add(item);
                }
            }

            // temp likewise still holds every item scanned for the shortcut prefix, so it is
            // emptied before collecting the shortcut-substring misses.
            temp.clear();
            // shortcut包含

            for (SelectListInfo item : temp2) {
                QueryCountryInfo.CountryInfo countryInfo = (QueryCountryInfo.CountryInfo) item.dataObj;
                if (countryInfo != null && countryInfo.shortCut != null && countryInfo.shortCut
                        .toLowerCase().contains(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp.add(item);

                }
            }

            // The last tier checks the English name only as a prefix; items failing it are left
            // out of the result.
            for (SelectListInfo item : temp) {
                QueryCountryInfo.CountryInfo countryInfo = (QueryCountryInfo.CountryInfo) item.dataObj;
                if (countryInfo != null && countryInfo.nameEn != null && countryInfo.nameEn
                        .toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                }
            }

        }
        // An empty list, never null, comes back when nothing matches.
        return filteredCountryList;
    }

    /**
     * Applies the same tiering as filterCountries to province or city rows. The shortcut and
     * English-name tiers read a QueryProvinceInfo.CityInfo from dataObj, so every item that gets
     * past the pinyin tiers must hold one. The list's order is kept within each tier, and no item
     * is listed twice.
     */
    public static List<SelectListInfo> filterProvinces(String text, List<SelectListInfo> cityList) {
        List<SelectListInfo> filteredCountryList = new ArrayList<>();

        List<SelectListInfo> temp = new ArrayList<>();
        List<SelectListInfo> temp2 = new ArrayList<>();

        boolean isChinese = text.matches("[\\u4e00-\\u9fa5]+");

        if (isChinese) {

            for (SelectListInfo item : cityList) {
                String title = item.name;
                if (title != null && title.toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp.add(item);
                }

            }
            for (SelectListInfo item : temp) {
                String title = item.name;
                if (title != null && title.toLowerCase().contains(text.toLowerCase())) {
                    filteredCountryList.add(item);
                }
            }

        } else {

            for (SelectListInfo item : cityList) {
                String title = item.pinyin;
                if (title != null && title.toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp2.add(item);
                }
            }
            for (SelectListInfo item : temp2) {
                String title = item.pinyin;
                if (title != null && title.toLowerCase().contains(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp.add(item);
                }
            }

            // Cleared for the same reason as in filterCountries: it still holds items the
            // substring tier already added.
            temp2.clear();
            // shortcut
            for (SelectListInfo item : temp) {
                QueryProvinceInfo.CityInfo countryInfo = (QueryProvinceInfo.CityInfo) item.dataObj;
                if (countryInfo != null && countryInfo.shortCut != null && countryInfo.shortCut
                        .toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp2.add(item);
                }
            }

            temp.clear();
            // shortcut包含
            for (SelectListInfo item : temp2) {
                QueryProvinceInfo.CityInfo countryInfo = (QueryProvinceInfo.CityInfo) item.dataObj;
                if (countryInfo != null && countryInfo.shortCut != null && countryInfo.shortCut
                        .toLowerCase().contains(text.toLowerCase())) {
                    filteredCountryList.add(item);
                } else {
                    temp.add(item);

                }
            }

            // Only an English-name prefix counts in this final tier, so "jing" would not match a
            // nameEn of "Beijing" here.
            for (SelectListInfo item : temp) {
                QueryProvinceInfo.CityInfo countryInfo = (QueryProvinceInfo.CityInfo) item.dataObj;
                if (countryInfo != null && countryInfo.nameEn != null && countryInfo.nameEn
                        .toLowerCase().startsWith(text.toLowerCase())) {
                    filteredCountryList.add(item);
                }
            }

        }

        return filteredCountryList;
    }

    /**
     * Fetches country data and shows it for both the country and area-code modes. The requester is
     * created once and kept, while each call sets a new callback, so a retry from a popup reuses
     * the requester with a fresh callback. Only this loader checks canDoUiOperation in its
     * callbacks, returning without touching the UI when it is false.
     */
    public final void loadCountries() {
        if (countryRequester == null) {
            countryRequester = new CountryInfoRequester();
        }

        countryRequester.setCallback(new CountryInfoCallback() {

            @Override
            public void onFailure(ApiThrowable throwable) {
                if (!canDoUiOperation()) {
                    return;
                }
                // Only the CLIENT_NETWORK_DENIED code offers a retry; any other failure shows the
                // server's message in a no-data popup with no retry.
                if ("CLIENT_NETWORK_DENIED".equals(throwable.getErrorCode())) {
                    getLoadingManager().showExceptionPopup(containerView, throwable.getErrorMessage(), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadCountries();
                        }
                    });
                } else {
                    getLoadingManager().showNoDataPopup(containerView, throwable.getErrorMessage());
                }
            }

            @Override
            public void onLoading() {
                if (!canDoUiOperation()) {
                    return;
                }
                // Shows the full-page loader with an empty message until onSuccess or onFailure
                // replaces it.
                getLoadingManager().showPageLoading(containerView, "");
            }

            @Override
            public void onSuccess(QueryCountryInfo countryGroup) {
                if (!canDoUiOperation()) {
                    return;
                }

                // All four parts are required. If any is null, the else branch shows the no-data
                // message with a retry instead of a partial list.
                if (countryGroup != null && countryGroup.firstCountryLetter != null
                        && countryGroup.showObj != null && countryGroup.sortObj != null) {
                    boolean showAreaCode = SEARCH_FOR_AREACODE_KEY.equals(searchFor);
                    // The side bar's letters come from the response, so its index follows the
                    // sections the server grouped.
                    sideBar.setLetters(countryGroup.firstCountryLetter);
                    sideBar.invalidate();//强制重新绘制一次
                    List<SelectListInfo> showItems = new ArrayList<>();
                    List<SelectListInfo> sortItems = new ArrayList<>();
                    List<SelectListInfo> hotCityItems = new ArrayList<>();
                    if (countryGroup != null && countryGroup.showObj != null) {
                        // showObj supplies the displayed rows and hot countries, and sortObj a
                        // separate list used only for searching. Each list may be null and then
                        // adds no rows.
                        List<QueryCountryInfo.CountryInfo> countries = countryGroup.showObj.countryList;
                        List<QueryCountryInfo.CountryInfo> sortCountries = countryGroup.sortObj.countryList;//搜索用
                        List<QueryCountryInfo.CountryInfo> cityHotes = countryGroup.showObj.hotList;
                        if (countries != null) {
                            for (QueryCountryInfo.CountryInfo country : countries) {
                                SelectListInfo sortedCountry = new SelectListInfo(country.name,
                                        country.nameEn, country.pinyin, country);
                                // The area code is copied onto the row so the adapter can show it
                                // in area-code mode.
                                sortedCountry.areaCode = country.areaCode;
                                showItems.add(sortedCountry);
                            }
                        }
                        if (sortCountries != null) {
                            for (QueryCountryInfo.CountryInfo country : sortCountries) {
                                SelectListInfo sortedCountry = new SelectListInfo(country.name,
                                        country.nameEn, country.pinyin, country);
                                sortedCountry.areaCode = country.areaCode;
                                sortItems.add(sortedCountry);
                            }
                        }
                        if (cityHotes != null) {
                            for (QueryCountryInfo.CountryInfo city : cityHotes) {
                                SelectListInfo hotCountry = new SelectListInfo(city.name, city.nameEn,
                                        city.pinyin, city);
                                hotCountry.areaCode = city.areaCode;
                                // Hot rows are flagged so they can be told apart from the same
                                // country in the main list.
                                hotCountry.isHot = true;
                                hotCityItems.add(hotCountry);
                            }

                        }
                    }

                    // allItems holds the plain rows only briefly; the combined list assigned below
                    // is what a cleared search restores.
                    allItems = showItems;
                    searchableItems = sortItems;
                    getLoadingManager().hideLoading();
                    List<SelectListInfo> countryAndHotItems = new ArrayList<>();
                    // Only area-code mode puts hot countries ahead of the full list, so 5 hot and
                    // 200 countries give 205 rows there and 200 in country mode. The hot list is
                    // still passed to the adapter separately in both modes.
                    if (showAreaCode) {
                        countryAndHotItems.addAll(hotCityItems);
                    }
                    countryAndHotItems.addAll(showItems);
                    allItems = countryAndHotItems;
                    // The last argument tells the adapter whether this is area-code mode.
                    adapter = new SelectListAdapter(context, listView, countryAndHotItems,
                            hotCityItems, new ArrayList<SelectListInfo>(),
                            getString(R.string.ticket_book__selectAirport__hot_country),
                            showAreaCode);
                    adapter.setListener(new SelectListAdapter.OnSelectListListener() {

                        @Override
                        public void onSelected(SelectListInfo item) {
                            // On a pick the keyboard is closed, the CountryInfo behind the row is
                            // returned under RESULT_KEY, and the activity finishes.
                            InputMethodManager imm = (InputMethodManager) SelectListActivity.this
                                    .getSystemService(
                                            SelectListActivity.this.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            Intent intent = new Intent();
                            intent.putExtra(RESULT_KEY, (QueryCountryInfo.CountryInfo) item.dataObj);
                            SelectListActivity.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                    listView.setAdapter(adapter);
                } else {
                    getLoadingManager().showExceptionPopup(containerView, getString(R.string.melrefen_common__no_data_note), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadCountries();
                        }
                    });
                }
            }
        });
        countryRequester.request();
    }

    /**
     * Fetches US province data and shows it the same way loadCountries does, but with no area
     * codes, no hot rows mixed into the main list and the hot-city header text. Its callbacks
     * change the UI without first checking canDoUiOperation.
     */
    public final void loadProvinces() {
        if (provinceRequester == null) {
            provinceRequester = new ProvinceInfoRequester();
        }

        provinceRequester.setCallback(new ProvinceInfoCallback() {

            @Override
            public void onFailure(ApiThrowable throwable) {
                if ("CLIENT_NETWORK_DENIED".equals(throwable.getErrorCode())) {
                    getLoadingManager().showExceptionPopup(containerView, throwable.getErrorMessage(), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadProvinces();
                        }
                    });
                } else {
                    getLoadingManager().showNoDataPopup(containerView, throwable.getErrorMessage());
                }
            }

            @Override
            public void onLoading() {
                getLoadingManager().showPageLoading(containerView, "");
            }

            @Override
            public void onSuccess(QueryProvinceInfo provinceGroup) {
                // As with countries, a response missing the letters, showObj or sortObj is treated
                // as no data and offers a retry.
                if (provinceGroup != null && provinceGroup.firstCityLetter != null
                        && provinceGroup.showObj != null && provinceGroup.sortObj != null) {
                    sideBar.setLetters(provinceGroup.firstCityLetter);
                    sideBar.invalidate();//强制重新绘制一次
                    List<SelectListInfo> showItems = new ArrayList<>();
                    List<SelectListInfo> hotCityItems = new ArrayList<>();
                    List<SelectListInfo> sortItems = new ArrayList<>();
                    if (provinceGroup != null && provinceGroup.showObj != null) {
                        List<QueryProvinceInfo.CityInfo> provinces = provinceGroup.showObj.cityList;
                        List<QueryProvinceInfo.CityInfo> sortProvinces = provinceGroup.sortObj.cityList;//搜索用
                        List<QueryProvinceInfo.CityInfo> cityHotes = provinceGroup.showObj.hotList;
                        if (provinces != null) {
                            for (QueryProvinceInfo.CityInfo province : provinces) {
                                SelectListInfo sortedCity = new SelectListInfo(province.name,
                                        province.nameEn, province.pinyin, province);
                                showItems.add(sortedCity);
                            }
                        }
                        if (sortProvinces != null) {
                            for (QueryProvinceInfo.CityInfo province : sortProvinces) {
                                SelectListInfo sortedCity = new SelectListInfo(province.name,
                                        province.nameEn, province.pinyin, province);
                                sortItems.add(sortedCity);
                            }
                        }
                        if (cityHotes != null) {
                            for (QueryProvinceInfo.CityInfo city : cityHotes) {
                                SelectListInfo hotCity = new SelectListInfo(city.name, city.nameEn, city.pinyin, city);
                                hotCityItems.add(hotCity);
                            }

                        }

                    }

                    // Here allItems is the plain row list; hot provinces reach the adapter only
                    // through their own argument.
                    allItems = showItems;
                    searchableItems = sortItems;
                    getLoadingManager().hideLoading();
                    adapter = new SelectListAdapter(context, listView, showItems, hotCityItems,
                            new ArrayList<SelectListInfo>(),
                            getString(R.string.ticket_book__selectAirport__hot_city));
                    adapter.setListener(new SelectListAdapter.OnSelectListListener() {

                        @Override
                        public void onSelected(SelectListInfo item) {
                            // A pick closes the keyboard and returns the
                            // QueryProvinceInfo.CityInfo behind the row under RESULT_KEY.
                            InputMethodManager imm = (InputMethodManager) SelectListActivity.this
                                    .getSystemService(
                                            SelectListActivity.this.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            Intent intent = new Intent();
                            intent.putExtra(RESULT_KEY, (QueryProvinceInfo.CityInfo) item.dataObj);
                            SelectListActivity.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                    listView.setAdapter(adapter);
                } else {
                    getLoadingManager().showExceptionPopup(containerView, getString(R.string.melrefen_common__no_data_note), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadProvinces();
                        }
                    });
                }
            }
        });
        provinceRequester.request();
    }

    /**
     * Fetches the country and language list for language mode. Each row carries the country name,
     * its language, its web URL and the country's list of languages. allItems and searchableItems
     * are not set here. No onLoading is overridden, so this loader shows no page-loading state of
     * its own.
     */
    public final void loadLanguages() {
        if (languageRequester == null) {
            languageRequester = new LanguageInfoRequester();
        }

        languageRequester.setCallback(new LanguageInfoCallback() {

            @Override
            public void onFailure(ApiThrowable throwable) {
                if ("CLIENT_NETWORK_DENIED".equals(throwable.getErrorCode())) {
                    getLoadingManager().showExceptionPopup(containerView, throwable.getErrorMessage(), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadLanguages();
                        }
                    });
                } else {
                    getLoadingManager().showNoDataPopup(containerView, throwable.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(QueryLanInfo queryLanInfo) {
                // A null or empty language list counts as no data and gets a retry popup.
                if (queryLanInfo != null && queryLanInfo.countryLanguageList != null
                        && queryLanInfo.countryLanguageList.size() != 0) {
                    List<SelectListInfo> sortItems = new ArrayList<>();
                    for (QueryLanInfo.LanInfo info : queryLanInfo.countryLanguageList) {
                        SelectListInfo sortedCity = new SelectListInfo(info.countryName,
                                info.countryLanguage, null, null, info.webUrl, info.languageUrlList);
                        sortItems.add(sortedCity);
                    }
                    getLoadingManager().hideLoading();
                    adapter = new SelectListAdapter(context, listView, sortItems);
                    adapter.setListener(new SelectListAdapter.OnSelectListListener() {

                        @Override
                        public void onSelected(SelectListInfo item) {
                            // A row named 中国, with case ignored, that has exactly one language
                            // returns that language at once. Other rows open a popup of their
                            // languages at the bottom of the screen.
                            if ("中国".equalsIgnoreCase(item.name)
                                    && !CollectionUtil.isEmpty(item.mLanInfoItems)
                                    && item.mLanInfoItems.size() == 1) {
                                QueryLanInfo.LanInfoItem selectedLan = item.mLanInfoItems
                                        .get(0);
                                Intent returnIntent = new Intent();
                                // Language results use the literal key
                                // EXTRA_RESULT_KEY_SELECT_LANGUAGE, not RESULT_KEY, and carry a
                                // QueryLanInfo.LanInfoItem; the caller must read that key.
                                returnIntent
                                        .putExtra(
                                                "EXTRA_RESULT_KEY_SELECT_LANGUAGE",
                                                selectedLan);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            } else {
                                SelectListPopupWindow languagePopupWindow = new SelectListPopupWindow(
                                        context, item.mLanInfoItems,
                                        new SelectListPopupAdapter.OnSelectLanListener() {

                                            @Override
                                            public void onSelected(
                                                    QueryLanInfo.LanInfoItem selectedItem) {
                                                // A pick in the popup returns that language under
                                                // the same key and finishes the activity.
                                                Intent returnIntent = new Intent();
                                                returnIntent
                                                        .putExtra(
                                                                "EXTRA_RESULT_KEY_SELECT_LANGUAGE",
                                                                selectedItem);
                                                setResult(Activity.RESULT_OK,
                                                        returnIntent);
                                                finish();
                                            }
                                        });
                                // 显示PopupWindow
                                View rootView = ((Activity) context).getWindow()
                                        .getDecorView();
                                // The popup is anchored to the window's decor view, which needs
                                // context to be an Activity for the cast above.
                                languagePopupWindow.showAtLocation(
                                        rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    });
                    listView.setAdapter(adapter);
                } else {
                    getLoadingManager().showExceptionPopup(containerView, getString(R.string.melrefen_common__no_data_note), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadLanguages();
                        }
                    });
                }

            }
        });
        // The null is cast to Source to pick that overload of request.
        languageRequester.request((Source) null);
    }

    /**
     * Serves the Chinese province mode with type "1" and the Chinese city mode with type "2", with
     * the province in key, and shows the rows with hot cities passed to the adapter. type and key
     * are captured by the callback, so every retry repeats the exact same query.
     */
    public final void loadCnCities(final String type, final String key) {

        if (cnProvinceCityRequester == null) {
            cnProvinceCityRequester = new CnProvinceCityRequester();
        }

        cnProvinceCityRequester.setCallback(new CnProvinceCityCallback() {

            @Override
            public void onFailure(ApiThrowable throwable) {
                if ("CLIENT_NETWORK_DENIED".equals(throwable.getErrorCode())) {
                    getLoadingManager().showExceptionPopup(containerView, throwable.getErrorMessage(), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadCnCities(type, key);
                        }
                    });
                } else {
                    getLoadingManager().showNoDataPopup(containerView, throwable.getErrorMessage());
                }

            }

            @Override
            public void onLoading() {
                getLoadingManager().showPageLoading(containerView, "");
            }

            @Override
            public void onSuccess(QueryProvinceInfo provinceGroup) {
                // The same four-part check as loadProvinces; a partial response falls through to
                // the no-data popup.
                if (provinceGroup != null && provinceGroup.firstCityLetter != null
                        && provinceGroup.showObj != null && provinceGroup.sortObj != null) {

                    sideBar.setLetters(provinceGroup.firstCityLetter);
                    sideBar.invalidate();//强制重新绘制一次
                    List<SelectListInfo> showItems = new ArrayList<>();
                    List<SelectListInfo> sortItems = new ArrayList<>();
                    List<SelectListInfo> hotCityItems = new ArrayList<>();
                    if (provinceGroup != null && provinceGroup.showObj != null) {
                        List<QueryProvinceInfo.CityInfo> provinces = provinceGroup.showObj.cityList;
                        List<QueryProvinceInfo.CityInfo> sortProvinces = provinceGroup.sortObj.cityList;//搜索用
                        List<QueryProvinceInfo.CityInfo> cityHotes = provinceGroup.showObj.hotList;
                        if (provinces != null) {
                            for (QueryProvinceInfo.CityInfo province : provinces) {
                                SelectListInfo sortedCity = new SelectListInfo(province.name,
                                        province.nameEn, province.pinyin, province);
                                showItems.add(sortedCity);
                            }
                        }
                        if (sortProvinces != null) {
                            for (QueryProvinceInfo.CityInfo province : sortProvinces) {
                                SelectListInfo sortedCity = new SelectListInfo(province.name,
                                        province.nameEn, province.pinyin, province);
                                sortItems.add(sortedCity);
                            }
                        }
                        if (cityHotes != null) {
                            for (QueryProvinceInfo.CityInfo city : cityHotes) {
                                SelectListInfo hotCity = new SelectListInfo(city.name, city.nameEn, city.pinyin, city);
                                hotCityItems.add(hotCity);
                            }

                        }

                    }

                    // As in loadProvinces, the rows wrap QueryProvinceInfo.CityInfo objects, and
                    // that object is what the pick returns.
                    allItems = showItems;
                    searchableItems = sortItems;
                    getLoadingManager().hideLoading();
                    adapter = new SelectListAdapter(context, listView, showItems, hotCityItems,
                            new ArrayList<SelectListInfo>(),
                            getString(R.string.ticket_book__selectAirport__hot_city));
                    adapter.setListener(new SelectListAdapter.OnSelectListListener() {

                        @Override
                        public void onSelected(SelectListInfo item) {
                            InputMethodManager imm = (InputMethodManager) SelectListActivity.this
                                    .getSystemService(
                                            SelectListActivity.this.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            Intent intent = new Intent();
                            intent.putExtra(RESULT_KEY, (QueryProvinceInfo.CityInfo) item.dataObj);
                            SelectListActivity.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                    listView.setAdapter(adapter);
                } else {
                    getLoadingManager().showExceptionPopup(containerView, getString(R.string.melrefen_common__no_data_note), new LoadingPopup.LoadingExceptionCallBack() {

                        @Override
                        public void onRetry() {
                            loadCnCities(type, key);
                        }
                    });
                }
            }
        });
        // The request is built only after the callback is set, so the callback is in place when
        // the request starts; key stays unset unless type is "2".
        QueryCNProvinceCityRequest request = new QueryCNProvinceCityRequest();
        request.type = type;
        if ("2".equals(type)) {
            request.key = key;
        }
        cnProvinceCityRequester.request(request);
    }

    /**
     * Nothing runs after the text changes; all search handling happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The new intent is not stored or read, so a repeat launch into this instance keeps the
     * current mode and list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onStop() {
        // Reports the stop to the NBS state monitor before the base stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is logged to the NBS agent, then handled by the base class as usual.
        NBSActionInstrumentation.onKeyDownAction(
                keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

}
