/*
 * Lets the user pick an airport from tabbed lists or by typing a search key, then returns the
 * choice to the calling screen. onCreate reads the launch extras, builds one or two
 * AirportListFragment pages, observes the view model's airport list and starts the load. When data
 * arrives it fills the pages, the search adapter and the letter side bar, and then tries to locate
 * the user's city. Typing switches the screen from the tab lists to a filtered search list built
 * by filterAirports, and choosing an airport packs it into the result Intent and finishes. The
 * fragments list, airportInfo and tabType are shared by every step, so the data must be loaded
 * before the search and location code can use it.
 */
package com.zalnolia.melrefen.business.ticket_book.select_airport;

import com.zalnolia.hnairlib.util.LoadingPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.business.airport.AirportViewModel;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.repo.response.QueryAirportInfo;
import com.melrefen.airlines.tracker.Tracker2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.location.callback.CityLocateListener;
import com.zalnolia.melrefen.business.location.locator.CityLocator;
import com.zalnolia.melrefen.business.ticket_book.TicketMulBookFragment;
import com.zalnolia.melrefen.business.ticket_book.select_airport.letter.HotLetterProvider;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.common.LoadingManager;
import com.zalnolia.hnairlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.wlf.action_tab_pager.view.ActionTabViewPager;

public class SelectAirportActivity extends SelectAirportBaseActivity implements TextWatcher,
        SelectAirportSideBar.OnLetterChangedListener, AirportListAdapter.OnAirportSelectListener {

    /**
     * Binds the radio group to the view pager; it is built in onCreate once the fragments list has
     * been filled for the chosen tabType.
     */
    private org.wlf.action_tab_pager.v4.FragmentActionTabPager pagerAdapter;
    private RadioButton domesticRadio;
    private RadioButton internationalRadio;
    private RadioGroup radioGroup;
    private ActionTabViewPager viewPager;
    private SelectAirportEditText editText;
    private View titleNavigation;

    AirportViewModel viewModel;
    ViewGroup listContainer;

    SelectAirportSideBar sideBar;
    ViewGroup container;
    ListView listView;
    AirportSearchAdapter adapter;
    /**
     * Last successful airport response; it stays null until the observer receives a Success, and
     * the search and location paths check or rely on it.
     */
    QueryAirportInfo airportInfo;
    /**
     * Launch extra "EXTRA_LOCATION" (default true); when false, locateCurrentCity returns at once
     * and the fragments get the flag through setAirportData.
     */
    boolean locationEnabled = true;

    /**
     * Launch extra "EXTRA_TAB_LIST": 0 or any unknown value gives two pages with the radio group
     * shown, while 1 and 2 give a single page with the radio group hidden.
     */
    int tabType = 0;

    /**
     * Set only for tabType 1; filterAirports then drops every airport whose inter flag is true,
     * and the single fragment gets the same flag.
     */
    boolean excludeInternational = false;

    /**
     * Extra key under which the chosen AirportInfo is returned; building it from the class name
     * keeps it distinct from other extras in the result Intent.
     */
    public static final String SELECT_AIRPORT_RESULT_KEY = SelectAirportActivity.class.getName()
            + "_EXTRA_RESULT_KEY_SELECT_AIRPORT";

    /**
     * Order matters: the fragments must be added before the pager adapter is built, and the
     * observer must be registered before loadAirports so the first result reaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.ticket_book__selectairport__layout);
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AirportViewModel.class);
        listView = findViewById(R.id.lv_sortList);
        sideBar = findViewById(R.id.sb_selectListRightPinyin);
        editText = findViewById(R.id.et_selectAirport);
        titleNavigation = findViewById(R.id.lnly_title_navigation);
        container = findViewById(R.id.containerLayout);
        listContainer = findViewById(R.id.listContainer);
        // Kept invisible until the first successful load, so empty tab lists are never shown while
        // loading.
        listContainer.setVisibility(View.INVISIBLE);
        String title = getString(R.string.ticket_book__selectairport__title_text);
        // A non-empty "EXTRA_PAGE_TITLE" replaces the default title, and an empty or missing extra
        // keeps the default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_PAGE_TITLE"))) {
            title = getIntent().getStringExtra("EXTRA_PAGE_TITLE");
        }
        setTitleText(title);
        editText.setEmojiNote(getString(R.string.ticket_book__selectairport__error_input_note_text));
        TextView textView = findViewById(R.id.tv_selectListPinyin);
        sideBar.setTextView(textView);
        sideBar.setOnTouchingLetterChangedListener(this);
        editText.addTextChangedListener(this);
        // "EXTRA_AIRPORT_LOCATION" picks the hint prefix: 0 uses the begin string, 1 uses the end
        // string, and -1 or any other value keeps the layout's own hint.
        int location = -1;
        Intent intent = getIntent();
        if (intent != null) {
            location = getIntent().getIntExtra(
                    "EXTRA_AIRPORT_LOCATION", -1);
            tabType = getIntent().getIntExtra("EXTRA_TAB_LIST", 0);
            locationEnabled = getIntent().getBooleanExtra("EXTRA_LOCATION", true);
        }
        switch (location) {
            case 0:
                editText.setHint(getResources().getString(
                        R.string.bookFragment_selectAirport_begin)
                        + ""
                        + getResources().getString(
                        R.string.bookFragment_selectAirport_editText_hintText));
                break;
            case 1:
                editText.setHint(getResources().getString(R.string.bookFragment_selectAirport_end)
                        + ""
                        + getResources().getString(
                        R.string.bookFragment_selectAirport_editText_hintText));
                break;
            default:
                break;
        }


        domesticRadio = findViewById(R.id.rg_selectList_radio_select_domes);
        internationalRadio = findViewById(R.id.rg_selectList_radio_select_inter);
        radioGroup = findViewById(R.id.rg_selectList_radio_select);

        View spaceView = findViewById(R.id.ly_space);
        // Cleared first so the page list always holds exactly the pages chosen by the switch
        // below, even if onCreate runs again on the same instance.
        fragments.clear();
        switch (tabType) {
            case 0:
                radioGroup.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
                // Page 0 is filled with domestic data and page 1 with international data when the
                // response arrives; the index here decides which tab shows which set.
                fragments.add(AirportListFragment.newInstance());
                fragments.add(AirportListFragment.newInstance());
                break;
            case 1:
                // Single domestic page whose search also hides international airports.
                excludeInternational = true;
                radioGroup.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                fragments.add(AirportListFragment.newInstance());
                break;
            // Single page that the observer fills with international data.
            case 2:
                radioGroup.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                fragments.add(AirportListFragment.newInstance());
                break;
            // Same two-page layout as tabType 0, but the tab-change listener and setSlip below are
            // applied only when tabType is exactly 0.
            default:
                radioGroup.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
                fragments.add(AirportListFragment.newInstance());
                fragments.add(AirportListFragment.newInstance());
                break;
        }
        // Keeping every page off screen cached means both fragments exist when the observer fills
        // them by index.
        viewPager = findViewById(R.id.vp_selectList_viewPage);

        //构造适配器
        pagerAdapter = new org.wlf.action_tab_pager.v4.FragmentActionTabPager(getSupportFragmentManager(),
                fragments);
        //设置适配器
        pagerAdapter.setup(radioGroup, viewPager, false, false);
        //设置缓存的界面数
        viewPager.setOffscreenPageLimit(fragments.size());
        //设置页卡视图切换监听
        if (tabType == 0) {
            // On a tab switch, the selected radio gets the red underline and the other the empty
            // one, and the page just left is scrolled back to the hot letter after 500 ms, so it
            // opens at the top of its index next time.
            pagerAdapter.setTabChangeListener(
                    new org.wlf.action_tab_pager.OnActionTabChangeListener() {

                        @Override
                        public void onTabChanged(int newPage) {
                            switch (newPage) {
                                case 0:
                                    domesticRadio.setBackground(getResources().getDrawable(
                                            R.drawable.flight__tab_bottom_red_stroke));
                                    internationalRadio.setBackground(
                                            getResources().getDrawable(
                                                    R.drawable.flight__tab_bottom_null_stroke));
                                    internationalRadio.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((AirportListFragment) fragments.get(1))
                                                    .scrollToLetter(HotLetterProvider.getHotLetter());
                                        }
                                    }, 500);
                                    break;
                                case 1:
                                    domesticRadio.setBackground(
                                            getResources().getDrawable(
                                                    R.drawable.flight__tab_bottom_null_stroke));
                                    internationalRadio.setBackground(getResources().getDrawable(
                                            R.drawable.flight__tab_bottom_red_stroke));
                                    domesticRadio.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((AirportListFragment) fragments.get(0))
                                                    .scrollToLetter(HotLetterProvider.getHotLetter());
                                        }
                                    }, 500);
                                    break;
                                default:
                                    break;
                            }
                            // Resets the side bar highlight to its first letter, in step with the
                            // scrolled-back list.
                            sideBar.setPressIndex(0);
                            sideBar.invalidate();
                        }
                    });
            viewPager.setSlip(true);
        }

        // Runs on each new value from the view model, including the ones a retry produces, so a
        // later Success can replace data already shown.
        viewModel.getAirportList().observe(this, new Observer<Result<QueryAirportInfo>>() {
            @Override
            public void onChanged(Result<QueryAirportInfo> queryAirportInfoResult) {
                // Each result is handled 100 ms after it arrives, on a Handler tied to the main
                // thread's looper because onChanged is delivered on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any result that is not Success goes to the else branch and shows the
                        // no-data popup with a retry.
                        if (queryAirportInfoResult instanceof Result.Success) {
                            final QueryAirportInfo data = ((Result.Success<QueryAirportInfo>) queryAirportInfoResult).getData();
                            airportInfo = data;
                            listContainer.setVisibility(View.VISIBLE);
                            // The tab lists are filled only when both the show and sort parts are
                            // present; the show part gives each page's own list and the sort
                            // airportList is the full list given to every page.
                            if (data.showObj != null && data.sortObj != null) {
                                switch (tabType) {
                                    case 0:
                                        ((AirportListFragment) fragments.get(0))
                                                .setAirportData(data.showObj.domestic,
                                                        data.sortObj.airportList, locationEnabled);
                                        ((AirportListFragment) fragments.get(1))
                                                .setAirportData(data.showObj.international,
                                                        data.sortObj.airportList,
                                                        locationEnabled);
                                        break;
                                    case 1:
                                        ((AirportListFragment) fragments.get(0))
                                                .setExcludeInternational(excludeInternational);
                                        ((AirportListFragment) fragments.get(0))
                                                .setAirportData(data.showObj.domestic,
                                                        data.sortObj.airportList, locationEnabled);

                                        break;
                                    case 2:
                                        ((AirportListFragment) fragments.get(0))
                                                .setAirportData(data.showObj.international,
                                                        data.sortObj.airportList, locationEnabled);

                                        break;
                                    default:
                                        ((AirportListFragment) fragments.get(0))
                                                .setAirportData(data.showObj.domestic,
                                                        data.sortObj.airportList, locationEnabled);
                                        ((AirportListFragment) fragments.get(1))
                                                .setAirportData(data.showObj.international,
                                                        data.sortObj.airportList,
                                                        locationEnabled);
                                        break;
                                }

                                // Location needs the full airportList, because the location
                                // callbacks build their list from airportInfo.sortObj.airportList.
                                if (airportInfo != null && airportInfo.sortObj != null
                                        && airportInfo.sortObj.airportList != null) {
                                    locateCurrentCity();
                                }
                            }
                            // The search adapter always works on the full sorted list;
                            // onTextChanged later swaps in the filtered subset through updateData.
                            if (data.sortObj != null) {
                                adapter = new AirportSearchAdapter(context, listView, data.sortObj.airportList);
                                listView.setAdapter(adapter);
                            }
                            // The side bar letters come from the response; without them the side
                            // bar keeps its earlier letters.
                            if (data.firstCityLetter != null) {
                                sideBar.setLetters(data.firstCityLetter);
                                sideBar.invalidate();
                            }
                            // Loading is hidden only on success; on failure the exception popup
                            // takes over the container.
                            getLoadingManager().hideLoading();
                        } else {
                            // Retry calls loadAirports again, and the new result comes back
                            // through this same observer.
                            getLoadingManager().showExceptionPopup(container, getString(R.string.melrefen_common__no_data_note), new LoadingPopup.LoadingExceptionCallBack() {
                                        @Override
                                        public void onRetry() {
                                            viewModel.loadAirports();
                                        }
                                    });
                        }
                    }
                }, 100);
            }
        });
        viewModel.loadAirports();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Besides the instrumentation, each start sends the same tracking event id, so returning to
     * this screen counts again.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        Tracker2.trackEvent("300203");
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The side bar height is worked out on each resume from the screen height less the search box,
     * title bar and status bar; for example 1920 − 120 − 150 − 60 gives 1590 px.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // 缩放
        float height = ScreenUtil.getScreenHeight(context)
                - editText.getLayoutParams().height
                - titleNavigation.getLayoutParams().height
                - ScreenUtil.getStatusBarHeight(context);

        // The cast requires the side bar to sit in a FrameLayout; another parent layout type would
        // throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sideBar.getLayoutParams();
        layoutParams.height = (int) height;
        sideBar.setLayoutParams(layoutParams);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The pager's current item index is used directly as the index into fragments, which holds
     * because the pager adapter was built from this same list.
     */
    @Override
    public final void onLetterChanged(String letter) {
        int currentTab = viewPager.getCurrentItem();
        ((AirportListFragment) fragments.get(currentTab)).scrollToLetter(letter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Every text change re-filters the whole list; the final step runs through runOnUiThread
     * because it touches views and the adapter.
     */
    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or blank key, or data that has not loaded yet, brings back the
                        // tab lists and hides the search results.
                        if (text.toString().trim().length() == 0 ||
                                airportInfo == null || airportInfo.sortObj == null || airportInfo.sortObj.airportList == null) {
                            listContainer.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }
                        // The tab lists and the search list are never shown at once; a non-empty
                        // key shows only the search results.
                        listContainer.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Spaces are removed from the key before filtering, so "bei jing" is
                        // matched as "beijing", a length-7 key. The adapter is non-null here
                        // because the guard above has seen a non-null sortObj, and the observer
                        // built the adapter from that same sortObj.
                        List<QueryAirportInfo.AirportInfo> filteredList = filterAirports(
                                text.toString().replaceAll(" ", ""), airportInfo.sortObj.airportList, excludeInternational);
                        adapter.updateData(filteredList);
                    }
                });
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Ignored when canDoUiOperation is false. A location row with no code, such as the placeholder
     * built after a failed locate, starts locating again instead of returning a result.
     */
    @Override
    public final void onAirportSelected(QueryAirportInfo.AirportInfo selectedAirport) {
        if (!canDoUiOperation()) return;
        if (selectedAirport == null) {
        } else if (selectedAirport.isLocationItem && TextUtils.isEmpty(selectedAirport.code)) {
            locateCurrentCity();
        } else {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // The index extra from the caller is sent back unchanged (0 if absent), so the caller
            // can tell which of its fields this choice is for.
            int index = 0;
            if(getIntent() != null) {
                index = getIntent().getIntExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 0);
            }
            Intent retIntent = new Intent();
            // The response's airport is turned into the local AirportInfo model with
            // AirportInfo.from before it is put into the result Intent.
            retIntent.putExtra(SELECT_AIRPORT_RESULT_KEY, AirportInfo.from(selectedAirport));
            retIntent.putExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, index);
            setResult(RESULT_OK, retIntent);
            finish();
        }
    }

    /**
     * Hides the soft keyboard when the page is left, so it does not stay open over the previous
     * screen.
     */
    @Override
    protected final void onLeavePage() {
        super.onLeavePage();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 根据输入的中文、拼音、简称、三字码或英文城市名筛选机场
    public static List<QueryAirportInfo.AirportInfo> filterAirports(String key,
                                                                    List<QueryAirportInfo.AirportInfo> airportInfos, boolean excludeInternational) {
        // Results are built in priority tiers: each pass adds the airports that match its rule to
        // resultList and hands the rest on through list or listS. An airport therefore appears at
        // most once, placed by its first matching rule, and one with no match is dropped.
        List<QueryAirportInfo.AirportInfo> resultList = new ArrayList<>();
        List<QueryAirportInfo.AirportInfo> list = new ArrayList<>();
        List<QueryAirportInfo.AirportInfo> listS = new ArrayList<>();
        if (key.matches("[\\u4e00-\\u9fa5]+")) {
            for (QueryAirportInfo.AirportInfo airportInfo : airportInfos) {
                // Excluded international airports are skipped in every first pass, so they never
                // enter list and cannot come back in a later pass.
                if (excludeInternational && airportInfo.inter) {
                    continue;
                }
                // First tier: the city contains the key, ignoring case.
                if (airportInfo.city != null && airportInfo.city.toLowerCase().contains(key.toLowerCase())) {
                    resultList.add(airportInfo);
                } else {
                    list.add(airportInfo);
                }
            }
            // Second tier: among airports whose city did not match, the airport name contains the
            // key.
            for (QueryAirportInfo.AirportInfo airportInfo : list) {
                if (excludeInternational && airportInfo.inter) {
                    continue;
                }
                if (airportInfo.name != null && airportInfo.name.toLowerCase().contains(key.toLowerCase())) {
                    resultList.add(airportInfo);
                }
            }
        } else {
            // A one-character key uses only prefix rules, pinyin first and then English city name,
            // so a single letter does not pull in every name that merely contains it.
            if (key.length() == 1) {
                for (QueryAirportInfo.AirportInfo airportInfo : airportInfos) {
                    if (excludeInternational && airportInfo.inter) {
                        continue;
                    }
                    if (airportInfo.pinyin != null && airportInfo.pinyin.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        list.add(airportInfo);
                    }
                }
                // Airports whose pinyin did not start with the key are tried against the English
                // city name prefix.
                for (QueryAirportInfo.AirportInfo airportInfo : list) {
                    if (excludeInternational && airportInfo.inter) {
                        continue;
                    }
                    if (airportInfo.cityEn != null && airportInfo.cityEn.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    }
                }
            }
            // Keys of length 2 or more than 3 use five tiers in this order: pinyin prefix,
            // shortCut prefix, pinyin contains, shortCut contains, English city prefix. For "sh"
            // an airport whose pinyin starts with "sh" is listed before one where "sh" only occurs
            // inside it.
            if (key.length() == 2 || key.length() > 3) {
                for (QueryAirportInfo.AirportInfo airportInfo : airportInfos) {
                    if (excludeInternational && airportInfo.inter) {
                        continue;
                    }
                    if (airportInfo.pinyin != null && airportInfo.pinyin.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        list.add(airportInfo);
                    }
                }
                // list and listS take turns as the leftover list; each is cleared before it is
                // reused, so a pass sees only what the pass before it left.
                for (QueryAirportInfo.AirportInfo airportInfo : list) {
                    if (airportInfo.shortCut != null && airportInfo.shortCut.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        listS.add(airportInfo);
                    }
                }
                // Emptied so it can collect the leftovers of the next pass.
                list.clear();
                // Third tier: the key occurs anywhere in the pinyin, not only at its start.
                for (QueryAirportInfo.AirportInfo airportInfo : listS) {
                    if (airportInfo.pinyin != null && airportInfo.pinyin.toLowerCase().contains(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        list.add(airportInfo);
                    }
                }
                listS.clear();
                // Fourth tier: the key occurs anywhere in the shortCut.
                for (QueryAirportInfo.AirportInfo airportInfo : list) {
                    if (airportInfo.shortCut != null && airportInfo.shortCut.toLowerCase().contains(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        listS.add(airportInfo);
                    }
                }
                list.clear();
                // Last tier: English city prefix; airports failing this are dropped and not kept
                // in any list.
                for (QueryAirportInfo.AirportInfo airportInfo : listS) {
                    if (airportInfo.cityEn != null && airportInfo.cityEn.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    }
                }
            }
            // A three-character key is tried as an exact code first, ignoring case, so an exact
            // code match leads the results; the tiers after that are shortCut prefix, pinyin
            // prefix, shortCut contains, pinyin contains and English city prefix.
            if (key.length() == 3) {
                for (QueryAirportInfo.AirportInfo airportInfo : airportInfos) {
                    if (excludeInternational && airportInfo.inter) {
                        continue;
                    }
                    // Exact equality ignoring case, so "abc" matches code "ABC" but not a longer
                    // code that contains it.
                    if (airportInfo.code != null && airportInfo.code.equalsIgnoreCase(key)) {
                        resultList.add(airportInfo);
                    } else {
                        list.add(airportInfo);
                    }
                }
                for (QueryAirportInfo.AirportInfo airportInfo : list) {
                    if (airportInfo.shortCut != null && airportInfo.shortCut.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        listS.add(airportInfo);
                    }
                }
                list.clear();
                // Pinyin prefix comes after shortCut prefix for three-character keys, the reverse
                // of the order used for two-character keys.
                for (QueryAirportInfo.AirportInfo airportInfo : listS) {
                    if (airportInfo.pinyin != null && airportInfo.pinyin.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        list.add(airportInfo);
                    }
                }
                listS.clear();
                for (QueryAirportInfo.AirportInfo airportInfo : list) {
                    if (airportInfo.shortCut != null && airportInfo.shortCut.toLowerCase().contains(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        listS.add(airportInfo);
                    }
                }
                list.clear();
                for (QueryAirportInfo.AirportInfo airportInfo : listS) {
                    if (airportInfo.pinyin != null && airportInfo.pinyin.toLowerCase().contains(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    } else {
                        list.add(airportInfo);
                    }
                }
                listS.clear();
                // Final pass: English city prefix among everything still unmatched.
                for (QueryAirportInfo.AirportInfo airportInfo : list) {
                    if (airportInfo.cityEn != null && airportInfo.cityEn.toLowerCase().startsWith(key.toLowerCase())) {
                        resultList.add(airportInfo);
                    }
                }
            }
        }

        // The tiers keep the order of the input list within each tier, so the incoming list order
        // breaks ties.
        return resultList;
    }

    /**
     * Does nothing when location is disabled. Otherwise it asks for the location permission and,
     * depending on the outcome, pushes a location list and a located or placeholder airport to
     * every fragment. Its callbacks read airportInfo.sortObj.airportList, so it is only reached
     * once data has loaded.
     */
    final void locateCurrentCity() {
        if (!locationEnabled) {
            return;
        }
        applyPermission("LOCATION", new BaseActivity.PermissionCallback() {
            @Override
            public void onAllowPermission() {
                // A new CityLocator is made for each call, so repeated taps on the location row
                // each start their own locate.
                CityLocator cityLocator = new CityLocator(context);
                cityLocator.setLocateListener(new CityLocateListener() {
                    @Override
                    public void onLocateSuccess(String prtCode, double lat, double lon) {
                        // Callbacks can arrive after the page is gone; this guard stops any UI
                        // work in that case.
                        if (!canDoUiOperation()) return;
                        // The reported port code is looked up in AirportCache; an unknown code or
                        // an airport with an empty city leaves the fragments unchanged.
                        QueryAirportInfo.AirportInfo airportInfo = AirportCache.getAirportByCode(prtCode);
                        final List<QueryAirportInfo.AirportInfo> airportInfos = AirportCache.buildLocationList(SelectAirportActivity.this.airportInfo.sortObj.airportList);
                        if (airportInfo != null && !TextUtils.isEmpty(airportInfo.city)) {
                            QueryAirportInfo.AirportInfo lastLocateAirport = AirportCache.getLocatedAirport();
                            // A dialog appears only when an earlier located city exists and
                            // differs from the new one; with no earlier city, or the same city,
                            // the new airport is stored and shown at once.
                            if (lastLocateAirport != null && !TextUtils.isEmpty(lastLocateAirport.city) && !airportInfo.city.equals(lastLocateAirport.city)) {
                                final CommonDialog confirmDialog = new CommonDialog(context);
                                confirmDialog.setContentText(
                                        String.format(getString(R.string.ticket_book__selectAirport__city_change_text), airportInfo.city));
                                confirmDialog.setConfirmText(getString(R.string.ticket_book__selectAirport__city_change_btn));
                                confirmDialog.setCancelText(getResources().getString(R.string.common__dialog_btn_cancel_text));
                                confirmDialog.setShowCancel(true);
                                // A final copy of the airport is needed for use inside the
                                // anonymous listener below.
                                final QueryAirportInfo.AirportInfo finalAirportInfo = airportInfo;
                                confirmDialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                                    @Override
                                    public boolean onCancelBtnClick() {
                                        confirmDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onConfirmBtnClick() {
                                        AirportCache.setLocatedAirport(finalAirportInfo);
                                        for (Fragment fragment : fragments) {
                                            ((AirportListFragment) fragment).updateLocation(airportInfos, finalAirportInfo);
                                        }
                                        confirmDialog.dismiss();
                                        return false;
                                    }
                                });
                                confirmDialog.show();
                            } else {
                                AirportCache.setLocatedAirport(airportInfo);
                                for (Fragment fragment : fragments) {
                                    ((AirportListFragment) fragment).updateLocation(airportInfos, airportInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLocateFail() {
                        if (!canDoUiOperation()) return;
                        QueryAirportInfo.AirportInfo lastLocateAirport = AirportCache.getLocatedAirport();
                        if (lastLocateAirport == null || TextUtils.isEmpty(lastLocateAirport.code)) {
                            // Here airportInfo still refers to the activity's field, because the
                            // local airportInfo is declared on the next line.
                            final List<QueryAirportInfo.AirportInfo> airportInfos = AirportCache.buildLocationList(airportInfo.sortObj.airportList);
                            // The placeholder has locationText but no code, which is what
                            // onAirportSelected checks to start locating again when it is tapped.
                            QueryAirportInfo.AirportInfo airportInfo = new QueryAirportInfo.AirportInfo();
                            airportInfo.locationText = SelectAirportActivity.this.getString(R.string.ticket_book__selectAirport__locate_failed);
                            for (Fragment fragment : fragments) {
                                ((AirportListFragment) fragment).updateLocation(airportInfos, airportInfo);
                            }
                        }
                    }
                });
                cityLocator.startLocate();
            }

            // A denied permission is treated like a failed locate: a placeholder row only when
            // nothing has been located before.
            @Override
            public void onDenyPermission() {
                if (!canDoUiOperation()) return;
                QueryAirportInfo.AirportInfo lastLocateAirport = AirportCache.getLocatedAirport();
                if (lastLocateAirport == null || TextUtils.isEmpty(lastLocateAirport.code)) {
                    final List<QueryAirportInfo.AirportInfo> airportInfos = AirportCache.buildLocationList(airportInfo.sortObj.airportList);
                    QueryAirportInfo.AirportInfo airportInfo = new QueryAirportInfo.AirportInfo();
                    airportInfo.locationText = SelectAirportActivity.this.getString(R.string.ticket_book__selectAirport__locate_failed);
                    for (Fragment fragment : fragments) {
                        ((AirportListFragment) fragment).updateLocation(airportInfos, airportInfo);
                    }
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Initialized when the activity object is created, so it exists before onCreate fills it even
     * though it is declared down here.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Records the key press for instrumentation and then keeps the base class's key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the base restart between the instrumentation begin and end calls.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Reports the stop to the instrumentation's application state monitor before the base class
     * handles it.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
