/*
 * Shows a list of video comments, one comment_item row each, with the commenter's name, creation
 * time, comment text and a circular avatar. The rows come from the caller's list, held by
 * reference, and the avatar is loaded through PicassoUtils from a URL built at bind time.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.model.VideoSpeedModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter{

    /**
     * Must be non-null; getItemCount and onBindViewHolder read it directly.
     */
    private List<VideoSpeedModelSet.VideoComment> commentList;
    private Context context;

    public VideoAdapter(List<VideoSpeedModelSet.VideoComment> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoSpeedModelSet.VideoComment dce = commentList.get(position);
        if (holder instanceof CommentHolder) {
            ((CommentHolder)holder).tv0.setText(dce.getUser_name());
            ((CommentHolder)holder).tv1.setText(dce.getCreate_time());
            ((CommentHolder)holder).tv2.setText(dce.getContent());
            // The avatar URL is a fixed server base with the comment's user_icon appended
            // unchanged, so user_icon is treated as a path under that base; a null user_icon is
            // appended as the text null.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dce.getUser_icon(),((CommentHolder)holder).cimg);
        }
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        CircleImageView cimg;
        TextView tv0,tv1,tv2;

        /**
         * The views are looked up once per holder and reused on every bind, so onBindViewHolder
         * only sets their contents.
         */
        public CommentHolder(View itemView) {
            super(itemView);
            cimg = (CircleImageView) itemView.findViewById(R.id.comment_img);
            tv0 = (TextView) itemView.findViewById(R.id.comment_name);
            tv1 = (TextView) itemView.findViewById(R.id.comment_time);
            tv2 = (TextView) itemView.findViewById(R.id.comment_content);
        }
    }
}
