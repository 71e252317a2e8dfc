/*
 * A horizontal-layout row that shows a plane image and date, route, time, price and detail texts.
 * Its view fields are public so callers can fill them in directly. When inflation finishes, it
 * binds those views and loads a slide-in animation and a slide-out animation. The end of each
 * animation sets the view's visibility. Taps on the delete image go to a listener set by the
 * caller, and with no listener set they do nothing.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;

public class ShoppingCartExchangeItemView extends LinearLayout {

  @BindView(R.id.planeView)
  public ImageView mPlaneView;
  @BindView(R.id.ticketDateView)
  public TextView mTicketDateView;
  @BindView(R.id.ticketRouteView)
  public TextView mTicketRouteView;
  @BindView(R.id.ticketTimeView)
  public TextView mTicketTimeView;
  @BindView(R.id.ticketPriceView)
  public TextView mTicketPriceView;
  @BindView(R.id.detailInfoView)
  public TextView mTicketInfoView;
  @BindView(R.id.deleteView)
  ImageView mDeleteView;

  public ShoppingCartExchangeItemView(Context context) {
    super(context);
    init();
  }

  public ShoppingCartExchangeItemView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
  }

  private Animation showAnimation;
  private Animation hideAnimation;

  View.OnClickListener deleteListener;

  /**
   * The child views exist only once inflation is done, so binding and animation loading happen
   * here and not in the constructors. Until then, the public view fields are null.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
    showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hna_slide_in_up);
    showAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The view is made VISIBLE only when the slide-in finishes.
        setVisibility(VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hna_slide_out_down);
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // After the slide-out, GONE also stops the view from taking up layout space.
        setVisibility(GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void setDeleteListener(View.OnClickListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  /**
   * The binding class attaches the delete view's clicks to this method.
   */
  @OnClick
  public void onDeleteViewClicked(View view) {
    if (deleteListener != null) {
      deleteListener.onClick(view);
    }
  }
}
