/*
 * Shows a list of travel entries, one row per TravelModel, every row using the same
 * view_tra_rv_item layout. The adapter holds the caller's list by reference, so the row count and
 * contents follow that list each time RecyclerView asks for them again.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.TravelModelSet;

import java.util.List;

public class TraAdapter extends RecyclerView.Adapter{

    /**
     * Must be non-null, because getItemCount and onBindViewHolder call it directly.
     */
    private List<TravelModelSet.TravelModel> data;
    private Context context;

    public TraAdapter(List<TravelModelSet.TravelModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tra_rv_item,parent,false);
        return new TraHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is read before the type check; onCreateViewHolder only ever returns
        // TraHolderView, so the check always passes.
        TravelModelSet.TravelModel tm = data.get(position);
        // tv0 joins day, a fixed suffix and week into one string; tv1, tv2 and tv3 take
        // stroke_address, time and stroke_name, one field each.
        if ( holder instanceof TraHolderView ) {
            ((TraHolderView) holder).tv0.setText(tm.day + "日  " + tm.week);
            ((TraHolderView) holder).tv1.setText(tm.stroke_address);
            ((TraHolderView) holder).tv2.setText(tm.time);
            ((TraHolderView) holder).tv3.setText(tm.stroke_name);

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class TraHolderView extends RecyclerView.ViewHolder {

        TextView tv0,tv1,tv2,tv3;

        /**
         * The four text views are looked up once, when the holder is created, and reused on every
         * bind.
         */
        public TraHolderView(View itemView) {
            super(itemView);
            tv0 = (TextView) itemView.findViewById(R.id.tra_rv_tv0);
            tv1 = (TextView) itemView.findViewById(R.id.tra_rv_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tra_rv_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tra_rv_tv3);
        }
    }
}
