/*
 * Feeds a grid with one cell per integer in pictures, each loaded by Glide into the bg image of a
 * wallpaper_grid_item layout. A view passed back by the list is reused instead of being inflated
 * again. getItem returns the integer at a position and getItemId returns the position itself.
 */
package com.peltero.pipscreenlock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.View.ResizableImageView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> pictures;
    ImageView img_editing;
    private LayoutInflater inflater;
    private ViewHolder viewholder;

    public class ViewHolder {
        ResizableImageView img_gallery;
    }

    public ImageAdapter(Context context, ArrayList<Integer> pictures) {
        this.context = context;
        this.pictures = pictures;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.pictures.size();
    }

    public Object getItem(int i) {
        return this.pictures.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; a recycled view skips this step and only gets its image
            // reloaded.
            convertView = this.inflater.inflate(R.layout.wallpaper_grid_item, null);
        }
        this.img_editing = (ImageView) convertView.findViewById(R.id.bg);
        // Glide treats the integer as a resource to load, replacing whatever a recycled cell
        // showed before.
        Glide.with(this.context).load(this.pictures.get(position)).into(this.img_editing);
        System.gc();
        return convertView;
    }
}
