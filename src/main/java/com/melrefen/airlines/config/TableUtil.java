/*
 * Turns a configured link plus parameter templates into a URL and opens it. buildUrl fills each
 * template from the signed-in user's token or card id. Then, by urlType, it appends the query to
 * the link itself, to a CMS table entry's url or to a fixed host. openUrl shows the result in an
 * in-app web page, the external browser or a bottom popup.
 */
package com.melrefen.airlines.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.melrefen.airlines.common.ConfirmPopup;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableFuncOpenTypeEnum;
import com.melrefen.airlines.config.auto.TableFuncParamEnum;
import com.melrefen.airlines.config.auto.TableFuncUrlTypeEnum;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.repo.user.UserManager;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.IntentUtils;

public class TableUtil {

    /*
     *build url
     */
    public static String buildUrl(final Context context, int urlType, String link, String[] param) {
        StringBuilder buildParam = new StringBuilder();

        // Entries are read in order, and the first empty one ends the loop, dropping every entry
        // after it. An entry matching neither "={" nor "=[" adds only its separator.
        if (param != null && param.length > 0) {
            UserManager userManager = AppInjector.getUserManager();
            String value = "";
            for (int i = 0; i < param.length; i++) {
                if (TextUtils.isEmpty(param[i])) {
                    break;
                }

                // The first param kept gets "?" and each later one gets "&".
                if (buildParam.length() == 0) {
                    buildParam.append("?");
                } else {
                    buildParam.append("&");
                }

                // Braces form: key is the text before the first "=". The text between the first
                // "{" and "}" both picks the value and serves as its default, so an index matching
                // no enum entry is sent literally, and TIME sends "key=". A missing "}" makes
                // substring throw.
                if (param[i].contains("={")) {
                    String key = param[i].substring(0, param[i].indexOf("="));
                    String auth = param[i].substring(param[i].indexOf("{") + 1, param[i].indexOf("}"));
                    int index = NumberUtil.parseInt(auth);
                    value = auth;
                    if (index == TableFuncParamEnum.USER_TOKEN.getIndex()) {
                        value = userManager.getToken();
                    } else if (index == TableFuncParamEnum.CARD_ID.getIndex()) {
                        value = userManager.getCid();
                    } else if (index == TableFuncParamEnum.TIME.getIndex()) {
                        value = "";
                    }
                    buildParam.append(key);
                    buildParam.append("=");
                    buildParam.append(value);
                } else if (param[i].contains("=[")) {
                    String key = param[i].substring(0, param[i].indexOf("="));
                    String auth = param[i].substring(param[i].indexOf("[") + 1, param[i].indexOf("]"));
                    int index = NumberUtil.parseInt(auth);
                    value = "";

                    if (index == TableFuncParamEnum.USER_TOKEN.getIndex()) {
                        value = userManager.getToken();
                    } else if (index == TableFuncParamEnum.CARD_ID.getIndex()) {
                        value = userManager.getCid();
                    } else if (index == TableFuncParamEnum.TIME.getIndex()) {
                        value = "";
                    }
                    // Dropping an entry removes just the separator appended above, since nothing
                    // else of it was written yet. If that separator was the "?", the next kept
                    // entry gets "?" again. With no token but a card id, ["a=[t]","b=[c]"] (t and
                    // c being the USER_TOKEN and CARD_ID indexes) gives "?b=" plus the card id.
                    if (!TextUtils.isEmpty(value)) {
                        buildParam.append(key);
                        buildParam.append("=");
                        buildParam.append(value);
                    } else {
                        //如果token或Card是空，则去掉这个参数，包括?
                        buildParam.deleteCharAt(buildParam.length() - 1);
                    }
                }
            }
        }
        String query = buildParam.toString();
        // FULL_URL and INNER_URL both append the query to link as given.
        if (urlType == TableFuncUrlTypeEnum.FULL_URL.getIndex()) {
            return link + query;
        } else if (urlType == TableFuncUrlTypeEnum.INNER_URL.getIndex()) {
            return link + query;
        } else if (urlType == TableFuncUrlTypeEnum.CMS.getIndex()) {
            // For CMS, link is a key into the CMS link table; if there is no entry, the method
            // falls through to "".
            TableCmsLinkData.Model model = TableFactory.getsInstance().tableCmsLinkData.getModel(link);
            if (model != null) {
                return model.url + query;
            }
        } else if (urlType == TableFuncUrlTypeEnum.SHORT_LINK.getIndex()) {
            return "https://m.airline.example" + link + query;
        }
        // An unknown urlType also gives "".
        return "";
    }

    public static void openUrl(final Context context, int openType, int urlType, String link, String[] param, String title) {
        String url = buildUrl(context, urlType, link, param);
        // Inner links always open in the in-app web page without a title, whatever openType says.
        if (urlType == TableFuncUrlTypeEnum.INNER_URL.getIndex()) {
            H5Router.createNav(context, url).start();
            return;
        }

        if (openType == TableFuncOpenTypeEnum.BROWSER.getIndex()) {
            IntentUtils.openUrlInBrowser(context, url);
        } else if (openType == TableFuncOpenTypeEnum.COVER_FLOAT.getIndex()) {
            // The result of findActivity is dereferenced, so the context must lead to an Activity;
            // the popup sits at the bottom centre of that Activity's decor view.
            ConfirmPopup confirmPopup = new ConfirmPopup(context, title, url);
            confirmPopup.showAtLocation(ContextUtils.findActivity(context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            H5Router.createNav(context, url).setTitle(title).start();
        }
    }


}
