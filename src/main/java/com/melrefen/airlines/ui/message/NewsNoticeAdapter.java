/*
 * RecyclerView adapter that lists news titles with their publish time and shows unread items in
 * bold. Each bind reads one NewsTitle from the shared items list. A click marks that item as read
 * in place, removes the bold and passes the news id and title to the listener set through
 * setOnItemClickListener. Every row uses the single ItemViewHolder type.
 */
package com.melrefen.airlines.ui.message;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.data.model.message.NewsTitle;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.List;

public class NewsNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<NewsTitle> items;
    public Context context;
    public OnItemClickListener itemClickListener;

    public NewsNoticeAdapter(Context context, List<NewsTitle> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //生成ItemView
        View itemView = LayoutInflater.from(context).inflate(R.layout.news_notice_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NewsTitle newsTitle = items.get(position);
        final String titleName = newsTitle.getTitleName();
        final long createTime = newsTitle.getCreateTime();
        final long newsId = newsTitle.getId();
        // The unread flag is an int, and only 1 counts as unread; any other value shows the row as
        // read.
        final boolean isUnRead = newsTitle.isUnRead() == 1;

        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // head_line is hidden on the first row only and shown on every later row. Both cases are
        // set because recycled holders keep whatever visibility they had last.
        if (position == 0) {
            itemHolder.headLineView.setVisibility(View.GONE);
        } else {
            itemHolder.headLineView.setVisibility(View.VISIBLE);
        }
        //加载标题
        itemHolder.titleView.setText(titleName);
        //加载发布时间
        //将yyyyMMddHHmmss格式的时间转化成毫秒
        long createMsTime = DateUtil.parseDateMillis(String.valueOf(createTime), "yyyyMMddHHmmss");
        itemHolder.timeView.setText(DateUtil.formatBeijingDateTime(createMsTime));

        // Typefaces are set in both branches because a recycled holder may still show bold text
        // from an earlier unread item.
        if (isUnRead) {
            // 如果是未读，加粗
            itemHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            itemHolder.timeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // 如果是已读，取消加粗
            itemHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            itemHolder.timeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // 点击item事件
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Returns early when Utils.isRepeatClick reports a repeat on this view within its
                // 1000 ms window.
                if (Utils.isRepeatClick(v, 1000L)) return;
                // The position is read at click time because items may have moved since the bind.
                // A negative value means the holder is no longer tied to an item.
                final int pos = itemHolder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                // 取消加粗
                itemHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                itemHolder.timeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // 设置未读标记状态为已读
                newsTitle.setUnRead(0);
                items.set(pos, newsTitle);
                // 传递新闻id和标题
                itemClickListener.onItemClick(newsId, titleName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View headLineView; // 上方头部
        public TextView titleView; // 新闻标题
        public TextView timeView; //发布时间

        public ItemViewHolder(View itemView) {
            super(itemView);
            headLineView = itemView.findViewById(R.id.head_line);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_createtime);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked item's id and title as they were when the row was bound.
         */
        void onItemClick(long newsId, String title);
    }
}
