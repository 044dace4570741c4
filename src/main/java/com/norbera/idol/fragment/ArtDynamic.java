/*
 * Fragment listing a star's posts, where each item is either an article or a video post. initData
 * posts the star id, and progressData parses the reply into DynamicModelSet and keeps its list in
 * newList. DynaMicAdapter picks a row layout per item from spirit_crogary, with "0" meaning
 * article and any other value meaning video. Both holder types forward taps on their row container
 * to onItemClick, which opens DynamicDetails for articles or VideoSeedingDynNews for videos,
 * passing the item's spirit_id. Because the request may finish before or after createView, both
 * createView and progressData check whether the other has already run before attaching the
 * adapter.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.ArtDetailsModelSet;
import com.norbera.idol.model.DynamicModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.DynamicDetails;
import com.norbera.idol.ui.VideoSeedingDynNews;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class ArtDynamic extends BaseFragment implements OnRecyclerListener {
    private View view;
    /**
     * Null until createView runs.
     */
    private RecyclerView dynaRv;
    /**
     * Posts from the last fetch that had state "0" and a non-empty list; null until then.
     * onItemClick indexes into it by layout position, and it is the same list object the adapter
     * shows.
     */
    public List<ArtDetailsModelSet.ListSpiritEntity> newList;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.view_dynamic, null);

        dynaRv = (RecyclerView) view.findViewById(R.id.dyna_rv);
        dynaRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (newList != null) {  // 数据先于视图到达
            dynaRv.setAdapter(new DynaMicAdapter(newList, this));
        }
        return view;
    }

    public void initData(String star_id) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("spiritPOJO.star_id", star_id);
        // Sent as POST with the star id as a query parameter. On success the raw body goes to
        // progressData; on failure nothing changes.
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchSpirit.action",
                params
                , new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressData(responseInfo.result);
                    }
                });
    }

    private void progressData(String result) {
        Gson gson = new Gson();
        DynamicModelSet dms = gson.fromJson(result, DynamicModelSet.class);
        // An empty list or a state other than "0" keeps the earlier newList and adapter, so a
        // fetch that returns no posts does not clear what is shown.
        if (dms.state.equals("0") && dms.list.size() > 0) {
            newList = dms.list;
            if (dynaRv != null) {
                dynaRv.setAdapter(new DynaMicAdapter(newList, this));
            }
        }
    }

    /**
     * A new adapter is created for each successful fetch rather than notifying the old one, and
     * each adapter keeps its own reference to the list it was given.
     */
    class DynaMicAdapter extends RecyclerView.Adapter {
        private List<ArtDetailsModelSet.ListSpiritEntity> newList;
        private OnRecyclerListener listener;

        public DynaMicAdapter(List<ArtDetailsModelSet.ListSpiritEntity> newList, OnRecyclerListener listener) {
            this.newList = newList;
            this.listener = listener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // View type 0 comes from getItemViewType for articles; every other value gets the
            // video layout.
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dyn_rv_item_new, parent, false);
                holder = new DyHolderViewNew(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dyn_rv_item_video, parent, false);
                holder = new DyHolderViewVideo(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ArtDetailsModelSet.ListSpiritEntity dmn = newList.get(position);
            if (holder instanceof DyHolderViewNew) {
                ((DyHolderViewNew) holder).tv0.setText(dmn.create_by);
                ((DyHolderViewNew) holder).tv1.setText(dmn.create_time);
                ((DyHolderViewNew) holder).tv2.setText(dmn.spirit_name);
                ((DyHolderViewNew) holder).tv3.setText(dmn.comment_num + "");
                ((DyHolderViewNew) holder).tv4.setText(dmn.praise_num + "");
                // The author avatar is loaded for every article row, with the relative path
                // prefixed by the server root.
                PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dmn.spirit_icon, ((DyHolderViewNew) holder).img);

                // The whole photo row is hidden only when all three photo fields are null or
                // empty; otherwise each image below is shown or hidden on its own.
                if (TextUtils.isEmpty(dmn.photo1) && TextUtils.isEmpty(dmn.photo2) && TextUtils.isEmpty(dmn.photo3)) {
                    ((DyHolderViewNew) holder).lin_img.setVisibility(View.GONE);
                } else {
                    ((DyHolderViewNew) holder).lin_img.setVisibility(View.VISIBLE);
                }

                int screenWidth = UiUtils.getScreenWidth();
                // Each thumbnail is a third of the screen width after subtracting 30. For example,
                // a width of 1080 gives (1080 - 30) / 3 = 350.
                int bigWidth = (screenWidth - 30) / 3;

                // The existing layout params objects are changed in place rather than replaced.
                ViewGroup.LayoutParams lp1 = ((DyHolderViewNew) holder).image1.getLayoutParams();
                ViewGroup.LayoutParams lp2 = ((DyHolderViewNew) holder).image2.getLayoutParams();
                ViewGroup.LayoutParams lp3 = ((DyHolderViewNew) holder).image3.getLayoutParams();
                setSize(lp1, bigWidth);
                setSize(lp2, bigWidth);
                setSize(lp3, bigWidth);

                // Every slot is set to VISIBLE or GONE on each bind, because a recycled holder may
                // still carry the previous item's visibility.
                if (!TextUtils.isEmpty(dmn.photo1)) {
                    PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dmn.photo1, ((DyHolderViewNew) holder).image1);
                    ((DyHolderViewNew) holder).image1.setVisibility(View.VISIBLE);
                } else {
                    ((DyHolderViewNew) holder).image1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(dmn.photo2)) {
                    PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dmn.photo2, ((DyHolderViewNew) holder).image2);
                    ((DyHolderViewNew) holder).image2.setVisibility(View.VISIBLE);
                } else {
                    ((DyHolderViewNew) holder).image2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dmn.photo3)) {
                    PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dmn.photo3, ((DyHolderViewNew) holder).image3);
                    ((DyHolderViewNew) holder).image3.setVisibility(View.VISIBLE);
                } else {
                    ((DyHolderViewNew) holder).image3.setVisibility(View.GONE);
                }

            } else if (holder instanceof DyHolderViewVideo) {
                ((DyHolderViewVideo) holder).tv0.setText(dmn.create_by);
                ((DyHolderViewVideo) holder).tv1.setText(dmn.create_time);
                ((DyHolderViewVideo) holder).tv2.setText(dmn.spirit_name);
                ((DyHolderViewVideo) holder).tv3.setText(dmn.comment_num + "");
                ((DyHolderViewVideo) holder).tv4.setText(dmn.praise_num + "");

                PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dmn.spirit_icon, ((DyHolderViewVideo) holder).img0);
                // The preview frame is hidden when spirit_photo is null or empty; otherwise the
                // preview is loaded into img1.
                if (dmn.spirit_photo == null || dmn.spirit_photo.length() == 0) {
                    ((DyHolderViewVideo) holder).layout.setVisibility(View.GONE);
                } else {
                    ((DyHolderViewVideo) holder).layout.setVisibility(View.VISIBLE);
                    PicassoUtils.LoadImage("http://203.0.113.10:8080/" + dmn.spirit_photo, ((DyHolderViewVideo) holder).img1);
                }
            }
        }

        /**
         * Height is 80% of the width, truncated to an int: a width of 350 gives a height of 280.
         */
        private void setSize(ViewGroup.LayoutParams lp, int bigWidth) {
            lp.width = bigWidth;
            lp.height = (int) (bigWidth * 0.8);

        }


        @Override
        public int getItemViewType(int position) {
            // Only the exact string "0" marks an article, and onItemClick uses the same test, so
            // the row layout and the screen it opens always agree.
            return newList.get(position).spirit_crogary.equals("0") ? 0 : 1;//0文章，1视频动态
        }

        @Override
        public int getItemCount() {
            return newList.size();
        }
    }

    /**
     * Article row holder. Taps on the dyn_laout container go to onItemClick with the holder's
     * position.
     */
    class DyHolderViewNew extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv0, tv1, tv2, tv3, tv4, tv5;
        CircleImageView img;
        RelativeLayout newLin;
        private LinearLayout lin_img;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private LinearLayout all_layout;

        public DyHolderViewNew(View itemView) {
            super(itemView);
            tv0 = (TextView) itemView.findViewById(R.id.new_tv0);
            tv1 = (TextView) itemView.findViewById(R.id.new_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.new_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.new_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.new_tv4);
            tv5 = (TextView) itemView.findViewById(R.id.new_tv5);


            image1 = (ImageView) itemView.findViewById(R.id.dynamic_det_img1);
            image2 = (ImageView) itemView.findViewById(R.id.dynamic_det_img2);
            image3 = (ImageView) itemView.findViewById(R.id.dynamic_det_img3);
            lin_img = (LinearLayout) itemView.findViewById(R.id.dynamic_img);

            all_layout = (LinearLayout) itemView.findViewById(R.id.dyn_laout);
            img = (CircleImageView) itemView.findViewById(R.id.new_img);
            newLin = (RelativeLayout) itemView.findViewById(R.id.new_lin);
            all_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at click time, so the index matches the item currently
            // bound to this holder.
            ArtDynamic.this.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Video row holder. Only the video_rlv container is clickable, and layout wraps the preview
     * that is hidden when there is no spirit_photo.
     */
    class DyHolderViewVideo extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv0, tv1, tv2, tv3, tv4, tv5;
        CircleImageView img0;
        ImageView img1;
        LinearLayout video_rlv;
        FrameLayout layout;

        public DyHolderViewVideo(View itemView) {
            super(itemView);

            layout = (FrameLayout) itemView.findViewById(R.id.frame_laout);
            tv0 = (TextView) itemView.findViewById(R.id.video_tv0);
            tv1 = (TextView) itemView.findViewById(R.id.video_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.video_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.video_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.video_tv4);
            tv5 = (TextView) itemView.findViewById(R.id.video_tv5);
            img0 = (CircleImageView) itemView.findViewById(R.id.video_img0);
            img1 = (ImageView) itemView.findViewById(R.id.video_img1);

            video_rlv = (LinearLayout) itemView.findViewById(R.id.video_rlv);
            video_rlv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ArtDynamic.this.onItemClick(getLayoutPosition());
        }
    }

    // 动态Gridview适配器
    class GdAdapter extends BaseAdapter {
        /**
         * Image paths, one per grid cell. An empty entry loads nothing, so a recycled cell keeps
         * whatever image it already held.
         */
        private String[] data;

        public GdAdapter(String[] data) {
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
        public View getView(int position, View cv, ViewGroup parent) {
            GdHolder gh;
            if (cv == null) {
                gh = new GdHolder();
                cv = View.inflate(getActivity(), R.layout.img_item, null);
                gh.img = (ImageView) cv.findViewById(R.id.img_item);
                cv.setTag(gh);
            } else {
                gh = (GdHolder) cv.getTag();
            }
            // New params are built on every bind, so recycled views get the same size as fresh
            // ones.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Cell height is a third of the screen width after subtracting 60. For example, a
            // width of 1080 gives (1080 - 60) / 3 = 340.
            lp.height = (UiUtils.getScreenWidth() - 60) / 3;
            gh.img.setLayoutParams(lp);
            gh.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(data[position])) {
                PicassoUtils.LoadImage("http://203.0.113.10:8080/" + data[position], gh.img);
            }
            return cv;
        }
    }

    class GdHolder {
        ImageView img;
    }

    /**
     * Articles open DynamicDetails with the id under the extra "article_id", and videos open
     * VideoSeedingDynNews with it under "spirit_id"; both pass the item's spirit_id.
     */
    @Override
    public void onItemClick(int position) {
        if ((newList.get(position).spirit_crogary).equals("0")) {
            //文章评论详情
            Intent intent = new Intent(getActivity(), DynamicDetails.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("article_id", newList.get(position).spirit_id);
            startActivity(intent);
        } else {
            //视频评论详情
            Intent intent1 = new Intent(getActivity(), VideoSeedingDynNews.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("spirit_id", newList.get(position).spirit_id);
            startActivity(intent1);

        }
    }

}
