/*
 * Builds a CountrySelection from three JSON assets: all countries, China's provinces and China's
 * cities. getNations calls cancel(false), then passes prepareAndStart an Executable that runs
 * getQueryCountryInfo. Each country entry becomes a CountryInfo; only an entry named CN, ignoring
 * case, gets a province list, and each province holds the cities whose parentName matches its
 * name. Entries named CN, HK, TW and MO also go into a second hot list. Any failure while reading
 * or building is rethrown as ApiThrowable.
 */
package com.zalnolia.melrefen.data_repo.impl.local;

import android.text.TextUtils;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.component.BaseApplication;
import com.selnotro.common.util.AssetUtils;
import com.selnotro.common.wrap.GsonWrap;
import com.google.gson.reflect.TypeToken;
import com.zalnolia.melrefen.MelrefenApplication;
import com.zalnolia.melrefen.business.ticket_book.select_country.model.CountrySelection;
import com.zalnolia.hnairlib.data_repo.common_impl.CommonRepo;
import com.zalnolia.hnairlib.data_repo.common_impl.Executable;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.ArrayList;
import java.util.List;

public class NationRepo extends CommonRepo<CountrySelection> {

    /**
     * All three assets are read and parsed again on every getQueryCountryInfo call; nothing is
     * cached between calls.
     */
    private static final String ASSERT_PATH_COUNTRY = "country/all_country.json";
    private static final String ASSERT_PATH_CHINA_PROVINCE = "country/china_province.json";
    private static final String ASSERT_PATH_CHINA_CITY = "country/china_city.json";

    public void getNations() {
        cancel(false);
        prepareAndStart(getExecutable());
    }

    private Executable<CountrySelection> getExecutable() {
        return new Executable<CountrySelection>() {
            @Override
            public CountrySelection execute() throws Throwable {
                return getQueryCountryInfo();
            }

        };
    }

    private CountrySelection getQueryCountryInfo() throws ApiThrowable {
        try {
            BaseApplication application = MelrefenApplication.getInstance();
            // The unchecked casts assume each asset is a JSON array of NationInfo-shaped objects;
            // if a null list comes back, the for-each loops below throw NullPointerException,
            // which is wrapped in ApiThrowable.
            List<NationInfo> countryJsonObjs = (List<NationInfo>) GsonWrap
                    .fromJsonWithDefaults(AssetUtils.readAsString(application, ASSERT_PATH_COUNTRY),
                            new TypeToken<List<NationInfo>>() {
                            }.getType(), false);
            List<NationInfo> provinceJsonObjs = (List<NationInfo>) GsonWrap
                    .fromJsonWithDefaults(AssetUtils.readAsString(application, ASSERT_PATH_CHINA_PROVINCE),
                            new TypeToken<List<NationInfo>>() {
                            }.getType(), false);
            List<NationInfo> cityJsonObjs = (List<NationInfo>) GsonWrap
                    .fromJsonWithDefaults(AssetUtils.readAsString(application, ASSERT_PATH_CHINA_CITY),
                            new TypeToken<List<NationInfo>>() {
                            }.getType(), false);

            List<CountryInfo> countrys = new ArrayList<>();
            for (NationInfo nationInfo : countryJsonObjs) {
                if (nationInfo != null) {
                    // Matching uses name, not value; if several entries are named CN, each one
                    // gets its own full province tree built again.
                    if ("CN".equalsIgnoreCase(nationInfo.name)) {
                        // 在这里处理省份和地市
                        List<ProvinceInfo> provinces = new ArrayList<>();
                        // Each province scans the whole city list: with 34 provinces and 300
                        // cities that is 10,200 checks. A city matching no province is dropped,
                        // and one matching two same-named provinces goes into both.
                        for (NationInfo provinceInfo : provinceJsonObjs) {
                            if (provinceInfo != null) {
                                List<CityInfo> citys = new ArrayList<>();
                                for (NationInfo cityInfo : cityJsonObjs) {
                                    // Cities with a null or empty parentName are skipped; a null
                                    // province name simply makes equalsIgnoreCase return false.
                                    if (cityInfo != null
                                            && !TextUtils.isEmpty(cityInfo.parentName)
                                            && cityInfo.parentName.equalsIgnoreCase(provinceInfo.name)) {
                                        citys.add(new CityInfo(cityInfo));
                                    }
                                }
                                // Provinces with no matching city are still added, with an empty
                                // list.
                                provinces.add(new ProvinceInfo(provinceInfo, citys));
                            }
                        }
                        countrys.add(new CountryInfo(nationInfo, false, provinces));
                    } else {
                        // Countries other than CN carry a null provinces list, not an empty one,
                        // so readers must check for null.
                        countrys.add(new CountryInfo(nationInfo, false, null));
                    }
                }
            }

            // 处理热门国家
            List<CountryInfo> heights = new ArrayList<>();
            // The four codes are distinct, so each entry is added at most once. The hot list
            // follows the country list's order rather than CN, HK, TW, MO, and holds the same
            // objects as countrys.
            for (CountryInfo countryInfo : countrys) {
                if (countryInfo == null) continue;
                if ("CN".equalsIgnoreCase(countryInfo.name)) heights.add(countryInfo);// 中国
                if ("HK".equalsIgnoreCase(countryInfo.name)) heights.add(countryInfo);// 香港
                if ("TW".equalsIgnoreCase(countryInfo.name)) heights.add(countryInfo);// 台湾
                if ("MO".equalsIgnoreCase(countryInfo.name)) heights.add(countryInfo);// 澳门
            }
            return CountrySelection.create(countrys, heights);

        } catch (Exception e) {
            e.printStackTrace();
            throw new ApiThrowable(e);
        }
    }

