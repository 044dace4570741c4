/*
 * Fills an AdapterView with star entries: an avatar loaded from the server path in icon, plus the
 * star's name, category name and fan count. Item views are recycled through a HolderView kept in
 * the view tag, so lookups happen once per inflated view. The list is given at construction and
 * read on every call, so it must not be null.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.OneTabModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class OneGdTwoAdapter extends BaseAdapter {
    private Context context;
    private List<OneTabModelSet.ListStarEntity> list;

    public OneGdTwoAdapter(Context context, List<OneTabModelSet.ListStarEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        HolderView hv;
        // A non-null cv is a view this adapter inflated earlier, so it already carries the
        // HolderView set below.
        if (cv == null) {
            hv = new HolderView();
            cv = View.inflate(context, R.layout.one_gdtwo_item, null);
            hv.name = (TextView) cv.findViewById(R.id.gd_name);
            hv.lable = (TextView) cv.findViewById(R.id.gd_lable);
            hv.number = (TextView) cv.findViewById(R.id.gd_number);
            hv.img = (CircleImageView) cv.findViewById(R.id.gd_img);
            cv.setTag(hv);
        } else {
            hv = (HolderView) cv.getTag();
        }
        OneTabModelSet.ListStarEntity ogm = list.get(position);
        // The image is loaded on every call, also for recycled views, so a reused avatar is
        // replaced instead of kept.
        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.icon, hv.img);
        hv.name.setText(ogm.star_name);
        hv.lable.setText(ogm.sort_name);
        hv.number.setText(ogm.fans_num);
        return cv;
    }

    class HolderView {
        TextView name, lable, number;
        CircleImageView img;
    }
}
