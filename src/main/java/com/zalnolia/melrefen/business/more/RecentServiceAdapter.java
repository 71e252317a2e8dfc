package com.zalnolia.melrefen.business.more;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.melrefen.airlines.ui.services.view.ServiceItemBinderKt;
import com.melrefen.airlines.ui.services.view.ServiceItemView;
import com.jakewharton.rxbinding.view.RxView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Grid adapter of the more-services page, for both its grids (the user's recent services and all
 * services). A service in edit mode shows a minus icon when it is among the recent ones, else a
 * plus icon; tapping it asks the listener to add or remove the service, and the listener changes
 * the lists itself.
 */
public class RecentServiceAdapter extends BaseAdapter {

    public interface RecentServiceListener {
        void onAdd(CmsServiceItem item);

        void onRemove(CmsServiceItem item);
    }

    private final Context context;
    private final List<CmsServiceItem> items;
    private RecentServiceListener listener;
    private Animation entryAnimation;
    private Animation removeAnimation;
    /**
     * Set by {@link #refresh()}: cells animate as they come and go.
     */
    private boolean animated;
    /**
     * 1-based position of the cell that was just filled; 0 for none.
     */
    private int editIndex;

    public RecentServiceAdapter(Context context, List<CmsServiceItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(RecentServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the cell animations on: the cell at the edit index plays the entry animation, and a
     * removed cell plays the removal animation before the listener hears of it.
     */
    public void refresh() {
        entryAnimation = AnimationUtils.loadAnimation(context, R.anim.book_item_add);
        removeAnimation = AnimationUtils.loadAnimation(context, R.anim.book_item_del);
        animated = true;
        notifyDataSetChanged();
    }

    /**
     * The cell at editIndex - 1 plays the entry animation each time it is bound; 0 animates none.
     */
    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common__layout_book_item, parent, false);
            holder = new ViewHolder();
            holder.serviceView = (ServiceItemView) convertView.findViewById(R.id.ly_layout);
            holder.bubbleIcon = (ImageView) convertView.findViewById(R.id.iv_bubble_icon);
            holder.bubbleText = (TextView) convertView.findViewById(R.id.tv_bubble_text);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CmsServiceItem item = items.get(position);
        String url = DensityUtil.selectByScreenSize(item.getImg(), item.getImg2(), item.getImg3(), item.getImg4(), context);
        GlideWrap.loadImageWithPlaceholder(holder.bubbleIcon, url, 0);
        holder.bubbleText.setText(item.getName());
        holder.bubbleText.setTextColor(Color.parseColor("#8A000000"));
        // Outside edit mode a tap opens the service; in edit mode only the icon takes taps.
        ServiceItemBinderKt.bindClick(holder.serviceView, item, true);
        if (item.isEdit()) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setImageResource(item.isEditMinusIcon() ? R.drawable.ic_delete_service : R.drawable.ic_add_service);
            holder.serviceView.setClickable(false);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.serviceView.setClickable(true);
        }

        // A quick double tap adds or removes the service once.
        RxView.clicks(holder.editIcon).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener == null) {
                    return;
                }
                if (!item.isEditMinusIcon()) {
                    listener.onAdd(item);
                } else if (animated) {
                    // The service stays in the list until its cell has played the removal.
                    Animation removal = AnimationUtils.loadAnimation(context, R.anim.book_item_del);
                    removal.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            listener.onRemove(item);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.serviceView.startAnimation(removal);
                } else {
                    listener.onRemove(item);
                }
            }
        });

        if (animated && position == editIndex - 1) {
            convertView.startAnimation(entryAnimation);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView bubbleIcon;
        TextView bubbleText;
        ServiceItemView serviceView;
        ImageView editIcon;
    }
}
