/*
 * Draws coupons that cannot be used right now as rows of a multitype list. onCreateViewHolder
 * inflates coupons_item_unavail, and the ViewHolder binds its child views. onBindViewHolder fills
 * the title, subtitle, core text and paragraphs from a CouponUnAvailInfo and hides the empty
 * parts. It picks one of two row styles, depending on whether the coupon is flagged old and
 * cmsInfo has been set. cmsInfo is shared by every bind and by the help popup, so set it before
 * rows bind or no row will show the help hint.
 */
package com.melrefen.airlines.ui.coupon;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.api.model.coupon.CouponUnAvailInfo;
import com.melrefen.airlines.common.CmsDetailPopup;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.R;

public class CouponUnAvailViewBinder extends
		ItemViewBinder<CouponUnAvailInfo, CouponUnAvailViewBinder.ViewHolder> {

	public OnItemClickListener itemClickListener;
	public OnUseButtonClickListener useButtonClickListener;
	/**
	 * Optional help content. While it is null, no row shows the help hint and row taps do nothing.
	 */
	public CmsInfo cmsInfo;

	public void setCmsInfo(CmsInfo cmsInfo) {
		this.cmsInfo = cmsInfo;
	}

	public interface OnItemClickListener {
		void onItemClickPos(View view, int position);
	}

	public interface OnUseButtonClickListener {
		void onOldCouponClicked();
	}

	public CouponUnAvailViewBinder(OnItemClickListener onItemClickListener,
			OnUseButtonClickListener useButtonClickListener) {
		this.itemClickListener = onItemClickListener;
		this.useButtonClickListener = useButtonClickListener;
	}

	/**
	 * With this constructor useButtonClickListener stays null, so taps on old-coupon rows are
	 * ignored by the null check in onClick.
	 */
	public CouponUnAvailViewBinder(
			OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	@Override
	public long getItemId(@NonNull CouponUnAvailInfo item) {
		// The id comes from couponid's hash, so couponid must not be null, and two coupons whose
		// ids hash equally share one id.
		return item.couponid.hashCode();
	}

	@Override
	public CouponUnAvailViewBinder.ViewHolder onCreateViewHolder(
			@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.coupons_item_unavail, parent, false);
		return new CouponUnAvailViewBinder.ViewHolder(root);
	}

	public final void showCmsDetailPopup(View view) {
		// The popup gets an empty title and the link from cmsInfo. It is only opened from the
		// hint, which is wired up only while cmsInfo was non-null.
		CmsDetailPopup popup = new CmsDetailPopup(view.getContext(), "", cmsInfo.getLink());
		popup.setContentWeight(2);
		if (!popup.isShowing()) {
			popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull CouponUnAvailViewBinder.ViewHolder holder,
									@NonNull final CouponUnAvailInfo item) {

		// Names longer than 14 characters drop to 14sp. For example, a 15-character name shows at
		// 14sp and a 14-character one at 16sp; a null name takes the 16sp branch.
		if (item.subtypeName != null && item.subtypeName.length() > 14) {
			holder.tvTitle.setTextSize(14F);
		} else {
			holder.tvTitle.setTextSize(16F);
		}
		holder.tvTitle.setText(item.subtypeName);

		final String couponSub = item.exclusiveDescription;
		if (TextUtils.isEmpty(couponSub)){
			// INVISIBLE rather than GONE keeps the subtitle's space, so rows without a subtitle
			// keep the same height.
			holder.tvTitleSub.setVisibility(View.INVISIBLE);
		} else {
			holder.tvTitleSub.setText(couponSub);
			holder.tvTitleSub.setVisibility(View.VISIBLE);
		}
		// An upgrade coupon has type "ZK" and subtype "UPGRADE". Such rows show a fixed core label
		// in place of coreParagraph and hide all three paragraphs.
		boolean bUpgrade = "ZK".equals(item.getCoupontype()) &&
				"UPGRADE".equals(item.getCouponsubtype());
		// The core text shows when coreParagraph is non-null, even if it is empty, or when the
		// coupon is an upgrade.
		holder.tvCoreParam.setVisibility(item.coreParagraph == null && !bUpgrade ? View.GONE : View
				.VISIBLE);
		holder.tvCoreParam.setText(bUpgrade ? "升舱券" : item.coreParagraph);
		holder.tvFirstParam.setText(item.firstParagraph);
		holder.tvFirstParam.setVisibility(TextUtils.isEmpty(item.firstParagraph) || bUpgrade ?
				View.GONE : View.VISIBLE);
		holder.tvSecondParam.setText(item.secondParagraph);
		holder.tvSecondParam.setVisibility(TextUtils.isEmpty(item.secondParagraph) || bUpgrade ?
				View.GONE : View.VISIBLE);
		holder.tvThirdParam.setText(item.thirdParagraph);
		holder.tvThirdParam.setVisibility(TextUtils.isEmpty(item.thirdParagraph) || bUpgrade ? View
				.GONE : View.VISIBLE);

		// Both branches set the click listener and font sizes because holders are recycled.
		// Without this reset, a row would keep the listener or sizes of the coupon it showed
		// before.
		if (cmsInfo == null || !Boolean.TRUE.equals(item.isOld)) {
			holder.itemView.setOnClickListener(null);
			holder.tvHelpHint.setVisibility(View.GONE);
			holder.tvFirstParam.setTextSize(13F);
			holder.tvCoreParam.setTextSize(24F);
		} else {
			// Old coupon with help content: the hint shows the CMS title and opens the detail
			// popup, and the paragraph and core text use smaller sizes.
			holder.tvHelpHint.setText(cmsInfo.getShowTitle());
			holder.tvHelpHint.setVisibility(View.VISIBLE);
			holder.tvHelpHint.setOnClickListener(view -> {
				showCmsDetailPopup(view);
			});

			holder.tvFirstParam.setTextSize(11F);
			holder.tvCoreParam.setTextSize(22F);

			// A row tap here only reports through useButtonClickListener, if one was given.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (useButtonClickListener != null){
						useButtonClickListener.onOldCouponClicked();
					}
				}
			});
		}

		holder.couponDescView.setUserScope(item.userScopeDesc);
		holder.couponDescView.setCouponId(item.couponid);
		holder.couponDescView.setCouponDateStart(item.startdate);
		holder.couponDescView.setCouponDateEnd(item.expirationdate, item.willExpire);
		holder.couponDescView.setRangeDetail(item.scopeDesc);
		// The range state is reset on every bind so a recycled holder does not stay expanded from
		// an earlier coupon.
		holder.couponDescView.resetRangeState();
		holder.couponDescView.setRangeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The clicked view's tag must hold the range description TextView. If it is GONE
				// the range expands; otherwise it collapses.
				TextView tvDesc = (TextView)view.getTag();
				if (tvDesc.getVisibility() == View.GONE) {
					holder.couponDescView.expandRange();
				}
				else {
					holder.couponDescView.collapseRange();
				}
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * This field hides RecyclerView.ViewHolder.itemView. Through this class, holder.itemView
		 * is the view_item child, not the inflated root.
		 */
		@BindView(R.id.view_item)
		View itemView;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_title_sub)
		TextView tvTitleSub;
		@BindView(R.id.tv_first_param)
		TextView tvFirstParam;
		@BindView(R.id.tv_second_param)
		TextView tvSecondParam;
		@BindView(R.id.tv_thrid_param)
		TextView tvThirdParam;

		@BindView(R.id.tv_core_param)
		TextView tvCoreParam;

		/**
		 * The id carries a ly_ prefix, but the view must be a TextView or binding fails.
		 */
		@BindView(R.id.ly_help_hint)
		TextView tvHelpHint;
		@BindView(R.id.ly_coupons_desc)
		CouponDescView couponDescView;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

}
