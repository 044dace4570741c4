/*
 * Feeds a category grid from listCrogary, pairing each category's name with a bundled icon. The
 * icon is chosen by position, not by any field of the category. Item views are recycled through a
 * HolderView stored as the view tag, so findViewById runs only when a new item view is inflated.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.OneTabModelSet;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class OneGdOneAdapter extends BaseAdapter {
    /**
     * Icons are matched to categories by index, so position 0 always gets the first icon; with
     * more than eight categories getView would index past the end of this array.
     */
    private int[] mIcon = {R.mipmap.geshou, R.mipmap.zhuciren, R.mipmap.yingshi, R.mipmap.zongyi,
            R.mipmap.moshu, R.mipmap.wudao, R.mipmap.yishijia, R.mipmap.other
    };
    private Context context;
    public List<OneTabModelSet.ListCrogaryEntity> listCrogary;

    /**
     * Leaves listCrogary null, so the field must be assigned before the grid asks for getCount.
     */
    public OneGdOneAdapter(Context context) {
        this.context = context;
    }

    public OneGdOneAdapter(Context context, List<OneTabModelSet.ListCrogaryEntity> listCrogary) {
        this.context = context;
        this.listCrogary = listCrogary;
    }

    @Override
    public int getCount() {
        return listCrogary.size();
    }

    @Override
    public Object getItem(int position) {
        return listCrogary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        HolderView hv;
        if (cv == null) {
            hv = new HolderView();
            cv = View.inflate(context, R.layout.one_gdone_item, null);
            hv.img = (CircleImageView) cv.findViewById(R.id.item_gd_img);
            hv.tv = (TextView) cv.findViewById(R.id.item_gd_tv);
            cv.setTag(hv);
        } else {
            hv = (HolderView) cv.getTag();
        }
        OneTabModelSet.ListCrogaryEntity lce = listCrogary.get(position);
        hv.img.setImageResource(mIcon[position]);
        hv.tv.setText(lce.sort_name);
        return cv;
    }

    class HolderView {
        TextView tv;
        CircleImageView img;
    }
}
