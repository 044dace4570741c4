/*
 * RecyclerView counterpart of OneGdTwoAdapter: it inflates the same star item layout, finds the
 * same view ids and binds the same fields. Those fields are the avatar from the server path in
 * icon, the name, the category name and the fan count. View lookups happen once in the HolderView
 * constructor, and rows have no click handling. The list comes from the constructor and must not
 * be null, because getItemCount reads it directly.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.OneTabModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class TabOneTwoRlvAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OneTabModelSet.ListStarEntity> list;

    public TabOneTwoRlvAdapter(Context context, List<OneTabModelSet.ListStarEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_gdtwo_item, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderView) {

            OneTabModelSet.ListStarEntity ogm = list.get(position);
            // Loading on every bind replaces the avatar a recycled row still shows.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.icon, ((HolderView) holder).img);
            ((HolderView) holder).name.setText(ogm.star_name);
            ((HolderView) holder).lable.setText(ogm.sort_name);
            ((HolderView) holder).number.setText(ogm.fans_num);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView name, lable, number;
        CircleImageView img;

        public HolderView(View cv) {
            super(cv);
            name = (TextView) cv.findViewById(R.id.gd_name);
            lable = (TextView) cv.findViewById(R.id.gd_lable);
            number = (TextView) cv.findViewById(R.id.gd_number);
            img = (CircleImageView) cv.findViewById(R.id.gd_img);
        }
    }
}
