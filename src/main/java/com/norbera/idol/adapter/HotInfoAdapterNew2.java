/*
 * Lists ArtcleModel entries in a RecyclerView with three row layouts: a single-picture row, a row
 * with up to three photos and a time, and an icon row with a time. getItemViewType chooses the
 * type from article_sort and the photos array, onCreateViewHolder inflates the matching inner
 * holder, and onBindViewHolder fills it, joining each relative image path to a fixed server
 * prefix. Each holder listens for taps on its own container and passes the current layout position
 * to the OnRecyclerListener given in setData, which must run before the list is shown.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.ArtcleModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.RoundImageView;

import java.util.List;

public class HotInfoAdapterNew2 extends RecyclerView.Adapter {
    private List<ArtcleModelSet.ArtcleModel> data;
    private OnRecyclerListener listener;
    private Context context;

    public HotInfoAdapterNew2(Context context ) {
        this.context = context;
    }

    public void setData(List<ArtcleModelSet.ArtcleModel> data, OnRecyclerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;

        // getItemViewType only returns 0, 1 or 2, so one of these branches sets holder for every
        // row.
        if(viewType==0){//图片
            View view = LayoutInflater.from(context).inflate(R.layout.one_tab_rv_img_item, parent, false);
            holder = new ImgMyHolder(view);
        }else if(viewType==1){//多图片
            View view = LayoutInflater.from(context).inflate(R.layout.one_tab_rv_gd_item, parent, false);
            holder = new GdMyHolder(view);
        }else if(viewType==2){//视频
            View view = LayoutInflater.from(context).inflate(R.layout.one_tab_rv_avi_item, parent, false);
            holder = new AviMyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ArtcleModelSet.ArtcleModel ogm = data.get(position);
        // Logs the first photo's URL for every row, whatever layout it uses.
        LogUtils.i("URL=http://203.0.113.10:8080/" + ogm.article_photo1);
            // Each branch checks the holder class rather than the view type, and fills only the
            // views that class declares.
            if (holder instanceof ImgMyHolder) {// 图片
                ((ImgMyHolder) holder).tv1.setText(ogm.article_name);
                ((ImgMyHolder) holder).tv2.setText(ogm.article_source);
                ((ImgMyHolder) holder).tv3.setText(ogm.article_num);
                ((ImgMyHolder) holder).tv4.setText(ogm.comment_num);
                // Only article_photo1 is shown in this row; the photos array is not read.
                PicassoUtils.LoadImage("http://203.0.113.10:8080/"+ogm.article_photo1, ((ImgMyHolder) holder).img);
            }else if(holder instanceof  GdMyHolder){//多图片
                ((GdMyHolder) holder).tv1.setText(ogm.article_name);
                ((GdMyHolder) holder).tv2.setText(ogm.article_source);
                ((GdMyHolder) holder).tv3.setText(ogm.article_num);
                ((GdMyHolder) holder).tv4.setText(ogm.comment_num);
                ((GdMyHolder) holder).tv5.setText(ogm.create_time);
                // A null or empty photos array hides the whole image strip. Otherwise the strip and
                // all three slots are made visible first, because recycled holders may still carry
                // a strip or slot hidden by an earlier item.
                if(ogm.photos==null||ogm.photos.length<=0){
                    ((GdMyHolder) holder).lin_imgall.setVisibility(View.GONE);
                }else if(ogm.photos.length>0){
                    ((GdMyHolder) holder).lin_imgall.setVisibility(View.VISIBLE);
                    ((GdMyHolder) holder).img0.setVisibility(View.VISIBLE);
                    ((GdMyHolder) holder).img1.setVisibility(View.VISIBLE);
                    ((GdMyHolder) holder).img2.setVisibility(View.VISIBLE);

                    // Each slot is a third of the screen width after taking off 30: a 1080-wide
                    // screen gives (1080 - 30) / 3 = 350, and setSize then makes the height 280.
                    int screenWidth = UiUtils.getScreenWidth();
                    int bigWidth = (screenWidth - 30) / 3;
                    ViewGroup.LayoutParams lp1 = ((GdMyHolder) holder).img0.getLayoutParams();
                    ViewGroup.LayoutParams lp2 = ((GdMyHolder) holder).img1.getLayoutParams();
                    ViewGroup.LayoutParams lp3 = ((GdMyHolder) holder).img2.getLayoutParams();
                    // setSize changes each slot's current LayoutParams object in place instead of
                    // assigning new ones.
                    setSize(lp1,bigWidth);
                    setSize(lp2,bigWidth);
                    setSize(lp3,bigWidth);

                    // This branch reads photos[0] to photos[2]. A missing, null or empty path
                    // hides its slot instead of loading the bare host prefix.
                    if (!TextUtils.isEmpty(ogm.photos[0]))
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.photos[0], ((GdMyHolder) holder).img0);
                    else ((GdMyHolder) holder).img0.setVisibility(View.GONE);
                    // With two photos, img1 loads photos[1] and img2 is hidden, since length 2 is
                    // not greater than 2; the length checks keep each index inside the array.
                    if (ogm.photos.length > 1 && !TextUtils.isEmpty(ogm.photos[1]))
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.photos[1], ((GdMyHolder) holder).img1);
                    else ((GdMyHolder) holder).img1.setVisibility(View.GONE);
                    if (ogm.photos.length > 2 && !TextUtils.isEmpty(ogm.photos[2]))
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.photos[2], ((GdMyHolder) holder).img2);
                    else ((GdMyHolder) holder).img2.setVisibility(View.GONE);
                }

                }else if(holder instanceof  AviMyHolder){//视频
                ((AviMyHolder) holder).tv1.setText(ogm.article_name);
                ((AviMyHolder) holder).tv2.setText(ogm.article_source);
                ((AviMyHolder) holder).tv3.setText(ogm.article_num);
                ((AviMyHolder) holder).tv4.setText(ogm.comment_num);
                ((AviMyHolder) holder).tv5.setText(ogm.create_time);
                // These rows show article_icon; none of the photo fields are used.
                PicassoUtils.LoadImage("http://203.0.113.10:8080/"+ogm.article_icon, ((AviMyHolder) holder).img);
            }

    }
    /**
     * Height is 80% of width, cut to an int: width 350 gives 280, width 333 gives 266.
     */
    private void setSize(ViewGroup.LayoutParams lp,int width) {
        lp.width=width;
        lp.height=(int) (width*0.8);
    }

    @Override
    public int getItemCount() {
        // Reads the list given to setData, so setData must be called before the RecyclerView asks
        // for items.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sort "0" with exactly one photo gives type 0; sort "0" with no photos array or any other
        // count gives 1; sort "1" gives 2; any other sort gives 0. For example, sort "0" with
        // three photos picks the photo-strip row, and sort "0" with a null array also picks it,
        // where the strip is then hidden. article_sort must be non-null because equals is called
        // on it.
        return data.get(position).article_sort.equals("0")?(data.get(position).photos!=null&&data.get(position).photos.length==1?0:1):(data.get(position).article_sort.equals("1")?2:0);
    }
    class MgdAdapter extends BaseAdapter {

        private String[] data;

        public MgdAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : (data.length > 3 ? 3 : data.length);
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
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + data[position], img);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = UiUtils.dip2px(80);
            img.setLayoutParams(lp);
            return img;
        }
    }

    /**
     * Caches the single-picture row's views; taps on the img_lin container go to onClick below.
     */
    class ImgMyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rv_lin;
        com.norbera.idol.view.RoundImageView img,round_video;
        TextView tv1, tv2, tv3, tv4;

        public ImgMyHolder(View itemView) {
            super(itemView);
            rv_lin = (LinearLayout) itemView.findViewById(R.id.img_lin);
            img = (RoundImageView) itemView.findViewById(R.id.img_img);
            round_video = (RoundImageView) itemView.findViewById(R.id.round_video);
            tv1= (TextView) itemView.findViewById(R.id.img_tv1);
            tv2= (TextView) itemView.findViewById(R.id.img_tv2);
            tv3= (TextView) itemView.findViewById(R.id.img_tv3);
            tv4= (TextView) itemView.findViewById(R.id.img_tv4);
            rv_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The index comes from getLayoutPosition at tap time, so it reflects the row's current
            // place even if items moved after binding.
            listener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Caches the photo-strip row's views; lin_imgall wraps the three slots, so one visibility
     * change hides the whole strip.
     */
    class GdMyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rv_lin;
        LinearLayout lin_imgall;
        ImageView img0, img1, img2;
        TextView tv1, tv2, tv3, tv4,tv5;

        public GdMyHolder(View itemView) {
            super(itemView);
            rv_lin = (LinearLayout) itemView.findViewById(R.id.news_item_two_lin);
            lin_imgall= (LinearLayout) itemView.findViewById(R.id.lin_imgall);

            img0 = (ImageView) itemView.findViewById(R.id.img_item0);
            img1 = (ImageView) itemView.findViewById(R.id.img_item1);
            img2 = (ImageView) itemView.findViewById(R.id.img_item2);
            tv1= (TextView) itemView.findViewById(R.id.news_item_two_title);
            tv2= (TextView) itemView.findViewById(R.id.news_item_two_source);
            tv3= (TextView) itemView.findViewById(R.id.news_item_two_number);
            tv4= (TextView) itemView.findViewById(R.id.news_item_two_msg);
            tv5= (TextView) itemView.findViewById(R.id.news_item_two_time);
            // Registered once when the holder is created, so the listener stays with the holder as
            // it is reused for other rows.
            rv_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Caches the icon row's views, which add a time field, tv5, to the four text fields of the
     * single-picture row.
     */
    class AviMyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rv_lin;
        com.norbera.idol.view.RoundImageView img;
        TextView tv1, tv2, tv3, tv4,tv5;

        public AviMyHolder(View itemView) {
            super(itemView);
            rv_lin = (LinearLayout) itemView.findViewById(R.id.avi_lin);
            img= (com.norbera.idol.view.RoundImageView) itemView.findViewById(R.id.avi_img);
            tv1= (TextView) itemView.findViewById(R.id.avi_tv1);
            tv2= (TextView) itemView.findViewById(R.id.avi_tv2);
            tv3= (TextView) itemView.findViewById(R.id.avi_tv3);
            tv4= (TextView) itemView.findViewById(R.id.avi_tv4);
            tv5= (TextView) itemView.findViewById(R.id.avi_tv5);

            rv_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // As in the other holders, the container click forwards the live layout position.
            listener.onItemClick(getLayoutPosition());
        }
    }
}
