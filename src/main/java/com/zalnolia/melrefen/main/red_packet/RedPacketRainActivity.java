/*
 * Full-screen red packet rain. 500 ms after creation the controller starts 16 rain items, and when
 * it reports ready the packet layout pops up over a darkened background. Tapping any packet
 * disables all three and requires a logged-in, real-name user before handing off to
 * RedPacketAnimationRunnable; PrizeDrawSubscriber then shows the draw result. Package-private view
 * fields and enableButtons are shared with those helper classes. The static isRunning flag makes
 * launch ignore new calls until onDestroy clears it.
 */
package com.zalnolia.melrefen.main.red_packet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.user.model.User;
import com.lib.os.handler.DelayHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.CommonDialog;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.melrefen.main.red_packet.model.RainItem;
import com.zalnolia.melrefen.main.red_packet.anim.RedPacketAnimator;
import com.zalnolia.melrefen.main.red_packet.controller.RedPacketRainController;
import com.zalnolia.hnairlib.common.PromptMessage;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class RedPacketRainActivity extends BaseTitleNavigationActivity implements View.OnClickListener {
	/**
	 * Set by launch and cleared only in onDestroy; while true, launch returns without starting
	 * anything.
	 */
	public static boolean isRunning = false;
	private RedPacketRainController rainController;
	View redPacketLayout;
	private ImageView closeButton;
	private ImageView midPacket;
	private ImageView leftPacket;
	private ImageView rightPacket;
	ImageView rightAnimationView;
	View finalResultView;
	private View rootView;
	TextView priceText;
	TextView priceTypeText;
	TextView winPrizeHint2;
	TextView winPrizeHint;
	View finalResultClose;

	/**
	 * Assigned by RedPacketAnimationRunnable and stopped by PrizeDrawSubscriber; null until a
	 * packet has been opened.
	 */
	RedPacketAnimator redPacketAnimator;
	private Runnable startRainRunnable;
	DelayHandler handler = new DelayHandler();
	/**
	 * Overwritten in onCreate from the ACTIVITY_CODE extra, so it becomes null if the caller
	 * passed none; sent as the prize-draw request's activity code.
	 */
	String activityCode ="";
	
	/**
	 * context must be an Activity, since it is cast for overridePendingTransition(0, 0), which
	 * suppresses the open transition; isRunning is set before the start, so a repeat call in the
	 * meantime is dropped.
	 */
	public static void launch(Context context, String activityCode) {
		if (isRunning) {
			return;
		}
		isRunning = true;
		Intent intent = new Intent(context, RedPacketRainActivity.class);
		intent.putExtra("ACTIVITY_CODE",activityCode);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet);
		rainController = new RedPacketRainController(this);
		redPacketLayout = findViewById(R.id.red_packet_layout);
		closeButton = (ImageView) findViewById(R.id.red_packet_ic_close);
		closeButton.setOnClickListener(this);
		finalResultClose = findViewById(R.id.red_packet_final_result_close);
		finalResultClose.setOnClickListener(this);
		midPacket = (ImageView) findViewById(R.id.red_packet_mid);
		midPacket.setOnClickListener(this);
		leftPacket = (ImageView) findViewById(R.id.red_packet_left);
		leftPacket.setOnClickListener(this);
		rightPacket = (ImageView) findViewById(R.id.red_packet_right);
		rightPacket.setOnClickListener(this);
		rightAnimationView = (ImageView) findViewById(R.id.red_packet_right_animation);
		winPrizeHint = (TextView) findViewById(R.id.win_prince_hint);
		winPrizeHint2 = (TextView) findViewById(R.id.win_prince_hint_2);
		finalResultView = findViewById(R.id.red_packet_final_result);
		priceText = (TextView) findViewById(R.id.price_text);
		priceTypeText = (TextView) findViewById(R.id.price_type_text);
		rootView = findViewById(R.id.rootView);
		// Resets the controller before the delayed start so the rain begins from a clean state;
		// onDestroy resets it again.
		rainController.reset();
		startRainRunnable = new Runnable() {
			@Override
			public void run() {
				loadRainItems();
			}
		};
		// Posted on the decor view so onDestroy can cancel it with removeCallbacks if the screen
		// closes within the 500 ms.
		getWindow().getDecorView().postDelayed(startRainRunnable, 500);
		activityCode = getIntent().getStringExtra("ACTIVITY_CODE");
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Builds 16 items with ids 0 to 15 and names "ice 0" to "ice 15"; onReady then scales the
	 * packet layout from 0 to 1 on both axes over 300 ms with deceleration.
	 */
	private void loadRainItems() {
		List<RainItem> rainItems = new ArrayList<>();
		for (int i = 0; i < 16; i++) {
			RainItem rainItem = new RainItem();
			rainItem.setId(i);
			rainItem.setName("ice "+i);
			rainItems.add(rainItem);
		}
		rainController.start(rainItems, new RedPacketRainController.Callback() {
			@Override
			public void onReady() {
				rootView.setBackgroundColor(getResources().getColor(R.color.bgColor_overlay));
				redPacketLayout.setVisibility(View.VISIBLE);
				AnimatorSet popupRedPacket = new AnimatorSet();
				ObjectAnimator packetScaleX = ObjectAnimator.ofFloat(redPacketLayout, "scaleX", 0f, 1f);
				ObjectAnimator packetScaleY = ObjectAnimator.ofFloat(redPacketLayout, "scaleY", 0f, 1f);
				popupRedPacket.setDuration(300);
				popupRedPacket.setInterpolator(new DecelerateInterpolator());
				popupRedPacket.play(packetScaleX).with(packetScaleY);
				popupRedPacket.start();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a still-pending rain start so loadRainItems cannot run after the activity is
		// destroyed.
		getWindow().getDecorView().removeCallbacks(startRainRunnable);
		rainController.reset();
		// Cleared last so launch can open the screen again.
		isRunning = false;
	}

	@Override
	public void onClick(View v) {
		// Click handling is bracketed by NBS enter and exit calls; the exit at the end runs after
		// every case, including the login break.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.red_packet_final_result_close:
		case R.id.red_packet_ic_close:
			finish();
			break;
		case R.id.red_packet_left:
		case R.id.red_packet_right:
		case R.id.red_packet_mid:
			// All three are disabled first so repeated taps cannot start parallel draws; each path
			// below re-enables them through enableButtons, the dialog's dismiss, the animation end
			// or the draw result.
			leftPacket.setEnabled(false);
			midPacket.setEnabled(false);
			rightPacket.setEnabled(false);

			if (!AppComponent.getUserManager().isLogin()) {
				enableButtons();
				// Opens login with request code 100; the packets are already re-enabled, so after
				// logging in the user taps again.
				LoginActivity.startForResult(this, 100);
				break;
			}

			AppComponent.getUserManager().queryUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonHandleSubscriber(this) {
				@Override
				public void onHandledNext(Object response) {
					if (((User) response).isRealName()) {
						// INVISIBLE rather than GONE keeps the layout's space while the animation
						// view takes its place.
						redPacketLayout.setVisibility(View.INVISIBLE);
						rightAnimationView.setVisibility(View.VISIBLE);
						Animation entryScaleAnim = AnimationUtils.loadAnimation(RedPacketRainActivity.this,
								R.anim.red_packet_scaleanim_overshot);
						rightAnimationView.startAnimation(entryScaleAnim);
						Animation scaleAnim = AnimationUtils.loadAnimation(RedPacketRainActivity.this, R.anim.red_packet_enlarge);
						rightAnimationView.startAnimation(scaleAnim);
						// The draw itself starts from RedPacketAnimationRunnable, posted on
						// handler with a delay of 100.
						handler.postDelayed(new RedPacketAnimationRunnable(RedPacketRainActivity.this), 100);
					} else {
						final CommonDialog commonDialog = new CommonDialog(RedPacketRainActivity.this.context);
						commonDialog.setMessage(getBaseContext().getResources().getString(R.string.ticket_book__red_packet_realname));
						commonDialog.setNegativeText(getBaseContext().getResources().getString(R.string.all_function__cancel));
						commonDialog.setPositiveText(
								getBaseContext().getResources().getString(R.string.user_center__index__go_confirm));
						commonDialog.showNegativeButton(true);
						commonDialog.showPositiveButton(true);
						commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Dismissing the real-name prompt re-enables the packets.
								enableButtons();
							}
						});
						commonDialog.setConfirmListener(new CommonDialog.ConfirmDialogListener() {
							@Override
							public boolean onConfirmBtnClick() {
								// Confirm opens the user center page through MainActivity.
								MainActivity.gotoUserCenterPage(RedPacketRainActivity.this);
								return false;
							}

							@Override
							public boolean onCancelBtnClick() {
								return true;
							}
						});
						commonDialog.show();
					}
				}

				@Override
				public boolean onHandledError(PromptMessage apiError) {
					// A failed user-info query only re-enables the packets; no prompt is shown
					// here.
					enableButtons();
					return true;
				}
			});
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Called from this class, PrizeDrawSubscriber and RedPacketAnimationRunnable to undo the
	 * disabling done in onClick.
	 */
	void enableButtons() {
		leftPacket.setEnabled(true);
		midPacket.setEnabled(true);
		rightPacket.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key press with NBS instrumentation, then handles it normally.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * This and the lifecycle overrides below wrap the super call with NBS instrumentation hooks,
	 * one before it and one after.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
