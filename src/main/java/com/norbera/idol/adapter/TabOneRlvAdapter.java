/*
 * Shows category tiles in a RecyclerView, each with an icon and a name, and opens the
 * ArtClassification screen when a tile is tapped. Unlike the other adapters here, it handles
 * clicks itself. The tap builds an Intent that carries the category's sort_id and name under the
 * keys "sort_id" and "TITLE", and starts it from the adapter's context. It inflates the same item
 * layout as OneGdOneAdapter and uses the tlv_lin container as the click target.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.OneTabModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.ui.ArtClassification;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class TabOneRlvAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<OneTabModelSet.ListCrogaryEntity> listCrogary;

    public TabOneRlvAdapter(Context context, List<OneTabModelSet.ListCrogaryEntity> listCrogary) {
        this.context = context;
        this.listCrogary = listCrogary;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_gdone_item, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderView) {
            // lce is final so the click handler can read the entry bound to this row.
            final OneTabModelSet.ListCrogaryEntity lce = listCrogary.get(position);
            // An empty or null sort_icon falls back to a fixed remote image instead of loading an
            // incomplete server path.
            PicassoUtils.LoadImage(TextUtils.isEmpty(lce.sort_icon) ?
                    "http://img.lanrentuku.com/img/allimg/1604/14603400449013.jpg" :
                    "http://203.0.113.10:8080/" + lce.sort_icon, ((HolderView) holder).img);
            ((HolderView) holder).tv.setText(lce.sort_name);
            ((HolderView) holder).tlv_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArtClassification.class);
                    intent.putExtra("sort_id", lce.sort_id);
                    intent.putExtra("TITLE", lce.sort_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listCrogary.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView tv;
        LinearLayout tlv_lin;

        public HolderView(View itemView) {
            super(itemView);
            img = (CircleImageView) itemView.findViewById(R.id.item_gd_img);
            tv = (TextView) itemView.findViewById(R.id.item_gd_tv);
            tlv_lin = (LinearLayout) itemView.findViewById(R.id.tlv_lin);
        }
    }
}
