/*
 * Static helpers for a native title bar shown above a Cordova page. showShade and hideShade switch
 * an overlay layout on and off. updateLayout reconciles a LinearLayout's children into one
 * TextView button per CordovaTitleInfo, then applies margins, labels, SVG icons, and click
 * handlers that run the entry's handle as JavaScript in the web view. getDrawable loads an icon
 * SVG under the web root storage dir, recolors its fill attributes and renders it square at the
 * navigation button height. Buttons are reused between calls, so values a call does not set stay
 * from the previous call unless override asks to clear them.
 */
package com.zalnolia.melrefen.cordova;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caverock.androidsvg.SVG;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.cordova.model.CordovaTitleInfo;
import com.zalnolia.melrefen.cordova.plugin.NativeTitleBarShadePlugin;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.cordova.CordovaWebView;

/**
 * 加载|更新标题栏帮助类
 */
public class CordovaTitileLayoutHelper {

    /**
     * 显示蒙版
     *
     * @param layoutShade 蒙版layout
     * @param shadeInfo   蒙版信息
     * @return 返回成功失败布尔值
     */
    public static boolean showShade(LinearLayout layoutShade, NativeTitleBarShadePlugin.NativeTitleBarShadeInfo shadeInfo) {
        // Stays false when either argument is null or an exception is caught.
        boolean result = false;
        if (layoutShade != null && shadeInfo != null) {
            try {
                layoutShade.setVisibility(View.VISIBLE);

                //透明度设置
                try {
                    // A bad or null alpha is caught here alone, so the shade is still shown with
                    // its previous alpha; for example, "0.5" gives half opacity.
                    layoutShade.setAlpha(Float.parseFloat(shadeInfo.alpha));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty listener makes the shade clickable, so taps are consumed by it rather
                // than reaching the views beneath.
                layoutShade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //覆盖父类的点击事件
                    }
                });

                // Color.parseColor takes forms like "#RRGGBB", "#AARRGGBB" or a color name. If it
                // throws, the method returns false, although visibility and alpha are already set
                // by then.
                layoutShade.setBackgroundColor(Color.parseColor(shadeInfo.color));
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 隐藏蒙版
     *
     * @param layoutShade 蒙版layout
     * @return 返回成功失败标识符
     */
    public static boolean hideShade(LinearLayout layoutShade) {
        boolean result = false;
        if (layoutShade != null) {
            try {
                // Undoes each change showShade makes: hides the layout, resets alpha to fully
                // opaque, drops the listener and clears the color.
                layoutShade.setVisibility(View.GONE);

                //透明度设置
                layoutShade.setAlpha(1);

                layoutShade.setOnClickListener(null);

                layoutShade.setBackgroundColor(Color.TRANSPARENT);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 更新导航栏按钮
     *
     * @param baseLayout 上级布局
     * @param webView    用于回调js
     * @param infoList   描述信息
     * @return 返回成功失败布尔值
     */
    public static boolean updateLayout(LinearLayout baseLayout, final CordovaWebView webView, final List<CordovaTitleInfo> infoList) {
        // Returns false only when infoList or baseLayout is null; otherwise it returns true even
        // if some entries were skipped.
        boolean result = false;
        if (infoList != null && baseLayout != null) {
            if (infoList.isEmpty()) {//为空  按钮直接移除
                baseLayout.removeAllViews();
            }

            final Context context = baseLayout.getContext();


            //将按钮数量调整到等于infoList数量
            int currentCount = baseLayout.getChildCount();//当前的数量
            int needRendererCount = infoList.size();//需要最终渲染的数量
            // Example: with 1 child and 3 infos, 2 new TextViews are added. With 4 children and 2
            // infos, the loop below removes indices 3 and then 2, so the buttons that stay keep
            // their positions and state.
            if (currentCount < needRendererCount) {//加
                int addCount = needRendererCount - currentCount;//需要加的数量
                for (int i = 0; i < addCount; i++) {
                    TextView btn = new TextView(context);

                    btn.setBackground(null);
                    // A software layer lets the PictureDrawable icons from getDrawable draw, since
                    // older Android versions cannot draw Picture content on hardware-accelerated
                    // canvases.
                    btn.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//硬件加速处理

                    //layout
                    LinearLayout.LayoutParams leftBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);//默认站满
                    leftBtn.gravity = Gravity.CENTER_VERTICAL;
                    btn.setBackgroundResource(R.drawable.melrefen_common__selector_btn_bg);

                    //text
                    {
                        // The size is applied in pixels because the dimension is already resolved
                        // to pixels; passing it as sp would scale it twice.
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.melrefen_common__title_navigation_middle_title_textSize));
                        btn.setTextColor(context.getResources().getColor(R.color.melrefen_common__place_navigation_title_text_color));

                        int leftPadding = context.getResources().getDimensionPixelOffset(R.dimen.melrefen_common__btn_paddingLeft);//按钮的横向padding
                        int rightPadding = context.getResources().getDimensionPixelOffset(R.dimen.melrefen_common__btn_paddingRight);
                        btn.setPadding(leftPadding, btn.getPaddingTop(), rightPadding, btn.getPaddingBottom());
                    }

                    btn.setGravity(Gravity.CENTER_VERTICAL);

                    baseLayout.addView(btn, leftBtn);
                }
            } else if (currentCount > needRendererCount) {//需要最终渲染的数量少一些
                //删
                for (int i = currentCount - 1; i > needRendererCount - 1; i--) {
                    baseLayout.removeViewAt(i);
                }
            }
            int stayViewNumber = baseLayout.getChildCount();
            AppLogger.d("wlf", "还剩view的数量:" + stayViewNumber + ",总共需要渲染的view的数量:" + needRendererCount);
            // Java asserts run only when assertions are enabled, so this check normally does
            // nothing at runtime.
            assert (stayViewNumber == needRendererCount);


            //最后渲染
            //right maringRight
            final int rightMr = context.getResources().getDimensionPixelSize(R.dimen.melrefen_common__right_btn_marginRight);
            // Child i is configured from info i; a null entry is skipped and its button keeps
            // whatever it showed before.
            for (int i = 0; i < infoList.size(); i++) {
                View view = baseLayout.getChildAt(i);
                TextView btn = (TextView) view;

                CordovaTitleInfo info = infoList.get(i);

                if (btn != null && info != null) {
                    //setMargin
                    LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) btn.getLayoutParams();
                    if (btnLp != null) {
                        boolean needsetMr = false;//是否需要设置间距
                        // Margin rule, with rightMr 30px as an example: one button gets 0; with
                        // three, the first two get 10 and the last gets 0; with two or four or
                        // more, every button but the last gets 30.
                        if (needRendererCount < 2) {//若只是只有一个右按钮，那么不用设置间距了
                            needsetMr = false;
                        } else {//两个或两个以上
                            if (i != needRendererCount - 1) {//非结尾
                                if (needRendererCount == 3) {//3个挨得紧凑一些
                                    btnLp.rightMargin = rightMr / 3;
                                } else {
                                    btnLp.rightMargin = rightMr;
                                }
                                needsetMr = true;
                            } else {//结尾
                                needsetMr = false;
                            }
                        }
                        if (!needsetMr) {//重置为0
                            btnLp.rightMargin = 0;
                        }
                    }

                    //不论有无都复写
                    boolean override = info.override;

                    //label
                    boolean emptyLabel = TextUtils.isEmpty(info.label);
                    // For example, label "" with override false keeps the old text, while with
                    // override true the text is set to the empty or null label.
                    if (!emptyLabel) {
                        btn.setText(info.label);
                    } else if (override) {
                        btn.setText(info.label);
                    }

                    //icon
                    if (info.icon != null) {//有icon信息
                        if (!TextUtils.isEmpty(info.icon.path)) {//complete
                            if (!emptyLabel) {
                                btn.setCompoundDrawables(null, getDrawable(btn, info.icon), null, null);
                            } else {
                                btn.setCompoundDrawables(getDrawable(btn, info.icon), null, null, null);
                            }
                        } else {//partly  看是否复写旧图
                            if (override) {
                                if (!emptyLabel) {
                                    btn.setCompoundDrawables(null, getDrawable(btn, info.icon), null, null);
                                } else {
                                    btn.setCompoundDrawables(getDrawable(btn, info.icon), null, null, null);
                                }
                            }
                        }
                    } else {//没有icon信息
                        if (override) {//直接干掉
                            btn.setCompoundDrawables(null, null, null, null);
                        }
                    }

                    //jsCallback
                    if (!TextUtils.isEmpty(info.handle)) {
                        btn.setTag(info.handle);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String handle = (String) v.getTag();
                                if (!TextUtils.isEmpty(handle)) {
                                    if (webView != null) {
                                        String js = "javascript:" + handle;//回调js
                                        // A CordovaWebView that is also an Android WebView is
                                        // loaded through WebviewInstrumentation.loadUrl; any other
                                        // is loaded through its own loadUrl.
                                        if (!(webView instanceof WebView)) {
                                            webView.loadUrl(js);
                                        } else {
                                            WebviewInstrumentation.loadUrl((WebView) webView, js);
                                        }
                                    }
                                }

                            }
                        });
                    } else {//无回调信息 若是complete
                        // On override with no handle, the tag becomes that empty handle, so the
                        // new listener does nothing and the earlier callback is dropped.
                        if (override) {
                            btn.setTag(info.handle);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String handle = (String) v.getTag();
                                    if (!TextUtils.isEmpty(handle)) {
                                        if (webView != null) {
                                            String js = "javascript:" + handle;//回调js
                                            if (!(webView instanceof WebView)) {
                                                webView.loadUrl(js);
                                            } else {
                                                WebviewInstrumentation.loadUrl((WebView) webView, js);
                                            }
                                        }
                                    }

                                }
                            });
                        }
                    }


                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Returns null when the file is missing or any read, parse or render step throws.
     */
    private static Drawable getDrawable(TextView btn, CordovaTitleInfo.IconInfo icon) {
        Drawable reuslt = null;

        try {
            Context context = btn.getContext();

            // icon.path is resolved relative to the web root storage directory.
            File file = new File(CordovaHtml5Manager.getWwwRootStorageDir() + File.separator + icon.path);
            if (file.exists()) {
                String text = FileUtils.readFileToString(file, "utf-8");

                String newSvgPath = icon.fill;

                String srcSvgPath = text;
                // Every double-quoted fill attribute gets icon.fill as its value; for example,
                // fill="#000" becomes fill="#FFFFFF" when fill is "#FFFFFF". Fills in single
                // quotes or inside style attributes are left unchanged.
                String target = srcSvgPath.replaceAll("fill=\"[^\"]*\"", "fill=\"" + newSvgPath + "\"");
                AppLogger.d("wlf", "打印svg字符串:" + target);
                SVG svg = SVG.getFromString(target);

                int wh = context.getResources().getDimensionPixelSize(R.dimen.melrefen_common__title_navigation_button_height);

                svg.setDocumentWidth(wh);
                svg.setDocumentHeight(wh);
                Picture picture = svg.renderToPicture(wh, wh);
                PictureDrawable pictureDrawable = new PictureDrawable(picture);
                // setCompoundDrawables uses the drawable's own bounds, so without these the icon
                // would have zero size; the same wh gives a square icon.
                pictureDrawable.setBounds(0, 0, wh, wh);
                reuslt = pictureDrawable;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return reuslt;


    }

}
