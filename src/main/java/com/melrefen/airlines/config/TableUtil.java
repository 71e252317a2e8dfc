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
    public static String buildUrl(final Context context, int openType, String link, String[] param) {
        StringBuilder buildParam = new StringBuilder();

        if (param != null && param.length > 0) {
            UserManager userManager = AppInjector.getUserManager();
            String v = "";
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

                if (param[i].contains("={")) {
                    String key = param[i].substring(0, param[i].indexOf("="));
                    String auth = param[i].substring(param[i].indexOf("{") + 1, param[i].indexOf("}"));
                    int index = NumberUtil.parseInt(auth);
                    // In the brace form an unknown index is sent as the literal n, while TIME
                    // sends an empty value.
                    v = auth;
                    if (index == TableFuncParamEnum.USER_TOKEN.getIndex()) {
                        v = userManager.getToken();
                    } else if (index == TableFuncParamEnum.CARD_ID.getIndex()) {
                        v = userManager.getCid();
                    } else if (index == TableFuncParamEnum.TIME.getIndex()) {
                        v = "";
                    }
                    buildParam.append(key);
                    buildParam.append("=");
                    buildParam.append(v);
                } else if (param[i].contains("=[")) {
                    String key = param[i].substring(0, param[i].indexOf("="));
                    String auth = param[i].substring(param[i].indexOf("[") + 1, param[i].indexOf("]"));
                    int index = NumberUtil.parseInt(auth);
                    // In the bracket form any unmatched index or empty value drops the parameter.
                    v = "";

                    if (index == TableFuncParamEnum.USER_TOKEN.getIndex()) {
                        v = userManager.getToken();
                    } else if (index == TableFuncParamEnum.CARD_ID.getIndex()) {
                        v = userManager.getCid();
                    } else if (index == TableFuncParamEnum.TIME.getIndex()) {
                        v = "";
                    }
                    if (!TextUtils.isEmpty(v)) {
                        buildParam.append(key);
                        buildParam.append("=");
                        buildParam.append(v);
                    } else {
                        //如果token或Card是空，则去掉这个参数，包括?
                        buildParam.deleteCharAt(buildParam.length() - 1);
                    }
                }
            }
        }
        String param1 = buildParam.toString();
        if (openType == TableFuncUrlTypeEnum.FULL_URL.getIndex()) {
            return link + param1;
        } else if (openType == TableFuncUrlTypeEnum.INNER_URL.getIndex()) {
            return link + param1;
        } else if (openType == TableFuncUrlTypeEnum.CMS.getIndex()) {
            TableCmsLinkData.Model model = TableFactory.getsInstance().tableCmsLinkData.getModel(link);
            if (model != null) {
                return model.url + param1;
            }
        } else if (openType == TableFuncUrlTypeEnum.SHORT_LINK.getIndex()) {
            return "https://m.airline.example" + link + param1;
        }
        // An unknown openType also gives "".
        return "";
    }

    public static void openUrl(final Context context, int openType, int urlType, String link, String[] param, String title) {
        // urlType decides how the URL is built. openType decides where it is shown.
        String url = buildUrl(context, urlType, link, param);
        // Inner URLs always open in the in-app H5 page, whatever openType says.
        if (urlType == TableFuncUrlTypeEnum.INNER_URL.getIndex()) {
            H5Router.createNav(context, url).start();
            return;
        }

        if (openType == TableFuncOpenTypeEnum.BROWSER.getIndex()) {
            IntentUtils.openUrlInBrowser(context, url);
        } else if (openType == TableFuncOpenTypeEnum.COVER_FLOAT.getIndex()) {
            ConfirmPopup confirmPopup = new ConfirmPopup(context, title, url);
            // The context must resolve to an Activity so the popup can anchor to its decor view.
            confirmPopup.showAtLocation(ContextUtils.findActivity(context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            H5Router.createNav(context, url).setTitle(title).start();
        }
    }


}
