/*
 * Runs an order payment, either through the UnionPay SDK or by loading a bank payment page in a
 * WebView, chosen by the PAYTYPE intent extra. onCreate only reads the extras and sets the title.
 * The payment itself starts on the first window focus change, guarded by payStarted. UnionPay
 * reports back in onActivityResult, which forwards the result on RxBus. The WebView flow finishes
 * through finishWithResult when the page loads the callback URL, and back returns a cancel status
 * with payType as the result code.
 */
package com.melrefen.airlines.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.repo.response.UnionMobilePayInfo;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.unionpay.UPPayAssistEx;

public class YinLianYiWangTongPayActivity extends BaseTitleNavigationActivity {

  public CMBKeyboardFunc keyboardFunc = null;

  public WebView webView;

  /**
   * Set on the first focus change so that later focus changes do not start the payment again.
   */
  public boolean payStarted = false;

  public int payType;

  /**
   * Turned off once the WebView reaches the paid page; after that, back does nothing.
   */
  public boolean backEnabled = true;

  /**
   * When true, WebView success is posted on RxBus instead of being returned through setResult.
   */
  public boolean isFromH5;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (data == null) {
      return;
    }

    Bundle bundle = data.getExtras();
    if (bundle == null) {
      return;
    }

    // Only a non-null pay_result closes the screen: "success" posts the success tag, and any other
    // value posts the fail tag.
    String str = bundle.getString("pay_result");

    // 处理交易结果
    if (str != null) {
      if ("success".equals(str)) {
        RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS", str);
      } else {
        RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.FAIL", str);
      }
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so the content view already exists when the base
    // class's onCreate runs.
    setContentView(R.layout.yiwangtong__index__layout);
    super.onCreate(savedInstanceState);

    setTitleNavigationRightLayoutVisible(false);

    webView = findViewById(R.id.wb_yiwangtong);

    // A missing PAYTYPE gives -1, which matches no payment branch later and selects the second
    // title.
    int data = getIntent().getIntExtra("PAYTYPE", -1);
    isFromH5 = getIntent().getBooleanExtra("IS_FROM_H5", false);
    payType = data;
    if (3 == data) {
      setTitleNavigationMiddleTitle(getString(R.string.ticket_book__pay_order_yinlian));
    } else {
      setTitleNavigationMiddleTitle(getString(R.string.ticket_book__pay_order_yiwangtong));
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!payStarted) {
      payStarted = true;
      getLoadingManager().show(true);
      final Intent intent = getIntent();
      // Types 3 and 12 use UnionPay and type 2 uses the WebView page; any other type shows the
      // loader and starts nothing.
      if (3 != payType && 12 != payType) {
        if (2 == payType) {
          String url = intent.getStringExtra("YIWANGTONG_URL");
          keyboardFunc = new CMBKeyboardFunc(this);
          webView.getSettings().setJavaScriptEnabled(true);
          webView.getSettings().setCacheMode(2);
          webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
              super.onPageFinished(view, url);
              // After this page loads, both the title back button and onBackPressed stop working.
              if (url.contains("MB_EUserP_PayOK")) {
                setTitleNavigationLeftBtnVisible(false);
                backEnabled = false;
              }
              getLoadingManager().hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // Keyboard URLs go to CMBKeyboardFunc first; if it does not handle one, the URL is
              // still checked against the callback below.
              if (url.contains("cmbls/cmbKeyboard") && keyboardFunc != null
                  && view != null) {
                if (keyboardFunc.HandleUrlCall(view, url)) {
                  return true;
                }
              }
              // Loading the callback URL named by this string resource counts as success and
              // closes the screen.
              if (url.contains(context.getString(R.string.ticket_book__pay_order_yiwangtong_call))) {
                finishWithResult();
                return true;
              }
              return super.shouldOverrideUrlLoading(view, url);
            }
          });
          webView.loadUrl(url);
          return;

        }
      } else {
        String prepayId = intent.getStringExtra("PREPAY_ID");
        if (!TextUtils.isEmpty(prepayId)) {
          // With a ready prepay id the SDK starts at once, and the loader is hidden 1000 ms later
          // on the decor view rather than when a result arrives.
          UPPayAssistEx.startPay(context, null, null, prepayId,
              "00");
          getWindow().getDecorView().postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  getLoadingManager().hide();
                }
              }, 1000);
          return;
        }
        // Without PREPAY_ID, the id comes from the UNION_PAY extra, whose payInfo is itself a JSON
        // string parsed a second time; if that parse throws or gives null, no payment starts.
        UnionMobilePayInfo unionMobilePayInfo = GsonWrap.fromJson(intent.getExtras().get("UNION_PAY").toString(), UnionMobilePayInfo.class);
        if (unionMobilePayInfo != null && unionMobilePayInfo.unionPay != null
            && unionMobilePayInfo.unionPay.payInfo != null) {
          UnionMobilePayInfo.PayInfo payInfo = null;
          try {
            payInfo = GsonWrap.fromJson(unionMobilePayInfo.unionPay.payInfo,
                UnionMobilePayInfo.PayInfo.class);
            if (payInfo == null) {
              return;
            }
          } catch (Exception e) {
            return;
          }
          prepayId = payInfo.prepayId;
          UPPayAssistEx.startPay(context, null, null, prepayId,
              "00");
          getWindow().getDecorView().postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  getLoadingManager().hide();
                }
              }, 1000);
        }
      }
    }
  }

  public void finishWithResult() {
    if (!isFromH5) {
      Intent intent = new Intent();
      intent.putExtra("payStatus", "success");
      // payType serves as the result code that the caller receives.
      setResult(payType, intent);
    } else {
      RxBus.get().post("YinLianYiWangTongPayActivity.YIWANGTONG_PAY_SUCCESS", "");
    }
    finish();
  }

  @Override
  public void onBackPressed() {
    // In the WebView flow, back first walks the page history and is ignored after the paid page;
    // only then does the screen close with a cancel status.
    if (2 == payType) {
      if (!backEnabled) {
        return;
      }
      if (webView.canGoBack()) {
        webView.goBack();
        return;
      }
    }

    Intent intent = new Intent();
    intent.putExtra("payStatus", "cancel");
    setResult(payType, intent);
    super.onBackPressed();
  }

}
