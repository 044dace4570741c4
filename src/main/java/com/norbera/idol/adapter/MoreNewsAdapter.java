/*
 * Shows search-result articles as RecyclerView rows, each with a title, a creation time and a
 * cover image loaded from the server by its relative photo path. The list arrives through setData
 * after construction, and until then getItemCount reports zero rows. A tap on a row goes from the
 * holder to the OnRecyclerListener given to the constructor. The listener receives the row's
 * layout position so the caller can look the article up in listArticle.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.SearchInfoModelSet;
import com.norbera.idol.tool.PicassoUtils;

import java.util.List;

public class MoreNewsAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<SearchInfoModelSet.ListArticleEntity> listArticle;
    private OnRecyclerListener listener;

    public MoreNewsAdapter(Context context, OnRecyclerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh before new rows show.
     */
    public void setData(List<SearchInfoModelSet.ListArticleEntity> listArticle) {
        this.listArticle = listArticle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_news_item, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchInfoModelSet.ListArticleEntity le = listArticle.get(position);
        // Concatenating with an empty string turns any field value into a String for setText; a
        // null field shows as the text null.
        if (holder instanceof NewsHolder) {
            ((NewsHolder) holder).tv0.setText("" + le.article_name);
            ((NewsHolder) holder).tv1.setText("" + le.create_time);
            // article_photo1 is appended to the server base, so it has to be a relative path.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + le.article_photo1, ((NewsHolder) holder).img);
        }
    }

    @Override
    public int getItemCount() {
        return listArticle == null?0:listArticle.size();
    }
    class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView img;
        TextView tv0,tv1;
        LinearLayout lin;

        public NewsHolder(View itemView) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.news_img);
            tv0=(TextView)itemView.findViewById(R.id.news_tv0);
            tv1=(TextView)itemView.findViewById(R.id.news_tv1);
            lin=(LinearLayout)itemView.findViewById(R.id.news_lin);
            // Only the news_lin container gets the click handler, not the whole item view.
            lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getLayoutPosition());
        }
    }
}
