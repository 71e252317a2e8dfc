/*
 * Shows a RecyclerView grid of CmsInfo entries as section headers and service tiles, with an edit
 * mode for adding and removing services. getItemViewType() passes each item's own type through,
 * and onCreateViewHolder() builds a header for type 1 and a tile for any other type. Tiles show an
 * icon, a name, a corner label and an add or remove badge. Badge taps go to the
 * OnChangeStatusListener, and when animation is enabled a removal is reported only after
 * removeAnimation ends. There is no constructor, so callers set the public fields, context first
 * among them, before the adapter binds.
 */
package com.melrefen.airlines.ui.services;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.services.view.ServiceItemBinderKt;
import com.melrefen.airlines.ui.services.view.ServiceItemView;
import com.jakewharton.rxbinding.view.RxView;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import wendu.dsbridge.R;

public class AllServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CmsInfo> items;
    public OnChangeStatusListener statusListener;
    /**
     * When true, tiles are bound through bindClick with its flag false, and headers show tabTop
     * instead of tabBottom.
     */
    public boolean editMode;
    /**
     * One animation is shared by all tiles, and each removal tap replaces its listener.
     */
    public Animation removeAnimation;
    public Animation enterAnimation;
    /**
     * Gates both the entry animation in onBindViewHolder and the deferred removal path in the
     * badge click handler.
     */
    public boolean animationEnabled;
    /**
     * The entry animation plays only on the tile at position animatedCount - 1; with a value of 0
     * it matches no position.
     */
    public int animatedCount;
    /** Items waiting for the shared removal animation to end before being reported. */
    private final List<CmsInfo> pendingRemovals = new ArrayList<>();


    public class GridTabNameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView noticeIcon;
        public LinearLayout noticeLayout;
        public TextView noticeText;
        public ImageView tabBottom;
        public TextView tabTop;

        public GridTabNameViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(io.dcloud.base.R.id.tv_name);
            noticeLayout = itemView.findViewById(com.zalnolia.melrefen.R.id.ll_user_layout_menu_notice);
            noticeText = itemView.findViewById(com.zalnolia.melrefen.R.id.tv_user_layout_menu_notice);
            noticeIcon = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_user_layout_menu_notice);
            tabTop = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_menu_tab_top);
            tabBottom = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_menu_tab_bottom);
        }
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView bubbleIcon;
        public TextView bubbleText;
        public ImageView editIcon;
        public ImageView labelIcon;
        public ServiceItemView serviceItemView;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            serviceItemView = itemView.findViewById(com.zalnolia.melrefen.R.id.ly_layout);
            bubbleIcon = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_bubble_icon);
            bubbleText = itemView.findViewById(com.zalnolia.melrefen.R.id.tv_bubble_text);
            editIcon = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_edit_icon);
            labelIcon = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_label);
        }
    }

    public interface OnChangeStatusListener {
        void onServiceAdd(CmsInfo info);

        void onServiceRemove(CmsInfo info);
    }

    public interface OnItemClickListener {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing until items is set.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is used as the view type, so it must agree with
        // onCreateViewHolder(): 1 gives a header and any other value gives a tile.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CmsInfo cmsInfo = items.get(position);
        if (holder instanceof GridItemViewHolder) {
            // All four image URLs and the context go to DensityUtil.selectByScreenSize, which
            // returns the one to load.
            String imageUrl = DensityUtil.selectByScreenSize(cmsInfo.getImg(), cmsInfo.getImg2(), cmsInfo.getImg3(), cmsInfo.getImg4(), context);
            GlideWrap.loadImageWithPlaceholder(((GridItemViewHolder) holder).bubbleIcon, imageUrl, R.drawable.placeholder_downloading);
            ((GridItemViewHolder) holder).bubbleText.setText(cmsInfo.getName());
            ((GridItemViewHolder) holder).bubbleText.setTextColor(Color.parseColor("#8A000000"));
            ServiceItemBinderKt.bindClick(((GridItemViewHolder) holder).serviceItemView, cmsInfo, editMode ? false : true);
            // In edit state the badge shows and the tile stops taking clicks, so taps land on the
            // badge. Otherwise the badge hides and the tile becomes clickable. Both branches set
            // clickability because a recycled holder keeps its earlier state.
            if (cmsInfo.isEdit()) {
                ((GridItemViewHolder) holder).editIcon.setVisibility(View.VISIBLE);
                if (cmsInfo.isEditMinusIcon()) {
                    ((GridItemViewHolder) holder).editIcon.setImageResource(R.drawable.ic_delete_service);
                } else {
                    ((GridItemViewHolder) holder).editIcon.setImageResource(R.drawable.ic_add_service);
                }
                ((GridItemViewHolder) holder).serviceItemView.setClickable(false);
            } else {
                ((GridItemViewHolder) holder).editIcon.setVisibility(View.GONE);
                ((GridItemViewHolder) holder).serviceItemView.setClickable(true);
            }
            // throttleFirst lets the first tap through and drops any others within the next 400
            // ms, so a quick double tap triggers only one add or remove.
            RxView.clicks(((GridItemViewHolder) holder).editIcon).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                public void call(Void aVoid) {
                    if (AllServiceAdapter.this.statusListener != null) {
                        // The flag is read at tap time, not at bind time, so the choice between
                        // remove and add follows the item's current state.
                        if (cmsInfo.isEditMinusIcon()) {
                            // With animation on, the item is queued and reported from
                            // onAnimationEnd; with it off, onServiceRemove is called at once
                            // below.
                            if (AllServiceAdapter.this.animationEnabled) {
                                // Remove the item only after the removal animation has finished
                                AllServiceAdapter.this.pendingRemovals.add(cmsInfo);
                                // This replaces any listener set by an earlier tap. The queue, not
                                // the listener, records which items to report, so every queued
                                // item is reported when onAnimationEnd runs.
                                AllServiceAdapter.this.removeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        // The queue is copied and cleared before the callbacks
                                        // run, so items queued during them wait for the next
                                        // animation end and no item is reported twice.
                                        List<CmsInfo> removed = new ArrayList<>(AllServiceAdapter.this.pendingRemovals);
                                        AllServiceAdapter.this.pendingRemovals.clear();
                                        for (CmsInfo info : removed) {
                                            AllServiceAdapter.this.statusListener.onServiceRemove(info);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                ((GridItemViewHolder) holder).serviceItemView.startAnimation(AllServiceAdapter.this.removeAnimation);
                                // Returns so that the item is not also reported immediately by the
                                // line below.
                                return;
                            }
                            AllServiceAdapter.this.statusListener.onServiceRemove(cmsInfo);
                            return;
                        }
                        // Reached when the badge is not the minus icon, meaning a tap on it adds
                        // the service.
                        AllServiceAdapter.this.statusListener.onServiceAdd(cmsInfo);
                    }
                }
            });
            // Example: with animatedCount set to 5, only the tile at position 4 plays
            // enterAnimation.
            if (this.animationEnabled && position == this.animatedCount - 1) {
                ((GridItemViewHolder) holder).serviceItemView.startAnimation(this.enterAnimation);
            }
            // The corner label shows only when the corner image URL is non-empty. Visibility is
            // set in both branches because recycled holders may keep an earlier state.
            if (TextUtils.isEmpty(cmsInfo.getCornerImg())) {
                ((GridItemViewHolder) holder).labelIcon.setVisibility(View.GONE);
            } else {
                ((GridItemViewHolder) holder).labelIcon.setVisibility(View.VISIBLE);
                GlideWrap.loadImageWithPlaceholder(((GridItemViewHolder) holder).labelIcon, cmsInfo.getCornerImg(), R.drawable.placeholder_downloading);
            }
        } else if (holder instanceof GridTabNameViewHolder) {
            ((GridTabNameViewHolder) holder).nameText.setText("" + cmsInfo.getName());
            // The notice row shows only when a notice entry is attached to the header item.
            if (cmsInfo.getNoticeCmsInfo() != null) {
                ((GridTabNameViewHolder) holder).noticeText.setText(cmsInfo.getNoticeCmsInfo().getShowTitle());
                ((GridTabNameViewHolder) holder).noticeLayout.setVisibility(View.VISIBLE);
                ((GridTabNameViewHolder) holder).noticeLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The notice is read again at click time, and openCmsInfo() does nothing
                        // if it has become null by then.
                        HomeServiceHelper.openCmsInfo(AllServiceAdapter.this.context, cmsInfo.getNoticeCmsInfo());
                    }
                });
            } else {
                ((GridTabNameViewHolder) holder).noticeLayout.setVisibility(View.GONE);
            }
            // Edit mode shows the top tab image and hides the bottom one; the early return skips
            // the non-edit settings that follow.
            if (this.editMode) {
                ((GridTabNameViewHolder) holder).tabTop.setVisibility(View.VISIBLE);
                ((GridTabNameViewHolder) holder).tabBottom.setVisibility(View.GONE);
                return;
            }
            ((GridTabNameViewHolder) holder).tabTop.setVisibility(View.GONE);
            ((GridTabNameViewHolder) holder).tabBottom.setVisibility(View.VISIBLE);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Type 1 means a section header; every other type, including 0, gets a service tile.
        if (type == 1) {
            return new GridTabNameViewHolder(LayoutInflater.from(this.context).inflate(com.zalnolia.melrefen.R.layout.common__layout_tab_name_item, viewGroup, false));
        }
        return new GridItemViewHolder(LayoutInflater.from(this.context).inflate(com.zalnolia.melrefen.R.layout.common__layout_book_item, viewGroup, false));
    }
}
