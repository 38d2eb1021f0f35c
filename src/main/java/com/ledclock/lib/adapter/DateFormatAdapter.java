/*
 * Backs a list with DateFormatItem rows, each drawn as the platform's simple_list_item_1 TextView
 * showing the item's date string. setItems swaps in a whole new list and asks the list view to
 * redraw.
 */
package com.ledclock.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotra.leddigitalclock.Dashboard.DateFormatItem;

import java.util.ArrayList;

/**
 * One row per item, in order, showing the date as its pattern formats it.
 */
public class DateFormatAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<DateFormatItem> items = new ArrayList<DateFormatItem>();

    public DateFormatAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<DateFormatItem> items) {
        // The caller's list is kept by reference, so later edits to it show only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DateFormatItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and do not stay stable across
        // setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list has no recycled row to hand back; the cast below holds
            // because simple_list_item_1's root is a TextView.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).date);
        return convertView;
    }
}
