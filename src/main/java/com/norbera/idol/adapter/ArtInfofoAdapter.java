/*
 * Shows a list of ArtcleModel entries in a RecyclerView, each in the news_item_thr row layout with
 * a name, source, two counts and an icon loaded from the server. setData supplies both the list
 * and the click listener and has to run before the list is shown, because getItemCount and
 * onBindViewHolder read the list directly.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbera.idol.R;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.holder.NewsItemThrHolder;
import com.norbera.idol.model.ArtcleModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;

import java.util.List;

public class ArtInfofoAdapter extends RecyclerView.Adapter {
    private List<ArtcleModelSet.ArtcleModel> data;
    private OnRecyclerListener listener;
    private Context context;

    public ArtInfofoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ArtcleModelSet.ArtcleModel> data, OnRecyclerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, so viewType is not consulted.
        View viewThr = LayoutInflater.from(context).inflate(R.layout.news_item_thr, parent, false);
        return new NewsItemThrHolder(viewThr);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LogUtils.i("position=" + position);
        ArtcleModelSet.ArtcleModel ttm = data.get(position);
        if (holder instanceof NewsItemThrHolder) {// img
            ((NewsItemThrHolder) holder).news_item_thr_title.setText(ttm.article_name);
            ((NewsItemThrHolder) holder).news_item_thr_source.setText(ttm.article_source);
            ((NewsItemThrHolder) holder).news_item_thr_number.setText(ttm.article_num);
            ((NewsItemThrHolder) holder).news_item_thr_msg.setText(ttm.comment_num);
            // article_icon holds a path relative to the server root; it is joined to a fixed host
            // prefix to build the URL that is loaded.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ttm.article_icon, ((NewsItemThrHolder) holder).news_item_thr_img);
            ((NewsItemThrHolder) holder).news_item_thr_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound; the listener maps it
                    // to the list handed to setData.
                    listener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
