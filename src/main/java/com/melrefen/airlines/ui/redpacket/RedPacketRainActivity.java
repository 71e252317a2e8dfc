/*
 * Runs a full-screen red packet game: on creation 16 items rain down, and when the rain ends three
 * tappable packets scale into view. Tapping one disables all three, then checks login and
 * real-name status through the user manager. Only a verified user gets the spinning packet, and
 * the start of that spin sends the prize draw request. The draw response either fills the win
 * panel or opens a no-win dialog, and a draw error closes the screen. A static flag blocks a
 * second launch until onDestroy clears it, and onDestroy also drops pending handler posts, the
 * draw subscription, the spin and the rain.
 */
package com.melrefen.airlines.ui.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.RedPacketRainDialog;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.activities.RedPacketRainPrizeDrawRepo;
import com.melrefen.airlines.repo.request.RedPackRainPriceDrawRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.RedPackRainPriceDrawResponse;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.ui.redpacket.model.BoxInfo;
import com.melrefen.airlines.ui.redpacket.utils.Rotatable;
import com.melrefen.airlines.ui.redpacket.view.RedPacketViewHelper;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Html;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 红包雨
 *
 */
@AndroidEntryPoint
public class RedPacketRainActivity extends Hilt_RedPacketRainActivity implements View.OnClickListener {

  /**
   * Request code handed to the login screen when a user who is not logged in taps a packet.
   */
  private static final int LOGIN_REQUEST_CODE = 100;
  private static final int ANIM_DURATION = 3000;

  /**
   * Holds the delayed rain start and the delayed spin start; onDestroy removes all of its
   * callbacks so neither runs after the screen is gone.
   */
  private WeakHandler mWeakHandler = new WeakHandler();

  private View mRootView;
  private View mRedPacketLayout;
  private ImageView mRedPacketCloseImg;
  private View mRedPacketFinalCloseImg;
  private ImageView mRedPacketLeftImg;
  private ImageView mRedPacketMidImg;
  private ImageView mRedPacketRightImg;
  private ImageView mRedPacketAniImg;

  private View mRedPacketResultLayout;
  private TextView mPriceText;
  private TextView mPriceTypeText;
  /**
   * Assigned just before the spin begins, and the draw is requested from the spin's start
   * callback, so this is set by the time a draw response arrives.
   */
  private Rotatable mRotatableAnim;
  private TextView winPrinceHint;
  private TextView winPrinceHint2;

  private RedPacketViewHelper mRedPacketViewHelper;
  /**
   * Kept so onDestroy can unsubscribe from a draw still in flight, keeping its callbacks off a
   * destroyed screen.
   */
  private Subscription mPrizeDrawSubscription;

  /**
   * Intent extra keys written by startRedPacketRainActivity and read back in onCreate.
   */
  public static final String ACTIVITY_CODE = "ACTIVITY_CODE";
  public static final String ACTIVITY_CONFIG = "ACTIVITY_CONFIG";
  /**
   * Copied into the draw request; onCreate overwrites it with the intent extra, which is null if
   * the caller never put one.
   */
  private String activityCode = "";
  /**
   * Campaign config from the intent; when it is null, each tracker call in this screen is skipped.
   */
  private CmsInfo activityCmsInfo = null;

  @Inject
  TrackerManager trackerManager;
  /**
   * Set by startRedPacketRainActivity and cleared only in onDestroy, so while one instance is
   * alive, further start calls return without launching another.
   */
  public static boolean sIsRedPacketRainActivityStart;

  public static class ErrorCode {
  }

