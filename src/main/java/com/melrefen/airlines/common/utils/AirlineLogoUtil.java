/*
 * Builds airline logo image URLs from a carrier code and a string resource template, and loads
 * such a URL into an ImageView through the Glide wrapper.
 */
package com.melrefen.airlines.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.wrap.GlideWrap;

public class AirlineLogoUtil {


    public static String getLogoUrl(String code) {
        if (!TextUtils.isEmpty(code)) {
            // The lower-cased code fills the resource string as its format argument, and the fixed
            // host prefix goes in front of the result.
            return "https://m.airline.example" + AppHelper.getApplication().getString(R.string.flight__index__logourl, code.toLowerCase());
        }
        return null;
    }

    public static void loadLogo(String code, ImageView imageView, Context context) {

        // Unlike getLogoUrl, a null code becomes an empty format argument instead of a null
        // return, so a URL is still built and handed to the loader.
        String logo_url = String.format("https://m.airline.example" + context.getString(R.string.flight__index__logourl), code != null ? code.toLowerCase() : "");

        GlideWrap.loadImageWithPlaceholder(imageView, logo_url, 0);

    }


}