    /**
     * Common shape shared by all three assets; the class is private, but its fields are reachable
     * through the public subclasses below.
     */
    private class NationInfo extends BeanEntity {
        public String type;
        public String value;
        public String name;
        public String high;
        public String order;
        public String active;
        public String language;
        public String translate;
        public String multilingual;
        public String parentType;
        public String parentName;
        public String parentLanguage;

        public NationInfo() {
        }

        /**
         * Shallow copy of all twelve string fields, used by each subclass to wrap a parsed entry.
         */
        public NationInfo(NationInfo nationInfo) {
            this.type = nationInfo.type;
            this.value = nationInfo.value;
            this.name = nationInfo.name;
            this.high = nationInfo.high;
            this.order = nationInfo.order;
            this.active = nationInfo.active;
            this.language = nationInfo.language;
            this.translate = nationInfo.translate;
            this.multilingual = nationInfo.multilingual;
            this.parentType = nationInfo.parentType;
            this.parentName = nationInfo.parentName;
            this.parentLanguage = nationInfo.parentLanguage;
        }

    }

    /**
     * Every instance built in getQueryCountryInfo has isHot false; hot status is shown only by
     * membership in the second list.
     */
    public class CountryInfo extends NationInfo {
        public boolean isHot;
        public List<ProvinceInfo> provinces;

        public CountryInfo() {
        }

        public CountryInfo(NationInfo nationInfo, boolean isHot, List<ProvinceInfo> provinces) {
            super(nationInfo);
            this.isHot = isHot;
            this.provinces = provinces;
        }
    }

    public class ProvinceInfo extends NationInfo {
        public List<CityInfo> citys;

        public ProvinceInfo() {
        }

        /**
         * When built by getQueryCountryInfo, citys is never null, though it may be empty.
         */
        public ProvinceInfo(NationInfo nationInfo, List<CityInfo> citys) {
            super(nationInfo);
            this.citys = citys;
        }
    }

    public class CityInfo extends NationInfo {
        public CityInfo() {
        }

        /**
         * Adds no fields; it only marks a copied entry as a city.
         */
        public CityInfo(NationInfo nationInfo) {
            super(nationInfo);
        }
    }
}
