package com.zalnolia.melrefen.business.ticket_book.select_country;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.ticket_book.select_country.model.CountryItem;
import com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback;
import com.zalnolia.melrefen.business.ticket_book.select_list.requester.CountryInfoRequester;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country or region picker of the register form: the countries the server lists, narrowed by the
 * search text (name, English name, pinyin or code). The tapped one goes back as a
 * {@link CountryItem} under {@link #KEY_RESULT}.
 */
public class SelectCountryActivity extends BaseTitleNavigationActivity {

    public static final String KEY_RESULT = SelectCountryActivity.class.getName() + "_KEY_RESULT";

    private final List<QueryCountryInfo.CountryInfo> countries = new ArrayList<>();
    private final List<QueryCountryInfo.CountryInfo> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.register_pick_list_activity);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.register_select_country_title));
        searchEdit = findViewById(R.id.et_register_pick_search);
        ListView listView = findViewById(R.id.lv_register_pick_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> select(shown.get(position)));
        searchEdit.addTextChangedListener(new SearchWatcher());
        CountryInfoRequester requester = new CountryInfoRequester();
        requester.setCallback(new CountriesCallback());
        requester.request();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /** Shows the countries whose name, English name, pinyin or code holds the search text. */
    static void refreshCountryList(SelectCountryActivity activity) {
        String key = activity.searchEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        activity.shown.clear();
        List<String> names = new ArrayList<>();
        for (QueryCountryInfo.CountryInfo c : activity.countries) {
            if (TextUtils.isEmpty(key) || contains(c.name, key) || contains(c.nameEn, key)
                    || contains(c.pinyin, key) || contains(c.code, key)) {
                activity.shown.add(c);
                names.add(c.name);
            }
        }
        activity.adapter.clear();
        activity.adapter.addAll(names);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    private void select(QueryCountryInfo.CountryInfo country) {
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, new CountryItem(country.code, country.name));
        setResult(RESULT_OK, data);
        finish();
    }

    private final class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchEdit.post(new SelectCountryActivity$1(SelectCountryActivity.this));
        }
    }

    private final class CountriesCallback implements CountryInfoCallback {
        @Override
        public void onLoading() {
            getLoadingManager().showLoading();
        }

        @Override
        public void onSuccess(QueryCountryInfo result) {
            getLoadingManager().hideLoading();
            countries.clear();
            if (result != null && result.sortObj != null && result.sortObj.countryList != null) {
                countries.addAll(result.sortObj.countryList);
            }
            refreshCountryList(SelectCountryActivity.this);
        }

        @Override
        public void onFailure(ApiThrowable throwable) {
            getLoadingManager().hideLoading();
            showToast(ApiUtil.getThrowableMsg(throwable));
        }
    }
}
