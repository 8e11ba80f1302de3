/*
 * Feeds a grid with one pip_item cell per integer in pip, each loaded by Glide into img_editing. A
 * view passed back by the list is reused instead of being inflated again. getItem returns the
 * integer at a position and getItemId returns the position.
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

public class PipAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> pip;
    ImageView img_editing;
    private LayoutInflater inflater;
    private ViewHolder viewholder;

    public class ViewHolder {
        ResizableImageView img_gallery;
    }

    public PipAdapter(Context context, ArrayList<Integer> pip) {
        this.context = context;
        this.pip = pip;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.pip.size();
    }

    public Object getItem(int i) {
        return this.pip.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; a recycled view keeps its layout and only gets its image
            // reloaded.
            convertView = this.inflater.inflate(R.layout.pip_item, null);
        }
        this.img_editing = (ImageView) convertView.findViewById(R.id.img_editing);
        // Glide treats the integer as a resource to load, replacing the previous image in a reused
        // cell.
        Glide.with(this.context).load(this.pip.get(position)).into(this.img_editing);
        System.gc();
        return convertView;
    }
}
