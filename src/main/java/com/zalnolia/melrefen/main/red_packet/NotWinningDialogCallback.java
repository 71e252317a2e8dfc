/*
 * Confirm handler for the no-prize dialog that PrizeDrawSubscriber shows: confirming finishes the
 * rain activity and so closes the screen.
 */
package com.zalnolia.melrefen.main.red_packet;

import com.zalnolia.melrefen.common.MessageDialog;

public class NotWinningDialogCallback implements MessageDialog.DialogCallback {
	final RedPacketRainActivity activity;

	public NotWinningDialogCallback(RedPacketRainActivity redPacketRainActivity) {
		this.activity = redPacketRainActivity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
