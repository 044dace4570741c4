/*
 * Fragment that lists a star's photos grouped by month. initData posts the star id to the server,
 * and processData parses the JSON into AlbumModelSet; when the state is "0", its list of month
 * groups goes to AlbumAdapter. Each RecyclerView row shows a month label taken from its first
 * photo and a MyGridView of thumbnails filled by MgdAdapter. Tapping a thumbnail opens ShowPhoto
 * with that month's photos and the tapped index. The fetched list is kept in a field, so whichever
 * of onResume or processData runs once both the list and the view exist attaches the adapter.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.norbera.idol.model.AlbumModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.ShowPhoto;
import com.norbera.idol.view.MyGridView;
import com.norbera.idol.view.RoundImageView;

import java.util.ArrayList;

/**
 * 专辑子fragment
 *
 */
public class ArtAlbum extends BaseFragment {
    private RecyclerView albumRv;
    /**
     * Month groups from the last successful fetch; null until then.
     */
    private ArrayList<ArrayList<AlbumModelSet.AlbumMode>> list;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.view_album, null);
        albumRv = (RecyclerView) view.findViewById(R.id.album_rv);
        albumRv.setLayoutManager(new LinearLayoutManager(getActivity()));//设置布局
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Albums fetched before the view existed are shown here; later ones by processData.
        if (list!=null) {
            albumRv.setAdapter(new AlbumAdapter(list));
        }

    }

    /**
     * The request is asynchronous and may be started before createView has run, which is why
     * processData checks albumRv for null.
     */
    public void initData(String star_id) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("starPicturePOJO.star_id", star_id);
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchPicture.action",
                params
                , new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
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
        AlbumModelSet ams = gson.fromJson(result, AlbumModelSet.class);
        // Any state other than "0" leaves the earlier list and adapter untouched.
        if (ams.state.equals("0")) {
            list = ams.list;
            if (albumRv != null) {
                albumRv.setAdapter(new AlbumAdapter(list));
            }
        }
    }
    // 专辑适配器
    class AlbumAdapter extends RecyclerView.Adapter {
        private ArrayList<ArrayList<AlbumModelSet.AlbumMode>> list;
        public AlbumAdapter(ArrayList<ArrayList<AlbumModelSet.AlbumMode>> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //填充布局文件
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_album_item, parent, false);
            AlbumViewHolder holder = new AlbumViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each position is one month group. The label uses the create_time of the group's
            // first photo, so a group whose first entry has create_time 5 shows "5月".
            ArrayList<AlbumModelSet.AlbumMode> amd = list.get(position);
            if (holder instanceof AlbumViewHolder) {
                ((AlbumViewHolder) holder).tv.setText(amd.get(0).create_time + "月");//设置月份
                ((AlbumViewHolder) holder).mgd.setAdapter(new MgdAdapter(amd));//设置每个月的适配器

            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds the month label and the thumbnail grid looked up from view_album_item.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        MyGridView mgd;
        LinearLayout lin;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.albun_view_tv);
            mgd = (MyGridView) itemView.findViewById(R.id.albun_view_mgd);
            lin = (LinearLayout) itemView.findViewById(R.id.albun_view_lin);
        }
    }

    class MgdAdapter extends BaseAdapter {
        private ArrayList<AlbumModelSet.AlbumMode> data;

        public MgdAdapter(ArrayList<AlbumModelSet.AlbumMode> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View cv, ViewGroup parent) {
            // Convert-view reuse: a new view gets a fresh holder stored as its tag, and a recycled
            // view hands its holder back through getTag.
            MgdHolder mh;
            if (cv == null) {
                mh = new MgdHolder();
                cv = View.inflate(getActivity(), R.layout.album_gd_item, null);
                mh.albumImg = (RoundImageView) cv.findViewById(R.id.img_item);
                cv.setTag(mh);
            } else {
                mh = (MgdHolder) cv.getTag();

            }
            // Picture paths are relative, so the server root is prefixed before loading.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + data.get(position).star_picture, mh.albumImg);
            // The listener is set again on every bind so that it captures the current position and
            // this month's list.
            mh.albumImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShowPhoto.class);
                    Bundle bundle=new Bundle();
                    // The index travels as a string and the whole month list as a parcelable list,
                    // so ShowPhoto receives every photo of that month; tapping the third thumbnail
                    // sends "2".
                    bundle.putString("POSITION",position+"");
                    bundle.putParcelableArrayList("PHOTO", data);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            });
            return cv;
        }
    }

    class MgdHolder {
        RoundImageView albumImg;
    }
}
