/*
 * Runs on the activity's handler after a real-name user taps a packet. It builds the opening
 * animation on rightAnimationView and stores it in the activity so PrizeDrawSubscriber can stop it
 * later. It also ties the prize-draw request to the animation's start, so the server call runs
 * while the packet animates.
 */
package com.zalnolia.melrefen.main.red_packet;

import android.animation.Animator;

import com.melrefen.airlines.repo.remote.RedPacketRainPrizeDrawRepo;
import com.melrefen.airlines.repo.request.RedPackRainPriceDrawRequest;
import com.zalnolia.melrefen.main.red_packet.anim.RedPacketAnimator;

import rx.android.schedulers.AndroidSchedulers;

public class RedPacketAnimationRunnable implements Runnable {
	final RedPacketRainActivity activity;
	public RedPacketAnimationRunnable(RedPacketRainActivity redPacketRainActivity) {
		this.activity=redPacketRainActivity;
	}

	@Override
	public void run() {
		activity.redPacketAnimator = new RedPacketAnimator.Builder(activity.rightAnimationView)
				.withDefaults()
				.withAnimation()
				.build();
		activity.redPacketAnimator.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				RedPackRainPriceDrawRequest request = new RedPackRainPriceDrawRequest();
				request.activityCode = activity.activityCode;
				// The reply is observed on the main thread because PrizeDrawSubscriber changes
				// views; the base context is passed as the subscriber's tag.
				new RedPacketRainPrizeDrawRepo().queryPrizeDraw(request).observeOn(
						AndroidSchedulers.mainThread()).subscribe(
						new PrizeDrawSubscriber(activity,activity.getBaseContext()));
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Re-enables the packets when the animation ends, independently of the draw
				// result, which does the same.
				activity.enableButtons();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
}
