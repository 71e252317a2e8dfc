/*
 * Click handler for the prize card: it closes the rain activity and opens the winning's link.
 */
package com.zalnolia.melrefen.main.red_packet;

import android.net.Uri;
import android.view.View;

import com.melrefen.airlines.repo.response.RedPackRainPriceDrawResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.melrefen.airlines.ui.main.MainActivity;

public class WinningClickListener implements View.OnClickListener {
	final RedPacketRainActivity activity;
	final RedPackRainPriceDrawResponse.Winning winning;

	public WinningClickListener(RedPacketRainActivity redPacketRainActivity, RedPackRainPriceDrawResponse.Winning winning) {
		this.activity = redPacketRainActivity;
		this.winning = winning;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The activity finishes first, so the deep link is resolved against
		// MainActivity.getActiveInstance() instead of this screen; the URL goes through Uri.parse
		// as sent.
		activity.finish();
		// 根据接口返回的“winningUrl”跳转到对应界面，链接由服务器下发。
		DeepLinkUtil.jumpByUri(MainActivity.getActiveInstance(), Uri.parse(winning.winningUrl));
		NBSActionInstrumentation.onClickEventExit();
	}
}
