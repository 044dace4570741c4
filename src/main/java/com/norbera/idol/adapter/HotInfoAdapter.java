/*
 * Renders TabThrModel entries in a RecyclerView with three row layouts picked by each entry's
 * lable field. getItemViewType turns the label into a type number, onCreateViewHolder inflates the
 * layout and holder for that number, and onBindViewHolder fills the holder's text and pictures.
 * Picture URLs come from each entry's imgUrl array and are loaded as given, with no prefix added.
 * Taps on a row, or on any picture in the grid row, reach the OnRecyclerListener given to setData
 * with the row's position; setData must run before the list is shown.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norbera.idol.R;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.holder.NewsItemOneHolder;
import com.norbera.idol.holder.NewsItemThrHolder;
import com.norbera.idol.holder.NewsItemTwoHolder;
import com.norbera.idol.model.TabThrModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;

import java.util.List;

public class HotInfoAdapter extends RecyclerView.Adapter {
    private List<TabThrModelSet.TabThrModel> data;
    private OnRecyclerListener listener;
    private Context context;

    public HotInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference and no notify method is called here.
     */
    public void setData(List<TabThrModelSet.TabThrModel> data, OnRecyclerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // These numbers must match getItemViewType: 0 inflates news_item_one, 1 inflates
        // news_item_two, and any other value inflates news_item_thr.
        if (viewType == 0) {
            View viewOne = LayoutInflater.from(context).inflate(R.layout.news_item_one, parent, false);
            holder = new NewsItemOneHolder(viewOne);
        } else if (viewType == 1) {
            View viewTwo = LayoutInflater.from(context).inflate(R.layout.news_item_two, parent, false);
            holder = new NewsItemTwoHolder(viewTwo);
        } else {
            View viewThr = LayoutInflater.from(context).inflate(R.layout.news_item_thr, parent, false);
            holder = new NewsItemThrHolder(viewThr);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LogUtils.i("position=" + position);
        TabThrModelSet.TabThrModel ttm = data.get(position);
        if (holder instanceof NewsItemThrHolder) {// img
            ((NewsItemThrHolder) holder).news_item_thr_title.setText(ttm.title);
            ((NewsItemThrHolder) holder).news_item_thr_source.setText(ttm.source);
            ((NewsItemThrHolder) holder).news_item_thr_number.setText(ttm.number);
            ((NewsItemThrHolder) holder).news_item_thr_msg.setText(ttm.like);
            // This row shows one picture, the first imgUrl entry, so the array needs at least one
            // element.
            PicassoUtils.LoadImage(ttm.imgUrl[0], ((NewsItemThrHolder) holder).news_item_thr_img);
            ((NewsItemThrHolder) holder).news_item_thr_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else if (holder instanceof NewsItemTwoHolder) {// 三图
            ((NewsItemTwoHolder) holder).news_item_two_title.setText(ttm.title);
            ((NewsItemTwoHolder) holder).news_item_two_source.setText(ttm.source);
            ((NewsItemTwoHolder) holder).news_item_two_number.setText(ttm.number);
            ((NewsItemTwoHolder) holder).news_item_two_msg.setText(ttm.like);
            ((NewsItemTwoHolder) holder).news_item_two_mgd.setAdapter(new MgdAdapter(ttm.imgUrl));
            ((NewsItemTwoHolder) holder).news_item_two_mgd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                    // Tapping any picture in the grid reports the row position, not the picture
                    // index in item, so it behaves like tapping the row.
                    listener.onItemClick(position);
                }
            });
            ((NewsItemTwoHolder) holder).news_item_two_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else if (holder instanceof NewsItemOneHolder) {// 大图
            ((NewsItemOneHolder) holder).news_item_one_title.setText(ttm.title);
            ((NewsItemOneHolder) holder).news_item_one_source.setText(ttm.source);
            ((NewsItemOneHolder) holder).news_item_one_number.setText(ttm.number);
            ((NewsItemOneHolder) holder).news_item_one_msg.setText(ttm.like);
            // This row holds three pictures filled from imgUrl[0] to imgUrl[2], so entries
            // labelled "0" need at least three URLs.
            PicassoUtils.LoadImage(ttm.imgUrl[0],((NewsItemOneHolder) holder).news_item_one_img0);
            PicassoUtils.LoadImage(ttm.imgUrl[1],((NewsItemOneHolder) holder).news_item_one_img1);
            PicassoUtils.LoadImage(ttm.imgUrl[2],((NewsItemOneHolder) holder).news_item_one_img2);
            ((NewsItemOneHolder) holder).news_item_one_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Label "0" gives type 0, "1" gives type 1, and any other value, such as "5", gives type
        // 2, the single-picture row; lable must be non-null because equals is called on it.
        return data.get(position).lable.equals("0") ? 0 : (data.get(position).lable.equals("1") ? 1 : 2);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Grid adapter for the news_item_two row: one cell per imgUrl entry, each URL loaded as given.
     */
    class MgdAdapter extends BaseAdapter {

        private String[] data;

        public MgdAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on each call; convertView is not reused.
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoUtils.LoadImage(data[position],img);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Cell height is a third of the screen width after taking off 40: a 1080-wide screen
            // gives (1080 - 40) / 3 = 346 in integer division.
            lp.height = (UiUtils.getScreenWidth() - 40) / 3;
            img.setLayoutParams(lp);
            return img;
        }
    }
}
