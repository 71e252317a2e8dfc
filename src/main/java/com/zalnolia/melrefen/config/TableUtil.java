/*
 * Turns a configured URL entry into a final address and opens it. buildUrl first builds a query
 * string from the parameter list, filling placeholders from the current user. It then picks the
 * base address by URL type: the URL is used as it is, looked up in the CMS link table, or appended
 * to ApiConfig.BASE_WEB_URL. openActionUrl calls buildUrl and then chooses an H5 page, an external
 * browser or a bottom popup from the URL type and open type. openActionUrlRequireLogin passes its
 * arguments on unchanged.
 */
package com.zalnolia.melrefen.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.common.ApiConfig;
import com.melrefen.airlines.repo.user.UserManager;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.config.auto.TableFuncOpenTypeEnum;
import com.zalnolia.melrefen.config.auto.TableFuncParamEnum;
import com.zalnolia.melrefen.config.auto.TableFuncUrlTypeEnum;
import com.zalnolia.hnairlib.text.StringUtils;
import com.zalnolia.hnairlib.util.ActivityUtil;

/**
 * 配置表帮助类
 */
public class TableUtil {

  /**
   * 拼接url,再拼接入参
   */
  public static String buildUrl(int urlType, String url, String[] paramaters) {

    StringBuilder tmpt = new StringBuilder();

    String tmpURL = "";

    // Parameters are read in order, and the loop stops at the first null or empty entry, so any
    // entries after it are dropped. Each kept entry is prefixed with '?' if nothing has been
    // appended yet, and with '&' otherwise.
    if (paramaters != null && paramaters.length > 0) {
      UserManager user = AppInjector.getUserManager();

      for (int i = 0; i < paramaters.length; i++) {

        String param = paramaters[i];

        if (TextUtils.isEmpty(param)) {
          break;
        }

        if (tmpt.length() == 0) {
          tmpt.append("?");
        } else {
          tmpt.append("&");
        }

        // A 'key={n}' entry always writes its key, even when the value is empty. For example,
        // 'token={1}' becomes 'token=' followed by the user token.
        if (param.contains("={")) {
          String key = param.substring(0, param.indexOf("="));
          // The number between the braces chooses the value through TableFuncParamEnum codes. Only
          // 1 (token) and 2 (cid) fill in a value; any other number leaves it empty.
          int index = StringUtils.toInt(
              param.substring(param.indexOf("{") + 1, param.indexOf("}")));

          String value = "";

          if (index == TableFuncParamEnum.USER_TOKEN.getIndex()) {//1=用户tolen
            value = user.getToken();
          } else if (index == TableFuncParamEnum.CARD_ID.getIndex()) {//2=常旅客id
            value = user.getCid();
          } else if (index == TableFuncParamEnum.TIME.getIndex()) {//3=timestap
          }

          tmpt.append(key).append("=").append(value);

        } else if (paramaters[i].contains("=[")) {
          // 取到的值为空时去掉参数，以免后台出现异常
          String key = param.substring(0, param.indexOf("="));
          int index = StringUtils.toInt(
              param.substring(param.indexOf("[") + 1, param.indexOf("]")));

          String value = "";

          if (index == TableFuncParamEnum.USER_TOKEN.getIndex()) {//1=用户tolen
            value = user.getToken();
          } else if (index == TableFuncParamEnum.CARD_ID.getIndex()) {//2=常旅客id
            value = user.getCid();
          } else if (index == TableFuncParamEnum.TIME.getIndex()) {//3=timestap
          }

          // A 'key=[n]' entry is optional: if the value is empty, the separator just appended is
          // deleted, so the pair disappears. With ['cid=[2]', 'token={1}'] and no cid, the '?' is
          // removed and the builder is empty again, so the token pair gets '?' rather than '&'.
          if (TextUtils.isEmpty(value)) {
            tmpt.deleteCharAt(tmpt.length() - 1);
          } else {
            tmpt.append(key).append("=").append(value);
          }
        }
      }
    }

    String tmpParam = tmpt.toString();

    // FULL_URL and INNER_URL append the query string to the URL unchanged. An unknown urlType, or
    // a CMS key missing from cms_link_data, leaves the result as the empty string.
    if (urlType == TableFuncUrlTypeEnum.FULL_URL.getIndex()) {//0=全路径  url到=前截止
      tmpURL = url + tmpParam;
    } else if (urlType == TableFuncUrlTypeEnum.INNER_URL.getIndex()) {//1=app内路径 url到=前截止
      tmpURL = url + tmpParam;
    } else if (urlType == TableFuncUrlTypeEnum.CMS.getIndex()) {//2=CMS相关路径 url写CMS的key值
      // This only reads the dict already held by the cms_link_data table; nothing here causes that
      // table to load.
      TableCmsLinkData.Model model = TableFactory.getsInstance().tableCmsLinkData.getModel(url);
      if (model != null) {
        tmpURL = model.url + tmpParam;
      }
    } else if (urlType == TableFuncUrlTypeEnum.SHORT_LINK.getIndex()) {//3=短链接
      // url is appended directly after ApiConfig.BASE_WEB_URL with no separator added between
      // them.
      tmpURL = ApiConfig.BASE_WEB_URL + url + tmpParam;
    } else {//99=未知（没有对应额配置）
    }

    return tmpURL;
  }

  @NeedClick
  public static void openActionUrlRequireLogin(Context context,
      int openType, int urlType, String url, String[] params, String title) {
    // Forwards every argument unchanged; this method differs from openActionUrl only by its
    // annotation.
    TableUtil.openActionUrl(context, openType, urlType, url, params, title);
  }

  public static void openActionUrl(Context context, int openType, int urlType, String url,
      String[] paramaters, String title) {
    String targetURL = buildUrl(urlType, url, paramaters);

    // In-app paths always open through H5Navigator, whatever openType says, and they get no title.
    if (urlType == TableFuncUrlTypeEnum.INNER_URL.getIndex()) {
      //1=app内路径 url到=前截止
      H5Navigator.create(context, targetURL).start();
      return;
    }

    if (openType == TableFuncOpenTypeEnum.BROWSER.getIndex()) {//1=浏览器
      // Uses an ACTION_VIEW intent. Any exception from starting it, such as no app being able to
      // handle the URI, is printed and swallowed.
      try {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(targetURL);
        intent.setData(content_url);
        context.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (openType == TableFuncOpenTypeEnum.COVER_FLOAT.getIndex()) {//4=半屏浮层
      // The popup receives the title and the URL, and is anchored at the bottom centre of the
      // decor view of the activity found from context.
      TicketBookPopup popupWindow = new TicketBookPopup(context, title, targetURL);
      popupWindow.showAtLocation(ActivityUtil.getActivity(context).getWindow().getDecorView(),
          Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } else {// 其他打开方式统一用webview打开
      // WEB_VIEW, FULL_FLOAT, UNKNOWN and any unlisted code all end up here.
      H5Navigator.create(context, targetURL).setTitle(title).start();
    }
  }
}
