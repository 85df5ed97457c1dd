// Stand-in for BaseRecyclerViewAdapterHelper 1.9's BaseQuickAdapter: a RecyclerView adapter that
// inflates one layout per item and hands each item to convert().
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Set from the parent when the first holder is created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * A null list starts the adapter empty.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The layout inflated for an item of the given view type.
     */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, getItem(position));
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
