/*
 * Shows the image at each string in the given list in an intruder_grid_item cell, loaded by Glide.
 * Cells are reused through a ViewHolder stored as the view's tag, so findViewById runs only once
 * per inflated cell. getItem and getItemId both return the position, not the string.
 */
package com.peltero.pipscreenlock.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltero.pipscreenlock.R;

import java.util.ArrayList;

public class IntruderAdapter extends BaseAdapter {
    /**
     * This adapter's own, so no destroyed activity is kept; getView inflates through
     * LayoutInflater.from instead.
     */
    private LayoutInflater inflater = null;
    /**
     * Replaced by the list passed to the constructor; the adapter holds that same list object, so
     * its size and contents decide what the grid shows.
     */
    ArrayList<String> imagegallary = new ArrayList<>();
    private Activity activity;
    SparseBooleanArray mSparseBooleanArray;

    static class ViewHolder {
        ImageView image;
    }

    public IntruderAdapter(Activity activity, ArrayList<String> intruderImageList) {
        this.activity = activity;
        this.imagegallary = intruderImageList;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The initial capacity equals the list size at construction.
        this.mSparseBooleanArray = new SparseBooleanArray(this.imagegallary.size());
    }

    public int getCount() {
        return this.imagegallary.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent without attaching to it, so the cell's layout parameters
            // from the parent are kept.
            view = LayoutInflater.from(this.activity).inflate(R.layout.intruder_grid_item, viewGroup, false);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.intruderImage);
            view.setTag(holder);
        } else {
            // A recycled cell takes its holder from the tag instead of searching the view again.
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(this.activity).load(this.imagegallary.get(i)).into(holder.image);
        return view;
    }
}
