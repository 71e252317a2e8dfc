/*
 * Shows the outcome of a real-name verification as either a success panel or a failure panel, and
 * tells other screens about it. Callers launch it through start, which packs the outcome, title
 * and tip text into intent extras. onCreate reads them back, binds the views, reveals the matching
 * panel and fills its texts, then posts the outcome as a Boolean on the event bus under a fixed
 * tag. The remaining lifecycle overrides only wrap the superclass calls with performance-tracing
 * hooks and change no behaviour.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.hnairlib.utils.Html;

public class FaceRealNameResultActivity extends BaseTitleNavigationActivity {

  /**
   * 实名认证成功或者失败的结果
   */
  private static final String EXTRA_IS_SUCCESS = "FaceRealNameResultActivity.EXTRA_IS_SUCCESS";
  /**
   * 提示语板块
   */
  private static final String EXTRA_TIP_CONTENT = "FaceRealNameResultActivity.EXTRA_TIP_CONTENT";
  /**
   * 标题
   */
  private static final String EXTRA_TIP_TITLE = "FaceRealNameResultActivity.EXTRA_TIP_TITLE";

  @BindView(R.id.success_layout)
  View mSuccessLayout;
  @BindView(R.id.successTitleTxt)
  TextView mSuccessTitleTxt;
  @BindView(R.id.successContentTxt)
  TextView mSuccessContentTxt;
  @BindView(R.id.success_hint2)
  TextView mSuccessHintTxt2;
  @BindView(R.id.success_hint3)
  TextView mSuccessHintTxt3;

  @BindView(R.id.failed_layout)
  View mFailedLayout;
  @BindView(R.id.failed_content_text)
  TextView mFailedContentText;
  @BindView(R.id.failed_title_text)
  TextView mFailedTitleText;

  /**
   * Launch helper. title and tipContent may be null or empty; then the screen keeps its layout's
   * default title and, on success, shows the default hint lines instead of tip content.
   */
  public static void start(Activity activity, boolean isSuccess, String title, String tipContent) {
    Intent intent = new Intent(activity, FaceRealNameResultActivity.class);
    intent.putExtra(EXTRA_IS_SUCCESS, isSuccess);
    intent.putExtra(EXTRA_TIP_CONTENT, tipContent);
    intent.putExtra(EXTRA_TIP_TITLE, title);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    // The layout is set before super.onCreate and before ButterKnife.bind, because bind looks up
    // the annotated views in the content view and would fail on required views that are not there
    // yet.
    setContentView(R.layout.activity_face_detect_real_name_result);
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setMiddleTitleRes(R.string.face_detect__real_name_result);
    setLeftIcon(R.drawable.ic_arrow_return);

    // A missing outcome extra defaults to false, so an intent without it shows the failure panel.
    boolean isSuccess = getIntent().getBooleanExtra(EXTRA_IS_SUCCESS, false);
    String content = getIntent().getStringExtra(EXTRA_TIP_CONTENT);
    String title = getIntent().getStringExtra(EXTRA_TIP_TITLE);
    if (isSuccess) {
      mSuccessLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(content)) {
        // Tip text is treated as HTML, and the link movement method makes any links in it
        // tappable.
        mSuccessContentTxt.setText(Html.fromHtml(content));
        mSuccessContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        // 没有提示语则使用默认的
        mSuccessHintTxt2.setVisibility(View.VISIBLE);
        mSuccessHintTxt3.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(title)) {
        mSuccessTitleTxt.setText(title);
      }
      // Both branches post to the same tag, so a subscriber tells success from failure only by the
      // Boolean payload.
      RxBus.get().post("UserCenterFragment.EVENT_TAG_REAL_NAME_SUCCESS", Boolean.TRUE);
    } else {
      mFailedLayout.setVisibility(View.VISIBLE);
      // Empty failure text leaves whatever the layout provides; unlike the success branch, there
      // are no fallback hint lines to reveal.
      if (!TextUtils.isEmpty(content)) {
        mFailedContentText.setText(Html.fromHtml(content));
        mFailedContentText.setMovementMethod(LinkMovementMethod.getInstance());
      }
      if (!TextUtils.isEmpty(title)) {
        mFailedTitleText.setText(title);
      }
      RxBus.get().post("UserCenterFragment.EVENT_TAG_REAL_NAME_SUCCESS", Boolean.FALSE);
    }
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
