/*
 * Caches one list row's child views by id, so each findViewById runs once per row view, and offers
 * chained setters that fetch through that cache and cast to the widget type they need. reset moves
 * a holder to another row view or position, dropping the cache only when the row view itself
 * changes.
 */
package cn.ixtetia.otgame.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for the list adapters. Child views are looked up once and kept; setters chain.
 */
public class BaseViewHolder {

    private View convertView;
    private int position;
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View convertView, int position) {
        this.convertView = convertView;
        this.position = position;
    }

    /**
     * Rebinds the holder to a recycled row at a new position.
     */
    public void reset(View convertView, int position) {
        // Cached children belong to the old row view, and keeping them would make setters write
        // into a different row. The same view at a new position keeps its cache.
        if (this.convertView != convertView) {
            views.clear();
        }
        this.convertView = convertView;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id not found stores null, which reads as a miss, so the lookup repeats on every later
        // call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView; setTextColor and
     * setImageResource cast the same way.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * false hides the view with GONE
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