  /**
   * The flag is set before the intent is sent, and the context is cast to Activity to turn off the
   * transition, so callers must pass an Activity.
   */
  public static void startRedPacketRainActivity(Context context, String activityCode, CmsInfo item) {
    if (sIsRedPacketRainActivityStart) {
      return;
    } else {
      sIsRedPacketRainActivityStart = true;
    }
    Intent it = new Intent(context, RedPacketRainActivity.class);
    it.putExtra(ACTIVITY_CODE, activityCode);
    it.putExtra(ACTIVITY_CONFIG, item);
    context.startActivity(it);
    ((Activity) context).overridePendingTransition(0, 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.red_packet_final_result_close:
        finish();
        break;
      case R.id.red_packet_mid:
      case R.id.red_packet_left:
      case R.id.red_packet_right:
        // Disabled first so repeated taps cannot start a second check or draw; each early exit
        // below re-enables them: not logged in, query error, or dismissal of the real-name dialog.
        disableRedPacketBtn();
        if (!AppInjector.getUserManager().isLogin()) {// 未登录
          enableRedPacketBtn();
          // The tap is not replayed after login; the user has to tap a packet again on return.
          LoginActivity.startLoginActivityForResult(RedPacketRainActivity.this, LOGIN_REQUEST_CODE, false);
          return;
        }

        // 用户登录 判断是否绑定过身份证
        AppInjector.getUserManager()
            .queryUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<User>(RedPacketRainActivity.this) {
              @Override
              public void onHandledNext(User user) {
                // Only users with real-name status reach the spin and the draw; others get a
                // dialog pointing to the user center.
                if (user.isRealName()) {//已绑定身份证
                  showThreeReadPacketAnimation();
                } else {
                  // 未绑定身份证
                  AppDialog dialog = new AppDialog(RedPacketRainActivity.this.context);
                  dialog.setHtmlContent(getBaseContext().getResources().getString(R.string.ticket_book__red_packet_realname));
                  dialog.setLeftText(getBaseContext().getResources().getString(R.string.all_function__cancel));
                  dialog.setRightText(getBaseContext().getResources().getString(R.string.user_center__index__go_confirm));
                  dialog.setRightVisible(true);
                  dialog.setLeftVisible(true);
                  // Whatever way the dialog closes, the packets become tappable again.
                  dialog.setOnDismissListener(closedDialog -> enableRedPacketBtn());
                  dialog.setClickListener(new AppDialog.OnClickListener() {

                    @Override
                    public boolean onConfirmBtnClick() {
                      MainActivity.gotoUserCenterPage(RedPacketRainActivity.this);
                      return false;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                      return true;
                    }
                  });
                  dialog.show();
                }
              }

              @Override
              public boolean onHandledError(PromptMessage e) {
                // A failed user query shows no dialog, so the packets are re-enabled here.
                enableRedPacketBtn();
                return true;
              }

            });
        break;
      // Closing from the packet screen logs a popup-close event; the close on the win panel
      // finishes without one.
      case R.id.red_packet_ic_close:
        if(activityCmsInfo != null){
          trackerManager.logEventPopupWindowClose(activityCmsInfo.getName(), activityCmsInfo.getType());
        }
        finish();
        break;
    }
  }

  private void disableRedPacketBtn() {
    mRedPacketLeftImg.setEnabled(false);
    mRedPacketMidImg.setEnabled(false);
    mRedPacketRightImg.setEnabled(false);
  }

  private void enableRedPacketBtn() {
    mRedPacketLeftImg.setEnabled(true);
    mRedPacketMidImg.setEnabled(true);
    mRedPacketRightImg.setEnabled(true);
  }

  /**
   * Hides the packet row and the spinning image, then closes the screen; each draw error ends
   * here.
   */
  private void onGetRedPacketException(int errorCode) {

    mRedPacketLayout.setVisibility(View.GONE);
    mRedPacketAniImg.setVisibility(View.GONE);
    finish();
  }


  /**
   * Called from the spin's onAnimationStart, so the request goes out as the packet starts turning;
   * results are handled on the main thread.
   */
  private void onGetRedPacketStart() {
    RedPackRainPriceDrawRequest redPackRainPriceDrawRequest = new RedPackRainPriceDrawRequest();
    redPackRainPriceDrawRequest.activityCode = this.activityCode;
    mPrizeDrawSubscription = new RedPacketRainPrizeDrawRepo()
        .queryPrizeDraw(redPackRainPriceDrawRequest)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonHandleSubscriber<ApiResponse<RedPackRainPriceDrawResponse>>(getBaseContext()) {

      @Override
      public boolean onHandledError(Throwable throwable) {
        // Shows the error text from the throwable, then closes the screen.
        ToastUtil.show(getBaseContext(), throwable.getMessage());
        onGetRedPacketException(0);
        enableRedPacketBtn();
        return true;
      }

      @Override
      public void onHandledNext(ApiResponse apiResp) {
        // The raw response payload is cast to the draw response type before it is handed on.
        RedPackRainPriceDrawResponse redPackRainPriceDrawResponse = (RedPackRainPriceDrawResponse) apiResp.getData();
        onGetRedPacketSuccess(redPackRainPriceDrawResponse);
      }


    });
  }

  /**
   * Stops the spin as soon as the draw answers, so the 30-second rotation normally ends by cancel,
   * and re-enables the packets directly.
   */
  private void onGetRedPacketSuccess(RedPackRainPriceDrawResponse redPackRainPriceDrawResponse) {
    mRedPacketLayout.setVisibility(View.GONE);
    mRedPacketAniImg.setVisibility(View.GONE);
    mRotatableAnim.cancel();
    enableRedPacketBtn();
    // hasWinning selects the branch: winning feeds the win panel, otherwise notWinningTip goes
    // into a dialog.
    if (redPackRainPriceDrawResponse.hasWinning) {
      showWinningResult(redPackRainPriceDrawResponse.winning);
    } else {
      showNoWinningResult(redPackRainPriceDrawResponse.notWinningTip);
    }
  }

  private void showNoWinningResult(String notWinningTip) {
    // Closing the no-win dialog ends the whole screen.
    RedPacketRainDialog redPacketRainDialog = new RedPacketRainDialog(this);
    redPacketRainDialog.setNoWinTip(notWinningTip);
    redPacketRainDialog.setCloseListener(new RedPacketRainDialog.OnCloseListener() {
      @Override
      public void onClose() {
        finish();
      }
    });
    redPacketRainDialog.show();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_red_packet);

    mRedPacketViewHelper = new RedPacketViewHelper(this);
    mRedPacketLayout = findViewById(R.id.red_packet_layout);
    mRedPacketCloseImg = findViewById(R.id.red_packet_ic_close);
    mRedPacketCloseImg.setOnClickListener(this);

    mRedPacketFinalCloseImg = findViewById(R.id.red_packet_final_result_close);
    mRedPacketFinalCloseImg.setOnClickListener(this);

    mRedPacketMidImg = findViewById(R.id.red_packet_mid);
    mRedPacketMidImg.setOnClickListener(this);
    mRedPacketLeftImg = findViewById(R.id.red_packet_left);
    mRedPacketLeftImg.setOnClickListener(this);
    mRedPacketRightImg = findViewById(R.id.red_packet_right);
    mRedPacketRightImg.setOnClickListener(this);

    mRedPacketAniImg = findViewById(R.id.red_packet_right_animation);
    winPrinceHint = findViewById(R.id.win_prince_hint);
    winPrinceHint2 = findViewById(R.id.win_prince_hint_2);
    mRedPacketResultLayout = findViewById(R.id.red_packet_final_result);
    mPriceText = findViewById(R.id.price_text);
    mPriceTypeText = findViewById(R.id.price_type_text);
    mRootView = findViewById(R.id.rootView);

    // The rain starts before the extras are read; activityCode is only needed later, when a tap
    // leads to a draw.
    showRedPacketRain();
    this.activityCode = getIntent().getStringExtra(ACTIVITY_CODE);
    this.activityCmsInfo = (CmsInfo) getIntent().getSerializableExtra(ACTIVITY_CONFIG);

    // Logs the popup as shown once, on creation, when campaign config is present.
    if (this.activityCmsInfo != null) {
      this.trackerManager.logEventPopupWindowShow(this.activityCmsInfo.getName(), this.activityCmsInfo.getType());
    }
  }


  /* 显示红包雨动画 */
  private void showRedPacketRain() {
    // Stops any running rain before a new one starts. The new rain begins 500 ms later, on
    // mWeakHandler, which onDestroy clears.
    mRedPacketViewHelper.stop();
    mWeakHandler.postDelayed(() -> {
      // Builds 16 items with ids 0 to 15, each given an image string made from its index.
      List<BoxInfo> boxInfoList = new ArrayList<>();
      int giftNum = 16;
      for (int i = 0; i < giftNum; i++) {
        BoxInfo boxInfo = new BoxInfo();
        boxInfo.setId(i);
        boxInfo.setImage("ice " + i);//设置礼品图片
        boxInfoList.add(boxInfo);
      }
      // 封装好的红包雨view 传入数据即可开始下雨
      mRedPacketViewHelper.startRain(boxInfoList, new RedPacketViewHelper.GiftRainListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onFinish() {// 全部礼品结束
          // Called once all items have fallen; the three tappable packets appear only then.
          showThreeRedPacketLayout();
        }
      });
    }, 500);
  }

  /**
   * INVISIBLE hides the packet row but keeps its space, while the single animated packet takes its
   * place on screen.
   */
  private void showThreeReadPacketAnimation() {
    mRedPacketLayout.setVisibility(View.INVISIBLE);
    mRedPacketAniImg.setVisibility(View.VISIBLE);
    Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.red_packet_scaleanim_overshot);
    mRedPacketAniImg.startAnimation(scaleAnim);

    Animation alaphaAnim = AnimationUtils.loadAnimation(this, R.anim.red_packet_enlarge);
    mRedPacketAniImg.startAnimation(alaphaAnim);

    mWeakHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Built 100 ms after the packet image is shown, on mWeakHandler, so onDestroy can drop it
        // before it starts.
        mRotatableAnim = new Rotatable.Builder(mRedPacketAniImg).setDirection(2).setDistance(100).build();
        // 360 × 20 = 7200 degrees in 30 000 ms, about 240 degrees per second; if the draw has not
        // answered when this ends, the packets are re-enabled here.
        mRotatableAnim.rotate(2, 360f * 20, 30 * 1000, new Animator.AnimatorListener() {
          @Override
          public void onAnimationEnd(Animator animation) {
            enableRedPacketBtn();
          }

          @Override
          public void onAnimationCancel(Animator animation) {
          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }

          @Override
          public void onAnimationStart(Animator animation) {
            onGetRedPacketStart();
          }
        });
      }
    }, 100);
    // Logs a jump event each time a verified user goes on to the draw.
    if (this.activityCmsInfo != null) {
      this.trackerManager.logEventPopupWindowJump(this.activityCmsInfo.getName(), this.activityCmsInfo.getType());
    }
  }


  /**
   * Dims the background, then grows the packet row from zero to full size on both axes over 300
   * ms, slowing toward the end.
   */
  private void showThreeRedPacketLayout() {
    mRootView.setBackgroundColor(getResources().getColor(R.color.bgColor_overlay));
    mRedPacketLayout.setVisibility(View.VISIBLE);

    AnimatorSet animSet = new AnimatorSet();
    ObjectAnimator labelY = ObjectAnimator.ofFloat(mRedPacketLayout, "scaleX", 0.0f, 1.0f);
    ObjectAnimator labelX = ObjectAnimator.ofFloat(mRedPacketLayout, "scaleY", 0.0f, 1.0f);

    animSet.setDuration(300);
    animSet.setInterpolator(new DecelerateInterpolator());
    animSet.play(labelY).with(labelX);

    animSet.start();
  }

  /**
   * Fills the win panel from the response; tapping anywhere on it closes this screen and opens
   * winningUrl.
   */
  private void showWinningResult(RedPackRainPriceDrawResponse.Winning winning) {
    mRedPacketResultLayout.setVisibility(View.VISIBLE);
    mRedPacketFinalCloseImg.setVisibility(View.VISIBLE);
    mPriceText.setText(winning.title);
    mPriceTypeText.setText(winning.subTitle);
    winPrinceHint.setText(winning.winningTip);
    winPrinceHint2.setText(Html.fromHtmlWithBreaks(winning.winningTip2));
    mRedPacketResultLayout.setOnClickListener(view -> {
      finish();
      Uri uri = Uri.parse(winning.winningUrl);
      // The link is opened through MainActivity's active instance, since this activity has just
      // been finished.
      DeepLinkUtil.openHnaDeepLink(MainActivity.getActiveInstance(), uri);
    });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops both the pending rain start and the pending spin start.
    mWeakHandler.removeCallbacksAndMessages(null);
    if (mPrizeDrawSubscription != null) {
      mPrizeDrawSubscription.unsubscribe();
    }
    if (mRotatableAnim != null) {
      mRotatableAnim.cancel();
    }
    mRedPacketViewHelper.stop();
    // Cleared last, so a new launch is allowed only once this instance is destroyed.
    sIsRedPacketRainActivityStart = false;
  }
}
