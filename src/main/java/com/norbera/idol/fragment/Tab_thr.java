/*
 * Loads an article list over HTTP and shows it in a RecyclerView. Clicks open a news screen or a
 * video screen, chosen by each article's sort field. getInfoData sends a GET with a random
 * "numbers" parameter and passes the body to processData. On state "0", processData stores the
 * list in data and hands it to one reused adapter, with this fragment as the click listener. Loads
 * run when the view is created and again on every onResume.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.adapter.HotInfoAdapterNew2;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.ArtcleModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.NewsDetails;
import com.norbera.idol.ui.VideoSeedingNews;

import java.util.List;
import java.util.Random;

/**
 * 话题页面
 */
public class Tab_thr extends BaseFragment implements OnRecyclerListener {

    private RecyclerView recyclerView;
    private HotInfoAdapterNew2 infoAdapter = null;
    private List<ArtcleModelSet.ArtcleModel> data;
    /**
     * Rewritten with a new random int, possibly negative, before each request, so successive
     * request URLs differ.
     */
    private int index;//防止缓存的随机值

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.view_fg_thr, null);
        initView(view);
        // The first load starts here. onResume sends a second request soon after, so two responses
        // may each replace the list.
        getInfoData();
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.tab_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfoData();
    }

    private void getInfoData() {
        HttpUtils utils = new HttpUtils();
        Random dom = new Random();
        index = dom.nextInt();
        RequestParams prams = new RequestParams();
        prams.addQueryStringParameter("numbers", index + "");
        utils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8080/webs!searchArticle.action", prams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the network message shows. data and the adapter keep the last
                // good list.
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
        ArtcleModelSet ams = gson.fromJson(result, ArtcleModelSet.class);
        // Any state other than "0" leaves data and the list unchanged.
        if (ams.state.equals("0")) {
            data = ams.list;
            // The adapter is made once. Later loads pass it the new list and refresh it in place,
            // each time with this fragment as the listener.
            if (infoAdapter == null) {
                infoAdapter = new HotInfoAdapterNew2(getActivity());
                infoAdapter.setData(data, this);
                recyclerView.setAdapter(infoAdapter);
            } else {
                infoAdapter.setData(data, this);
                infoAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // position indexes data from the last successful load. An article_sort of "0" opens
        // NewsDetails with article_id. Any other value opens VideoSeedingNews with the same id
        // under "spirit_id", and only this branch sets FLAG_ACTIVITY_NEW_TASK and logs the model.
        if (data.get(position).article_sort.equals("0")) {
            Intent intent = new Intent(getActivity(),
                    NewsDetails.class);
            intent.putExtra("article_id", data.get(position).article_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoSeedingNews.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("spirit_id", data.get(position).article_id);
            LogUtils.i(data.get(position).toString());
            startActivity(intent);
        }
    }
}
