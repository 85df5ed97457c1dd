/*
 * List adapter that maps view types to layout resources and inflates each row from its type's
 * layout. Recycled rows are reused through a view holder kept in the row's tag. Subclasses supply
 * getItemViewType and bind rows in the typed convert.
 */
package cn.ixtetia.otgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiListAdapter<T> extends BaseListAdapter<T> {

    private Map<Integer, Integer> layoutIds;

    public MultiListAdapter(Context context, List<T> data, int ... layoutIds) {
        super(context, data);
        this.layoutIds = new HashMap<>();
        // The given layouts take view types 0, 1, 2... in order.
        for (int i = 0; i < layoutIds.length; i++) {
            this.layoutIds.put(i, layoutIds[i]);
        }
    }

    /**
     * Every type that getItemViewType can return needs a layout, from the constructor or from
     * here. The ListView also requires those types to run from 0 to getViewTypeCount() - 1.
     */
    protected void addLayoutType(int type, int layoutId) {
        layoutIds.put(type, layoutId);
    }

    @Override
    public int getViewTypeCount() {
        // Counts registered layouts: two constructor layouts plus addLayoutType(2, x) give 3.
        return layoutIds.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder holder;
        if (convertView == null) {
            // A type with no registered layout makes this unboxing throw a NullPointerException.
            int layoutId = layoutIds.get(viewType);
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new BaseViewHolder(convertView, position);
            convertView.setTag(holder);
        }
        else {
            holder = (BaseViewHolder) convertView.getTag();
            // The ListView hands back only rows of the same type, so the inflated layout fits.
            // reset points the holder at the new position.
            holder.reset(convertView, position);
        }
        convert(viewType, holder, getItem(position));
        return convertView;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {

    }

    protected abstract void convert(int viewType, BaseViewHolder holder, Object item);

}
