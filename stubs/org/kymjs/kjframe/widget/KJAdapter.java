// Stand-in for KJFrameForAndroid's org.kymjs.kjframe.widget.KJAdapter (no registry serves the
// library): a list adapter that inflates one item layout and hands each row to convert().
package org.kymjs.kjframe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class KJAdapter<T> extends BaseAdapter {
    protected Collection<T> mDatas;
    protected final int mItemLayoutId;
    protected AbsListView mList;

    public KJAdapter(AbsListView view, Collection<T> mDatas, int itemLayoutId) {
        this.mList = view;
        this.mDatas = mDatas == null ? new ArrayList<T>(0) : mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (mDatas instanceof List) {
            return ((List<T>) mDatas).get(position);
        }
        int i = 0;
        for (T item : mDatas) {
            if (i++ == position) return item;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), false, position);
        return holder.getConvertView();
    }

    public abstract void convert(AdapterHolder helper, T item, boolean isScrolling);

    public void convert(AdapterHolder helper, T item, boolean isScrolling, int position) {
        convert(helper, item, isScrolling);
    }
}
