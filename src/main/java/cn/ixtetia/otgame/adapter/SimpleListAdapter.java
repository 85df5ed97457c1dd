/*
 * Single-layout list adapter. Every row inflates the same layout and keeps a view holder in its
 * tag for reuse, and the subclass binds it through convert(holder, item).
 */
package cn.ixtetia.otgame.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseListAdapter<T>{

    private int layoutId;

    public SimpleListAdapter(Context context, @LayoutRes int layoutId, List<T> data) {
        super(context, data);
        this.layoutId = layoutId;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The cast to T is unchecked under erasure, so it cannot fail inside this method.
        return (T) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new BaseViewHolder(convertView, position);
            convertView.setTag(holder);
        }
        else {
            holder = (BaseViewHolder) convertView.getTag();
            // reset rebinds the recycled holder to the new position before convert runs.
            holder.reset(convertView, position);
        }
        T item = getItem(position);
        convert(holder, item);
        return convertView;
    }
}
