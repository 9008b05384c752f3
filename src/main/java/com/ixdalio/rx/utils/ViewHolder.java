/*
 * Keeps a list row's inflated view and a per-row cache of its child views, so each id is searched
 * only once per row. get inflates a new row and tags it with a new holder when no row is recycled;
 * otherwise it takes the holder back from the recycled row's tag. The setters find children
 * through the id cache and return the holder for chaining.
 */
package com.ixdalio.rx.utils;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.longsichao.app.rx.base.image.BaseImage;

/** A list row and its views, kept on the row for reuse. */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // get reads this tag back for a recycled row, so another tag on the row would break the
        // cast there.
        convertView.setTag(this);
    }

    public static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        // The inflated row is not attached to parent; the adapter returns it to the list.
        return convertView == null
                ? new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id missing from the row is cached as null, and findViewById runs again on the
            // next call.
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller's use, not here.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public ViewHolder setImage(int viewId, String url) {
        BaseImage.showImage(url, this.<ImageView>getView(viewId));
        return this;
    }

    public ViewHolder setImage(int viewId, int resId) {
        this.<ImageView>getView(viewId).setImageResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
