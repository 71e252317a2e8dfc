package com.melrefen.airlines.business.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

/**
 * 用于显示提示文字
 */
public final class WarnTipItemViewBinder extends ItemViewBinder {
    /**
     * 初始化一个新的类型的 view holder
     *
     * @param inflater 给定的 {@link LayoutInflater}。如果您需要，请使用它来扩展视图
     * @param parent   相应的 {@link ViewGroup}，可用于从 parent 本身提供其他信息
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflate with attachToRoot false: RecyclerView attaches the item view itself, and parent
        // is passed only so the layout params in warn_tip_item apply.
        return new ViewHolder(inflater.inflate(R.layout.warn_tip_item, parent, false));
    }

    /**
     * 将 {@link String} 放到 {@link ViewHolder} 上
     *
     * @param holder 这些数据将要绑定的 {@link ViewHolder}
     * @param item   新的项目
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((ViewHolder) holder).mContentView.setText((String) item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentView)
        TextView mContentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mContentView from itemView. It must run in the constructor, because
            // onBindViewHolder relies on the field being set.
            ButterKnife.bind(this, itemView);
        }
    }
}
