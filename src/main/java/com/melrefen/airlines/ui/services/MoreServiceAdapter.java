/*
 * Shows editable service entries in a list adapter, binding each entry's image, name, click target
 * and plus or minus edit badge to a row view that is reused through a ViewHolder kept in the view
 * tag. A badge tap is passed to OnChangeStatusListener as an add or a remove, and the adapter
 * never changes items itself. When animateLast is set, removals wait in pendingRemovals and are
 * reported together when removeAnimation ends. getView reads context, items and, with animateLast
 * set, both animations directly, so the caller assigns them before the list is shown.
 */
package com.melrefen.airlines.ui.services;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.services.view.ServiceItemBinderKt;
import com.melrefen.airlines.ui.services.view.ServiceItemView;
import com.jakewharton.rxbinding.view.RxView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * @description more服务适配器
 */
public class MoreServiceAdapter extends BaseAdapter {

    /**
     * Callback that receives the entry whose edit badge was tapped; the owner decides how items
     * change.
     */
    public interface OnChangeStatusListener {
        void onAdd(CmsInfo info);

        void onRemove(CmsInfo info);
    }

    public Context context;
    /**
     * Raw list whose elements getView casts to CmsInfo; a null list counts as empty in getCount.
     */
    public List items;
    public Animation entryAnimation;
    public Animation removeAnimation;
    /**
     * 是否使用动画
     */
    public boolean animateLast;
    /**
     * 显示进入动画的item位置为 animatedCount - 1
     */
    public int animatedCount;
    /**
     * 监听器，用于更改item
     */
    public OnChangeStatusListener listener;
    /**
     * Items whose removal waits for removeAnimation to end
     */
    private final List<CmsInfo> pendingRemovals = new ArrayList<>();

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its child views; a reused row takes the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common__layout_book_item, parent, false);
            holder = new ViewHolder();
            holder.serviceView = convertView.findViewById(R.id.ly_layout);
            holder.bubbleIcon = convertView.findViewById(R.id.iv_bubble_icon);
            holder.bubbleText = convertView.findViewById(R.id.tv_bubble_text);
            holder.editIcon = convertView.findViewById(R.id.iv_edit_icon);

            convertView.setTag(holder);
            ButterKnife.bind(this, convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads items directly, relying on getCount having reported this position as present.
        final CmsInfo info = (CmsInfo) items.get(position);
        //1.设置b_00_icon.png之类的icon
        String url = DensityUtil.selectByScreenSize(info.getImg(), info.getImg2(), info.getImg3(), info.getImg4(), context);
        // Chooses one of four image variants by screen size before loading it, with 0 as the
        // placeholder argument.
        GlideWrap.loadImageWithPlaceholder(holder.bubbleIcon, url, 0);
        //2.设置类似 我的订单之类的文字
        holder.bubbleText.setText(info.getName());
        //3.变色;
        holder.bubbleText.setTextColor(Color.parseColor("#8A000000"));
        //4.设置服务icon
        ServiceItemBinderKt.bindClick(holder.serviceView, info, true);
        // In edit mode the badge shows minus or plus according to isEditMinusIcon.
        if (info.isEdit()) {
            holder.editIcon.setVisibility(View.VISIBLE);
            if (info.isEditMinusIcon()) {
                //设置成-
                holder.editIcon.setImageResource(wendu.dsbridge.R.drawable.ic_delete_service);
            } else {
                //设置成+
                holder.editIcon.setImageResource(wendu.dsbridge.R.drawable.ic_add_service);
            }
            //容器不可再点击
            convertView.setClickable(false);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            convertView.setClickable(true);
        }

        // Final copy so the anonymous click handler can reach this row's service view.
        final ViewHolder clickHolder = holder;
        //设置+号或者-号点击事件
        RxView.clicks(holder.editIcon).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener == null)
                    return;
                // A minus badge means removal; a plus badge always calls onAdd at once, with no
                // animation.
                if (info.isEditMinusIcon()) {
                    if (animateLast) {
                        //使用动画
                        if (!pendingRemovals.contains(info)) {
                            // The contains check stops an entry from being reported twice if its
                            // badge is tapped again before the animation ends.
                            pendingRemovals.add(info);
                        }
                        // The one shared removeAnimation gets a new listener on each removal tap,
                        // and that listener reports every queued entry, not only this one.
                        removeAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                //如果使用animation，在动画结束时调用
                                List<CmsInfo> done = new ArrayList<>(pendingRemovals);
                                // Copying and clearing before notifying means the loop walks a
                                // snapshot, so an entry queued from inside onRemove waits for the
                                // next animation.
                                pendingRemovals.clear();
                                for (CmsInfo pending : done) {
                                    listener.onRemove(pending);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        // The animation runs on the tapped row's service view, and the removal is
                        // reported only when it ends.
                        clickHolder.serviceView.startAnimation(removeAnimation);

                    } else {
                        //不用动画
                        listener.onRemove(info);
                    }
                } else {
                    listener.onAdd(info);
                }
            }
        });

        //设置动画,位置为animatedCount - 1的item使用进入动画
        if (animateLast) {
            // For example, with animatedCount 5 only position 4 plays entryAnimation; with 0 no
            // position matches.
            if (position == animatedCount - 1) {
                convertView.startAnimation(entryAnimation);
            }
        }

        return convertView;
    }

    /**
     * Holds a row's child views so a reused row skips the lookups.
     */
    public static class ViewHolder {
        public ImageView bubbleIcon;
        public TextView bubbleText;
        public ServiceItemView serviceView;
        public ImageView editIcon;
    }
}
