/*
 * Loads one star's video list from the server and shows it in a RecyclerView, one row per video,
 * through the inner VideoAdapter and VideoHolder. initData posts the star id with xUtils, and
 * processData parses the reply with Gson into the shared list field. initData may finish before or
 * after createView, so the adapter is attached either in processData, when the RecyclerView
 * already exists, or later in onResume. The adapter is given the fragment as its
 * OnRecyclerListener, so a row tap comes back to onItemClick, which opens VideoSeeding for that
 * row's video.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norbera.idol.model.VideoModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.VideoSeeding;

import java.util.List;

public class ArtVideo extends BaseFragment implements OnRecyclerListener {
    private RecyclerView videoRv;
    /**
     * Null until the first successful reply and replaced whole on each later one. onResume,
     * processData and onItemClick all read it, so it must match the list the current adapter was
     * built from.
     */
    private List<ArtDetailsModelSet.ListStarVideoEntity> list;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container arguments are not used; the layout is inflated with no
        // parent.
        View view = View.inflate(getContext(), R.layout.view_video, null);
        videoRv = (RecyclerView) view.findViewById(R.id.video_rv);
        videoRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers the case where data arrived before the view existed; it also builds a fresh
        // adapter on every resume once data is present.
        if (list != null) {
            videoRv.setAdapter(new VideoAdapter(list, this));
        }
    }

    /**
     * Each call sends a new request with no caching; the star id is added as a query-string
     * parameter even though the method is POST.
     */
    public void initData(String star_id) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("starVideoPOJO.star_id", star_id);
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchStarVideo.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a network notice is shown; list and adapter keep their previous
                // contents.
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processData(responseInfo.result);
            }
        });
    }

    private void processData(String result) {
        Gson gson = new Gson();
        VideoModelSet vms = gson.fromJson(result, VideoModelSet.class);
        // The reply's list replaces the field, so onItemClick indexes the same entries the new
        // adapter shows.
        list = vms.list;
        if (videoRv != null) {  // 视图已在时直接显示
            videoRv.setAdapter(new VideoAdapter(list, this));
        }
    }

    /**
     * Holds the row container, icon and the two text views of one video_rv_item, found once per
     * holder.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        LinearLayout lin;
        ImageView img;
        TextView tv0, tv1;

        public VideoHolder(View itemView) {
            super(itemView);
            lin = (LinearLayout) itemView.findViewById(R.id.video_item_lin);
            img = (ImageView) itemView.findViewById(R.id.video_item_img);
            tv0 = (TextView) itemView.findViewById(R.id.video_item_title);
            tv1 = (TextView) itemView.findViewById(R.id.video_item_time);
        }
    }

    /**
     * The adapter uses the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and
     * must check and cast it.
     */
    class VideoAdapter extends RecyclerView.Adapter {
        private List<ArtDetailsModelSet.ListStarVideoEntity> list;
        private OnRecyclerListener listener;

        public VideoAdapter(List<ArtDetailsModelSet.ListStarVideoEntity> list, OnRecyclerListener listener) {
            this.list = list;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params and leaves adding it to RecyclerView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_rv_item, parent, false);
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ArtDetailsModelSet.ListStarVideoEntity vm = list.get(position);
            if (holder instanceof VideoHolder) {
                // video_icon is a relative path and is appended to the server base before Picasso
                // loads it into the row image.
                PicassoUtils.LoadImage("http://203.0.113.10:8080/" + vm.video_icon, ((VideoHolder) holder).img);
                ((VideoHolder) holder).tv0.setText(vm.video_description);
                ((VideoHolder) holder).tv1.setText(vm.create_time);
                ((VideoHolder) holder).lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is handed back to the fragment, which
                        // looks it up in its own list field.
                        listener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows.
            return list.size();
        }
    }

    @Override
    public void onItemClick(int position) {
        // NEW_TASK is set, and the entry's video_id travels under the extra key "spirit_id".
        Intent intent = new Intent(getActivity(),VideoSeeding.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("spirit_id",list.get(position).video_id);
        startActivity(intent);
    }
}
