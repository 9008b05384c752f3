/*
 * Base for lists whose rows all use one layout. It reads the count and items from the given list,
 * gets the row's holder through ViewHolder.get, and leaves filling the row to convert.
 */
package com.ixdalio.rx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdalio.rx.utils.ViewHolder;

import java.util.List;

/** A list adapter whose rows all use one layout; convert fills a row from its item. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, not copied, so callers change this list and then call
     * notifyDataSetChanged.
     */
    private final List<T> data;
    private final int layoutId;

    public CommonAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert runs on every bind of a possibly reused row, so it must set every field of that
        // row.
        ViewHolder holder = ViewHolder.get(convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
