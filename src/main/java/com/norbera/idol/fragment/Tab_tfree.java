/*
 * Shows a refreshable list of seven fixed sample items below a header view. At creation, a POST to
 * the article search action runs once. Its body is only logged, and success triggers the first
 * list build. After a one-second delay, both a pull-to-refresh and a scroll to the bottom call
 * getData, which calls setAdapter. setAdapter stops the refresh spinner and rebuilds the same
 * seven items. The adapter is created once and reused.
 */
package com.norbera.idol.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.Constants;
import com.norbera.idol.R;
import com.norbera.idol.adapter.TabThrAdapter;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.TabThrModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他页面
 */
public class Tab_tfree extends BaseFragment {

    private SwipeRefreshLayout swipRef;
    private RecyclerView rlv;
    private LinearLayoutManager layoutManager;
    private TabThrAdapter adapter = null;
    private List<TabThrModelSet.TabThrModel> data;
    private View viewHeader;
    /**
     * Delayed refresh and load-more runs are posted through this one Handler.
     */
    private Handler handler = new Handler();

    /**
     * Starts at 10 and grows by 10 on each bottom load, just before getData is called with it.
     */
    private int count = 10;//总条目数量

    /**
     * Set when a bottom load is queued and cleared inside the delayed run. Further scroll events
     * at the bottom cannot queue a second load before the first has run.
     */
    private boolean isLoading = false;//是否正在加载来控制底部获取数据是否是连续加载的

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.view_fg_three, null);
        // The header is inflated once here and handed to the adapter when the adapter is first
        // created.
        viewHeader = View.inflate(getContext(), R.layout.view_header, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        swipRef = (SwipeRefreshLayout) view.findViewById(R.id.thr_swf);
        rlv = (RecyclerView) view.findViewById(R.id.thr_rlv);
        rlv.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        rlv.setLayoutManager(layoutManager);
        // Only the request is sent here. The list appears when onSuccess calls getData, after the
        // listeners below are set.
        initData();


        swipRef.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //在这里我们去获取数据，还是模拟，1秒之后设置数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(count);
                    }
                }, 1000);
            }
        });

        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //当我们滑动的时候，会调用这个方法，所以我们在这里因为想要设置底部获取是连续加载的，因为正在下拉刷新或者加载数据的时候，就不用再去加载数据了。
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //底部视图是否显示完全,最后的条目是多少
                int last = layoutManager.findLastVisibleItemPosition();
                //总的条目，需要进度指针是否是在底部
                if (last + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipRef.isRefreshing();
                    // While a pull refresh is running, reaching the bottom starts no load. It only
                    // sends the removal notice and returns.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // count grows before getData. isLoading is cleared only after the
                                // rebuild, so the next bottom reach can queue another load.
                                count += 10;
                                getData(count);
                                isLoading = false;
                            }
                        }, 1000);
                    }
                }
            }
        });

    }

    private void initData() {
        HttpUtils utils = new HttpUtils();
        LogUtils.i("searchArticle=1");
        // The POST sends no parameters. Its body is only logged, and any success leads to the same
        // list build.
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchArticle.action", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("searchArticle=" + responseInfo.result);
                // The first list is shown only after the request succeeds. A failure shows the
                // network message and leaves the RecyclerView without an adapter.
                getData(count);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showNet();
            }
        });
    }

    private void getData(int count) {
        setAdapter();
    }

    private void setAdapter() {
        // The spinner is turned off first, so a refresh ends even when the adapter already exists.
        swipRef.setRefreshing(false);
        // A new list of seven models is built on every call, so a refresh or bottom load replaces
        // the items instead of adding to them.
        data = new ArrayList<>();
        TabThrModelSet.TabThrModel ttm0 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨1", "0", Constants.url1, "娱乐新闻", "201", "120");
        TabThrModelSet.TabThrModel ttm1 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨2", "1", Constants.url2, "娱乐新闻", "201", "120");
        TabThrModelSet.TabThrModel ttm2 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨3", "2", Constants.url3, "娱乐新闻", "201", "120");
        TabThrModelSet.TabThrModel ttm3 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨4", "2", Constants.url2, "娱乐新闻", "201", "120");
        TabThrModelSet.TabThrModel ttm4 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨5", "0", Constants.url4, "娱乐新闻", "201", "120");
        TabThrModelSet.TabThrModel ttm5 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨6", "1", Constants.url1, "娱乐新闻", "201", "120");
        TabThrModelSet.TabThrModel ttm6 = new TabThrModelSet.TabThrModel("这是一个晴朗的早晨7", "2", Constants.url2, "娱乐新闻", "201", "120");
        data.add(ttm0);
        data.add(ttm1);
        data.add(ttm2);
        data.add(ttm3);
        data.add(ttm4);
        data.add(ttm5);
        data.add(ttm6);
        // The first call creates the adapter with the header and attaches it. Later calls swap in
        // the new list and call notifyDataSetChanged on the same adapter.
        if (adapter == null) {
            adapter = new TabThrAdapter(getActivity(), viewHeader);
            adapter.setData(data);
            rlv.setAdapter(adapter);
        } else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }
}
