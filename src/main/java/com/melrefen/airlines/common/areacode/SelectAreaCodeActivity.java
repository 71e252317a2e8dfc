package com.melrefen.airlines.common.areacode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.data_repo.model.response.area.Country;
import com.zalnolia.melrefen.data_repo.model.response.area.CountrySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Phone area-code picker: the countries of the area-code list (AreaCodeLoader) as "name +code",
 * narrowed by the search text (name, English name, pinyin or code). The tapped
 * {@link Country} goes back under "SelectAreaCodeActivity_EXTRA_KEY_RESULT".
 */
public class SelectAreaCodeActivity extends BaseTitleNavigationActivity {

    public static final String EXTRA_KEY_RESULT = "SelectAreaCodeActivity_EXTRA_KEY_RESULT";

    private final List<Country> countries = new ArrayList<>();
    private final List<Country> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchEdit;

    public static Intent createIntent(Context context) {
        return new Intent(context, SelectAreaCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.register_pick_list_activity);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.register_select_area_code_title));
        searchEdit = findViewById(R.id.et_register_pick_search);
        ListView listView = findViewById(R.id.lv_register_pick_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectCountry(shown.get(position)));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        new AreaCodeLoader(new AreaCodeManager.AreaCodeListener() {
            @Override
            public void onLoaded(CountrySet set) {
                countries.clear();
                if (set.getCountries() != null) {
                    countries.addAll(set.getCountries());
                }
                refresh();
            }
        }).load();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void refresh() {
        String key = searchEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        List<String> rows = new ArrayList<>();
        for (Country c : countries) {
            if (TextUtils.isEmpty(key) || contains(c.getValue(), key) || contains(c.getValueEn(), key)
                    || contains(c.getPinyin(), key) || contains(c.getAreacode(), key)) {
                shown.add(c);
                rows.add(String.format("%s +%s", c.getValue(), c.getAreacode()));
            }
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    final void selectCountry(Country country) {
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_RESULT, country);
        setResult(RESULT_OK, data);
        finish();
    }
}
