/*
 * Renders article rows for a tab: name, source, read count and comment count, plus a cover picture
 * chosen by article type. The list is fixed at construction and read directly by getItemCount, so
 * it must not be null. onBindViewHolder picks each row's image: sort "1" rows use the icon with
 * the video badge, and other rows fall back through three photo fields. A tap on a row's container
 * calls the listener registered through setOnRecyclerListener with the row's position.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.OneTabModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.view.RoundImageView;

import java.util.List;

public class News_Tab_Adapter extends RecyclerView.Adapter {

    private OnRecyclerListener listener;
    private Context context;
    public List<OneTabModelSet.ListArticleEntity> listArticle;

    public News_Tab_Adapter(List<OneTabModelSet.ListArticleEntity> listArticle, Context context) {
        this.listArticle = listArticle;
        this.context = context;
    }

    /**
     * Must be called before any row is tapped, because the holder's click handler calls listener
     * without a null check.
     */
    public void setOnRecyclerListener(OnRecyclerListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_tab_rv_img_item, parent, false);
        return new ImgMyHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OneTabModelSet.ListArticleEntity ogm = listArticle.get(position);
        if (holder instanceof ImgMyHolder) {
            ((ImgMyHolder) holder).tv1.setText(ogm.article_name);
            ((ImgMyHolder) holder).tv2.setText(ogm.article_source);
            ((ImgMyHolder) holder).tv3.setText(ogm.article_num);
            ((ImgMyHolder) holder).tv4.setText(ogm.comment_num);
            // article_sort must not be null. Sort "1" rows show article_icon and make the video
            // badge visible; all other rows hide it and pick a photo below.
            if (ogm.article_sort.equals("1")) {
                // The icon path is appended to the server base, so article_icon has to be
                // relative.
                PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_icon, ((ImgMyHolder) holder).img);
                ((ImgMyHolder) holder).round_video.setVisibility(View.VISIBLE);
            } else {
                ((ImgMyHolder) holder).round_video.setVisibility(View.GONE);
                // Use the first non-empty photo as the cover image
                if (ogm.article_photo1 != null && ogm.article_photo1.length() > 0) {
                    PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_photo1, ((ImgMyHolder) holder).img);
                } else {
                    // Reached only when article_photo1 is null or empty; for example, photo1 ""
                    // and photo2 "a.jpg" load "a.jpg" from the server.
                    if (ogm.article_photo2 != null && ogm.article_photo2.length() > 0) {
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_photo2, ((ImgMyHolder) holder).img);
                    } else {
                        // When all three photos are null or empty, the placeholder replaces the
                        // picture that a recycled row still shows.
                        if (ogm.article_photo3 != null && ogm.article_photo3.length() > 0) {
                            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_photo3, ((ImgMyHolder) holder).img);
                        } else {
                            PicassoUtils.LoadImage(null, ((ImgMyHolder) holder).img);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return listArticle.size();
    }

    class ImgMyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv1, tv2, tv3, tv4;
        LinearLayout rv_lin;
        RoundImageView img, round_video;

        public ImgMyHolder(View itemView) {
            super(itemView);
            // img_lin is the only view given the click handler below.
            rv_lin = (LinearLayout) itemView.findViewById(R.id.img_lin);
            img = (RoundImageView) itemView.findViewById(R.id.img_img);
            round_video = (RoundImageView) itemView.findViewById(R.id.round_video);
            tv1 = (TextView) itemView.findViewById(R.id.img_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.img_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.img_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.img_tv4);
            rv_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position at tap time, not the one it had when it was bound.
            listener.onItemClick(getPosition());
        }
    }
}
