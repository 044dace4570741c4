/*
 * Lists ArtcleModel entries in a RecyclerView using one row layout, one_tab_rv_img_item, whose
 * views are cached in the inner ImgMyHolder. onBindViewHolder fills four text fields and picks the
 * row picture: entries with article_sort "1" use article_icon, others the first non-empty photo
 * path. Every image path is relative and is joined to a fixed server prefix before loading. Taps
 * are caught by the holder itself and passed to the OnRecyclerListener given in setData, with the
 * position read at tap time.
 */
package com.norbera.idol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class HotInfoAdapterNew extends RecyclerView.Adapter {
    private List<ArtcleModelSet.ArtcleModel> data;
    private OnRecyclerListener listener;
    private Context context;

    public HotInfoAdapterNew(Context context) {
        this.context = context;
    }

    public void setData(List<ArtcleModelSet.ArtcleModel> data, OnRecyclerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout exists, so viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.one_tab_rv_img_item, parent, false);
        return new ImgMyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // article_sort must be non-null, because the branch below calls equals on it.
        ArtcleModelSet.ArtcleModel ogm = data.get(position);
        // Logs the first photo's URL even for rows that will show article_icon instead.
        LogUtils.i("URL=http://203.0.113.10:8080/" + ogm.article_photo1);
            // onCreateViewHolder only builds ImgMyHolder, so this check passes for every row.
            if (holder instanceof ImgMyHolder) {// 图片
                ((ImgMyHolder) holder).tv1.setText(ogm.article_name);
                ((ImgMyHolder) holder).tv2.setText(ogm.article_source);
                ((ImgMyHolder) holder).tv3.setText(ogm.article_num);
                ((ImgMyHolder) holder).tv4.setText(ogm.comment_num);

                // Items with article_sort "1" show article_icon and make the round_video overlay
                // visible. All other items hide it and take their image from the photo fields below.
                if(ogm.article_sort.equals("1")){
                    PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_icon, ((ImgMyHolder) holder).img);
                    ((ImgMyHolder) holder).round_video.setVisibility(View.VISIBLE);
                }else{
                    ((ImgMyHolder) holder).round_video.setVisibility(View.GONE);
                    // first non-empty photo wins; with none the placeholder replaces a recycled row's picture
                    if((ogm.article_photo1!=null&&ogm.article_photo1.length()>0))
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_photo1, ((ImgMyHolder) holder).img);
                    else if((ogm.article_photo2!=null&&ogm.article_photo2.length()>0))
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_photo2, ((ImgMyHolder) holder).img);
                    else if((ogm.article_photo3!=null&&ogm.article_photo3.length()>0))
                        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ogm.article_photo3, ((ImgMyHolder) holder).img);
                    else
                        PicassoUtils.LoadImage(null, ((ImgMyHolder) holder).img);
                }
            }

    }

    @Override
    public int getItemCount() {
        // Reads the list given to setData, so setData must run before the RecyclerView asks for
        // items.
        return data.size();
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
     * Finds each view once per inflated row and listens on the img_lin container itself, so
     * binding never has to attach a click listener.
     */
    class ImgMyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rv_lin;
        /**
         * img shows the row picture; round_video is only switched between visible and gone by
         * onBindViewHolder.
         */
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
            // The listener is set once, when the holder is created, and stays with the holder as
            // it is reused for other rows.
            rv_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read when the tap happens, so the reported index matches the
            // row's current place even if the list shifted after this row was bound.
            listener.onItemClick(getLayoutPosition());
        }
    }



}
