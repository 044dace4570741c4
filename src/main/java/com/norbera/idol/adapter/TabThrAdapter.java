/*
 * Builds a fixed five-row screen: a header view supplied by the caller, a row holding a nested
 * list of hot news, a title row, and rows holding nested lists of news content. The outer adapter
 * picks each row's kind from its position alone. The nested HotAdapter and ContentAdapter both
 * read the shared outer data list and choose one of three news layouts per entry from its lable
 * value. Entries using the grid layout hand their URL array to MgdAdapter, which builds image
 * cells sized from the screen width. setData must run before the hot or content rows bind, because
 * the nested lists read data on every count, type and bind call.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.holder.NewsItemOneHolder;
import com.norbera.idol.holder.NewsItemThrHolder;
import com.norbera.idol.holder.NewsItemTwoHolder;
import com.norbera.idol.model.TabThrModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;

import java.util.List;

public class TabThrAdapter extends RecyclerView.Adapter{

    /**
     * Row kinds returned by getItemViewType and tested in onCreateViewHolder; each value must stay
     * distinct so the branches can tell the kinds apart.
     */
    private final static int FOOTER_ITEM = 4;
    private final static int CONTENT_ITEM = 3;
    private final static int TITLE_ITEM = 2;
    private final static int HOT_ITEM = 1;
    private final static int HEADER_ITEM = 0;

    private Context context;
    /**
     * Used as-is for the single header row, so this adapter never inflates or binds the header
     * itself.
     */
    private View header;
    /**
     * Shared with the nested HotAdapter and ContentAdapter, which reach it through the outer
     * instance when they bind; null until setData runs.
     */
    private List<TabThrModelSet.TabThrModel> data;

    public TabThrAdapter(Context context, View header) {
        this.context = context;
        this.header = header;
    }

    /**
     * Stores the list by reference and starts no refresh, so new data appears only when the hot
     * and content rows bind again and build fresh nested adapters.
     */
    public void setData(List<TabThrModelSet.TabThrModel> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View hotView,titleView,contentView,footerView;
        RecyclerView.ViewHolder holder;

        // Every kind but the header inflates a new layout into parent without attaching it, as
        // RecyclerView requires; any type value not matched here falls to the content layout.
        if( viewType == HEADER_ITEM ) {
            holder = new HeaderViewHolder(header);
        } else if ( viewType == HOT_ITEM ) {
            hotView = LayoutInflater.from(context).inflate(R.layout.hot_item,parent,false);
            holder = new HotViewHolder(hotView);
        } else if ( viewType == TITLE_ITEM ) {
            titleView = LayoutInflater.from(context).inflate(R.layout.view_header,parent,false);
            holder = new TitleHolder(titleView);
        } else if ( viewType == FOOTER_ITEM ) {
            footerView = LayoutInflater.from(context).inflate(R.layout.view_loading_more,parent,false);
            holder = new FooterView(footerView);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.content_item,parent,false);
            holder = new ContentHolder(contentView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only hot, title and content rows are bound; header and footer holders are left as their
        // views already are.
        if ( holder instanceof HotViewHolder ) {
            LogUtils.i("HotViewHolder==" + position);
            // The hot row sits at position 1, so this passes 0; HotAdapter uses that value only
            // for logging and reads data from index 0 upward.
            bindHotViewItem((HotViewHolder) holder,position - 1);
        } else if ( holder instanceof TitleHolder ) {
            // The title row shows a fixed label and reads nothing from data.
            String str = "最新";
            ((TitleHolder)holder).header_tv.setText(str);
        } else if ( holder instanceof ContentHolder ) {
            LogUtils.i("ContentHolder==" + position);
            bindContentItem((ContentHolder)holder);
        }
    }

    /**
     * A new ContentAdapter on each bind makes the row re-read data, so every content row lists the
     * leading entries of data, up to seven, as they stand when the row binds.
     */
    private void bindContentItem(ContentHolder holder) {
        holder.content_rlv.setAdapter(new ContentAdapter());
    }

    /**
     * Replacing the nested adapter on each bind forces the hot list to re-read data; i is kept
     * only for the log line inside HotAdapter.
     */
    private void bindHotViewItem(HotViewHolder holder, int i) {
        holder.hot_rlv.setAdapter(new HotAdapter(i));
    }

    @Override
    public int getItemViewType(int position) {
        // The kind depends on position only and never on data: positions 0, 1 and 2 are the
        // header, hot and title rows, and any later position is content unless the footer test,
        // position plus 3 equal to the count, holds.
        int ret;
        if ( position == 0 )
            ret = HEADER_ITEM;
        else if ( position == 1 )
            ret = HOT_ITEM;
        else if ( position == 2 )
            ret = TITLE_ITEM;
        else if ( position + 3 == getItemCount() )
            ret =  FOOTER_ITEM;
        else
            ret = CONTENT_ITEM;
        return ret;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on data; the varying number of news entries is handled inside
        // the nested lists, each capped with Math.min.
        return 5;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the nested hot list, which gets a LinearLayoutManager once, at creation; a
     * RecyclerView lays out no items without a layout manager.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {

        RecyclerView hot_rlv;

        public HotViewHolder(View itemView) {
            super(itemView);
            hot_rlv = (RecyclerView) itemView.findViewById(R.id.hot_rlv);
            hot_rlv.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder{

        TextView header_tv;

        public TitleHolder(View itemView) {
            super(itemView);
            header_tv = (TextView) itemView.findViewById(R.id.header_tv);
        }
    }

    /**
     * Same setup as HotViewHolder, for the nested content list.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        RecyclerView content_rlv;

        public ContentHolder(View itemView) {
            super(itemView);
            content_rlv = (RecyclerView) itemView.findViewById(R.id.content_rlv);
            content_rlv.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    class FooterView extends RecyclerView.ViewHolder {

        public FooterView(View itemView) {
            super(itemView);
        }
    }

    /**
     * Nested list for the hot row. It shows up to three items, data indices 0 to 2.
     */
    class HotAdapter extends RecyclerView.Adapter {

        /**
         * Set from the outer row position minus one and used only in the log line of
         * onBindViewHolder.
         */
        private int position;

        public HotAdapter(int i) {
                position = i;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewOne,viewTwo,viewThr;
            RecyclerView.ViewHolder holder;
            // viewType comes from getItemViewType below: 0 selects the three-image layout, 1
            // selects the grid layout fed by MgdAdapter, and any other value selects the
            // single-image layout.
            if (viewType == 0) {
                viewOne = LayoutInflater.from(context).inflate(R.layout.news_item_one, parent, false);
                holder = new NewsItemOneHolder(viewOne);
            } else if (viewType == 1) {
                viewTwo = LayoutInflater.from(context).inflate(R.layout.news_item_two, parent, false);
                holder = new NewsItemTwoHolder(viewTwo);
            } else {
                viewThr = LayoutInflater.from(context).inflate(R.layout.news_item_thr, parent, false);
                holder = new NewsItemThrHolder(viewThr);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int tag) {
            LogUtils.i("position=" + position);
            // Item tag reads data.get(tag), the entry whose lable chose its layout in
            // getItemViewType. data must be non-null.
            TabThrModelSet.TabThrModel ttm = data.get(tag);
            // The three-image branch reads imgUrl[0] to imgUrl[2], so an entry whose lable is "0"
            // needs at least three URLs, or the bind throws ArrayIndexOutOfBoundsException.
            if (holder instanceof NewsItemOneHolder) {
                ((NewsItemOneHolder)holder).news_item_one_title.setText(ttm.title);
                ((NewsItemOneHolder)holder).news_item_one_source.setText(ttm.source);
                ((NewsItemOneHolder)holder).news_item_one_number.setText(ttm.number);
                ((NewsItemOneHolder)holder).news_item_one_msg.setText(ttm.like);
                PicassoUtils.LoadImage(ttm.imgUrl[0],((NewsItemOneHolder)holder).news_item_one_img0);
                PicassoUtils.LoadImage(ttm.imgUrl[1],((NewsItemOneHolder)holder).news_item_one_img1);
                PicassoUtils.LoadImage(ttm.imgUrl[2],((NewsItemOneHolder)holder).news_item_one_img2);
            } else if (holder instanceof NewsItemTwoHolder) {
                ((NewsItemTwoHolder)holder).news_item_two_title.setText(ttm.title);
                ((NewsItemTwoHolder)holder).news_item_two_source.setText(ttm.source);
                ((NewsItemTwoHolder)holder).news_item_two_number.setText(ttm.number);
                ((NewsItemTwoHolder)holder).news_item_two_msg.setText(ttm.like);
                ((NewsItemTwoHolder)holder).news_item_two_mgd.setAdapter(new MgdAdapter(ttm.imgUrl));
            } else if (holder instanceof NewsItemThrHolder) {
                ((NewsItemThrHolder)holder).news_item_thr_title.setText(ttm.title);
                ((NewsItemThrHolder)holder).news_item_thr_source.setText(ttm.source);
                ((NewsItemThrHolder)holder).news_item_thr_number.setText(ttm.number);
                ((NewsItemThrHolder)holder).news_item_thr_msg.setText(ttm.like);
                // The single-image branch uses only the first URL, so the entry needs an imgUrl
                // array of length one or more.
                PicassoUtils.LoadImage(ttm.imgUrl[0],((NewsItemThrHolder)holder).news_item_thr_img);
            }
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // lable is compared as a string: "0" gives 0, "1" gives 1, and any other text, such as
            // "7", gives 2; a null lable throws NullPointerException, because equals is called on
            // it.
            if (data.get(position).lable.equals("0")) {
                type = 0;
            } else if (data.get(position).lable.equals("1")) {
                type = 1;
            } else
                type = 2;
            return type;
        }

        @Override
        public int getItemCount() {
            // With fewer than three entries, say two, the count drops to 2, so binding never
            // indexes past the end of data; a null data list throws here first.
            return Math.min(3, data.size());
        }
    }

    /**
     * Nested list for the content rows. It shows up to seven items at data indices 0 to 6.
     */
    class ContentAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewOne,viewTwo,viewThr;
            RecyclerView.ViewHolder holder;
            // Same type-to-layout mapping as HotAdapter, so an entry looks the same in either
            // nested list.
            if (viewType == 0) {
                viewOne = LayoutInflater.from(context).inflate(R.layout.news_item_one, parent, false);
                holder = new NewsItemOneHolder(viewOne);
            } else if (viewType == 1) {
                viewTwo = LayoutInflater.from(context).inflate(R.layout.news_item_two, parent, false);
                holder = new NewsItemTwoHolder(viewTwo);
            } else {
                viewThr = LayoutInflater.from(context).inflate(R.layout.news_item_thr, parent, false);
                holder = new NewsItemThrHolder(viewThr);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding indexes data by the nested position.
            TabThrModelSet.TabThrModel ttm = data.get(position);
            // As in HotAdapter, the three-image branch needs at least three URLs on the entry, and
            // the single-image branch needs at least one.
            if (holder instanceof NewsItemOneHolder) {
                ((NewsItemOneHolder)holder).news_item_one_title.setText(ttm.title);
                ((NewsItemOneHolder)holder).news_item_one_source.setText(ttm.source);
                ((NewsItemOneHolder)holder).news_item_one_number.setText(ttm.number);
                ((NewsItemOneHolder)holder).news_item_one_msg.setText(ttm.like);
                PicassoUtils.LoadImage(ttm.imgUrl[0],((NewsItemOneHolder)holder).news_item_one_img0);
                PicassoUtils.LoadImage(ttm.imgUrl[1],((NewsItemOneHolder)holder).news_item_one_img1);
                PicassoUtils.LoadImage(ttm.imgUrl[2],((NewsItemOneHolder)holder).news_item_one_img2);
            } else if (holder instanceof NewsItemTwoHolder) {
                ((NewsItemTwoHolder)holder).news_item_two_title.setText(ttm.title);
                ((NewsItemTwoHolder)holder).news_item_two_source.setText(ttm.source);
                ((NewsItemTwoHolder)holder).news_item_two_number.setText(ttm.number);
                ((NewsItemTwoHolder)holder).news_item_two_msg.setText(ttm.like);
                ((NewsItemTwoHolder)holder).news_item_two_mgd.setAdapter(new MgdAdapter(ttm.imgUrl));
            } else if (holder instanceof NewsItemThrHolder) {
                ((NewsItemThrHolder)holder).news_item_thr_title.setText(ttm.title);
                ((NewsItemThrHolder)holder).news_item_thr_source.setText(ttm.source);
                ((NewsItemThrHolder)holder).news_item_thr_number.setText(ttm.number);
                ((NewsItemThrHolder)holder).news_item_thr_msg.setText(ttm.like);
                PicassoUtils.LoadImage(ttm.imgUrl[0],((NewsItemThrHolder)holder).news_item_thr_img);
            }
        }
        @Override
        public int getItemViewType(int position) {
            int type;
            // Same lable rule as HotAdapter: "0" and "1" give their own types, any other text
            // gives 2, and a null lable throws.
            if (data.get(position).lable.equals("0")) {
                type = 0;
            } else if (data.get(position).lable.equals("1")) {
                type = 1;
            } else
                type = 2;
            return type;
        }

        @Override
        public int getItemCount() {
            // Examples: 4 entries give 4 items, and 12 entries give 7 items, at indices 0 to 6.
            return Math.min(7, data.size());
        }
    }

    /**
     * Fills the image grid of the grid layout with one cell per URL in the array it was built
     * with, independent of the outer data list.
     */
    class MgdAdapter extends BaseAdapter {

        /**
         * Shadows the outer data list, so inside this class data means the URL array.
         */
        private String[] data;

        public MgdAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // One cell per URL; a null array throws here.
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
            // convertView is not reused: each call builds a new ImageView and starts a new image
            // load.
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoUtils.LoadImage(data[position],img);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cell height is the screen width minus 40, divided by 3 with integer division; a
            // screen width of 1080 gives (1080 - 40) / 3 = 346.
            lp.height = (UiUtils.getScreenWidth() - 40) / 3;
            img.setLayoutParams(lp);
            return img;
        }
    }
}
