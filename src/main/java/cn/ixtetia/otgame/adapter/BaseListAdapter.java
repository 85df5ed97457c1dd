package cn.ixtetia.otgame.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the data, and subclasses bind each row in convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;

    private List<T> data;

    /**
     * The list is kept by reference; null is taken as an empty list.
     */
    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Replaces the data and redraws.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract void convert(BaseViewHolder holder, T item);
}
