/*
 * Handles the prize-draw reply on the main thread. On success it hides the packet and animation
 * views, stops the animator and re-enables the packets. It then shows either the filled-in prize
 * card or a no-prize dialog. On error it shows the message as a toast and closes the activity.
 */
package com.zalnolia.melrefen.main.red_packet;

import android.view.View;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.RedPackRainPriceDrawResponse;
import com.zalnolia.melrefen.common.MessageDialog;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Html;

public class PrizeDrawSubscriber extends CommonHandleSubscriber<ApiResponse<RedPackRainPriceDrawResponse>> {
	final RedPacketRainActivity activity;
	public PrizeDrawSubscriber(RedPacketRainActivity redPacketRainActivity, Object tag) {
		super(tag);
		this.activity = redPacketRainActivity;
	}

	@Override
	public void onHandledNext(ApiResponse<RedPackRainPriceDrawResponse> response) {
		RedPackRainPriceDrawResponse data = response.getData();
		activity.redPacketLayout.setVisibility(View.GONE);
		activity.rightAnimationView.setVisibility(View.GONE);
		// redPacketAnimator is non-null here because RedPacketAnimationRunnable assigns it before
		// adding the listener whose start callback sends this request.
		activity.redPacketAnimator.stop();
		activity.enableButtons();
		if (data.hasWinning) {
			final RedPackRainPriceDrawResponse.Winning winning = data.winning;
			activity.finalResultView.setVisibility(View.VISIBLE);
			activity.finalResultClose.setVisibility(View.VISIBLE);
			activity.priceText.setText(winning.title);
			activity.priceTypeText.setText(winning.subTitle);
			activity.winPrizeHint.setText(winning.winningTip);
			// Only the second tip is parsed as HTML; title, subtitle and first tip are set as
			// plain text.
			activity.winPrizeHint2.setText(Html.fromHtml(winning.winningTip2));
			// The prize card itself becomes the tap target, carrying this winning so the listener
			// can follow its link.
			activity.finalResultView.setOnClickListener(new WinningClickListener(activity, winning));
		} else {
			final String tip = data.notWinningTip;
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessage(tip);
			messageDialog.setCallback(new NotWinningDialogCallback(activity));
			messageDialog.show();
		}
	}

	@Override
	public boolean onHandledError(Throwable e) {
		ToastUtil.showToast(activity.getBaseContext(), e.getMessage());
		activity.redPacketLayout.setVisibility(View.GONE);
		activity.rightAnimationView.setVisibility(View.GONE);
		activity.finish();
		activity.enableButtons();
		return true;
	}
}
