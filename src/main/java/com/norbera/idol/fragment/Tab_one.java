/*
 * Builds the headline tab: one JSON index response fills a banner carousel with its dots, a
 * category grid, a star grid and an article list, and each click opens a matching screen. initData
 * sends a GET request and passes the body to processData, which parses it into OneTabModelSet. On
 * state "0", processData stores the four lists in fields and rebuilds every view from them. The
 * click handlers later index those same fields by position, so they always read the last
 * successful response. Loads run when the view is built (with a null frame), on every onResume,
 * and one second after a pull-to-refresh starts.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.norbera.idol.MainActivity;
import com.norbera.idol.R;
import com.norbera.idol.adapter.News_Tab_Adapter;
import com.norbera.idol.adapter.OneGdOneAdapter;
import com.norbera.idol.adapter.OneGdTwoAdapter;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.OneTabModelSet;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.ArtClassification;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.BannerInfoDetails;
import com.norbera.idol.ui.HotInformation;
import com.norbera.idol.ui.Newentry;
import com.norbera.idol.ui.NewsDetails;
import com.norbera.idol.ui.SearchInfo;
import com.norbera.idol.ui.VideoSeedingNews;
import com.norbera.idol.view.MyGridView;
import com.norbera.idol.view.RollViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 头条页面
 *
 */
public class Tab_one extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRecyclerListener {
    private LinearLayout one_turn, one_dots;//轮播图片
    private MyGridView gd1, gd2;
    private TextView tv0, tv1, tv2;
    private ImageView imgsearch;
    /**
     * One Intent is shared by onClick. Each branch calls setClass on it before starting, so only
     * the target class changes between clicks.
     */
    private Intent intent;
    private HttpUtils utils;
    private RecyclerView rv;
    private News_Tab_Adapter adapter;
    private OneTabModelSet.ListArticleEntity entity;
    public List<OneTabModelSet.ListBananerEntity> listBananer;//Banner类
    public List<OneTabModelSet.ListCrogaryEntity> listCrogary;//大分类
    public List<OneTabModelSet.ListStarEntity> listStar;//明星
    public List<OneTabModelSet.ListArticleEntity> listArticle;//中间文章类
    private List<View> dotList;//存放点的集合
    private Gson gson;
    /**
     * Holds the last random value sent as the "numbers" query parameter. It is rewritten on every
     * request.
     */
    private int index;//防止缓存随机数
    private OneGdTwoAdapter twoAdapter;
    private PtrFrameLayout ptrFrameLayout;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.view_fg_one, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        intent = new Intent();
        gson = new Gson();
        utils = new HttpUtils();
        imgsearch = (ImageView) view.findViewById(R.id.one_img0);
        gd1 = (MyGridView) view.findViewById(R.id.one_gd1);
        gd2 = (MyGridView) view.findViewById(R.id.one_gd2);
        tv0 = (TextView) view.findViewById(R.id.one_tv0);
        tv1 = (TextView) view.findViewById(R.id.one_tv1);
        tv2 = (TextView) view.findViewById(R.id.one_tv2);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.fragment_goods_ptr);
        one_turn = (LinearLayout) view.findViewById(R.id.one_turn);
        one_dots = (LinearLayout) view.findViewById(R.id.one_dots);
        rv = (RecyclerView) view.findViewById(R.id.one_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        imgsearch.setOnClickListener(this);
        // A null frame marks the first load, when there is no pull header to close.
        initData(null);
        initRecycle();
    }

    private void initRecycle() {
        // The header is both the visible header view and a registered UI handler, so it draws the
        // pull progress and the loading state.
        final MaterialHeader header = new MaterialHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, UiUtils.dip2px(15), 0, UiUtils.dip2px(10));
        header.setPtrFrameLayout(ptrFrameLayout);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top, so a downward
                // pull in mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);//判断是否能刷新
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 1000 ms delay, the reload gets this frame, so processData or onFailure
                // can call refreshComplete and close the header.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData(frame);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a new request. It passes the pull frame, so the callback also calls
        // refreshComplete on it.
        initData(ptrFrameLayout);
    }

    private void initData(final PtrFrameLayout frame) {
        HttpUtils utils = new HttpUtils();
        RequestParams prams = new RequestParams();
        Random dom = new Random();
        // nextInt spans the whole int range, so the value can be negative; for example, -51 is
        // sent as "numbers=-51". Each request URL therefore differs from the one before.
        index = dom.nextInt();
        prams.addQueryStringParameter("numbers", index + "");
        utils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8080/webs!initIndex.action", prams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processData(responseInfo.result, frame);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the network message shows. Lists and views keep the last good
                // data, and a pending pull header is closed.
                UiUtils.showNet();
                if (frame != null) {
                    frame.refreshComplete();
                }
            }
        });

    }

    private void processData(String result, PtrFrameLayout frame) {
        Gson gson = new Gson();
        // The whole response is parsed into one OneTabModelSet. Its state field decides below
        // whether any view changes.
        OneTabModelSet oms = gson.fromJson(result, OneTabModelSet.class);
        // frame is null on the first load from initView. It is non-null after a pull refresh
        // or onResume, where the pull header has to be closed whatever the answer.
        if (frame != null) {
            frame.refreshComplete();
        }
        // Views change only when state is "0". Any other state keeps what was shown before.
        if (oms.state.equals("0")) {
            listCrogary = oms.listCrogary;
            listStar = oms.listStar;
            listBananer = oms.listBananer;
            listArticle = oms.listArticle;
            // An empty article list leaves entity null.
            entity = listArticle.isEmpty() ? null : listArticle.get(0);
            //初始化BANNER
            initRollImage();
            //gd1实例化适配器
            gd1.setAdapter(new OneGdOneAdapter(getActivity(), listCrogary));
            gd1.setOnItemClickListener(this);
            //gd2实例化适配器
            twoAdapter = new OneGdTwoAdapter(getActivity(), listStar);
            gd2.setAdapter(twoAdapter);
            gd2.setOnItemClickListener(this);
            //adapter 实例化适配器
            adapter = new News_Tab_Adapter(listArticle, getActivity());
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnRecyclerListener(this);

        }
    }

    @Override
    public void onItemClick(int position) {
        //当你点了某个item时在这里进行跳转即可
        OneTabModelSet.ListArticleEntity ogm = listArticle.get(position);
        if (ogm.article_sort.equals("0")) {
            Intent intent = new Intent(getActivity(),
                    NewsDetails.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("article_id", ogm.article_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoSeedingNews.class);
            intent.putExtra("spirit_id", ogm.article_id);
            startActivity(intent);
        }

    }

    /**
     * 轮播图片
     */
    private void initRollImage() {
        // Each banner icon path is appended to the server base, in banner order, so pager page i
        // shows the icon of listBananer item i.
        final ArrayList<String> photoList = new ArrayList<String>();
        for (int i = 0; i < listBananer.size(); i++) {
            photoList.add("http://203.0.113.10:8080/" + listBananer.get(i).advertise_icon);
        }
        // The dots are made first because the pager takes dotList in its constructor, along with
        // the red and white dot drawables.
        initDot(photoList.size());
        RollViewPager rollView = new RollViewPager(this.getActivity(),
                (ArrayList<View>) dotList, R.drawable.dot_red,
                R.drawable.dot_white, new RollViewPager.OnPagerClickCallback() {
            @Override
            public void onPagerClick(int position) {
                // 点击轮播图跳转到广告详情
                Intent intent = new Intent(getActivity(), BannerInfoDetails.class);
                // The pager position indexes listBananer directly. This holds because photoList
                // was built from it in the same order.
                intent.putExtra("advertise_name", listBananer.get(position).advertise_name);
                intent.putExtra("advertise_url", listBananer.get(position).advertise_url);
                startActivity(intent);

            }
        });
        rollView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rollView.setUriList(photoList);
        rollView.startRoll();
        // Clearing the container makes each reload replace the carousel instead of adding a second
        // one.
        one_turn.removeAllViews();
        one_turn.addView(rollView);
    }

    /**
     * 初始化轮播点
     */
    private void initDot(int size) {
        // Each call builds a new dot list and clears the old dots. With size 0, no dot is added.
        dotList = new ArrayList<View>();
        one_dots.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UiUtils.dip2px(6), UiUtils.dip2px(6));
            // The margins are raw pixels, while the dot size goes through dip2px.
            params.setMargins(5, 0, 5, 0);
            View v = new View(this.getActivity());
            // Only dot 0 starts red, to match the first carousel page. All others start white.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.dot_red);
            } else {
                v.setBackgroundResource(R.drawable.dot_white);
            }
            v.setLayoutParams(params);
            one_dots.addView(v);
            dotList.add(v);
        }
    }

    @Override
    public void onClick(View v) {
        // tv0 does not start an activity. It switches the host tab of MainActivity to index 1, so
        // this fragment must live in a MainActivity.
        MainActivity main = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.one_tv0:
                main.host.setCurrentTab(1);
                break;
            case R.id.one_tv1:
                intent.setClass(getActivity(), Newentry.class);
                startActivity(intent);
                break;
            case R.id.one_tv2:
                intent.setClass(getActivity(), HotInformation.class);
                startActivity(intent);
                break;
            case R.id.one_img0:
                intent.setClass(getActivity(), SearchInfo.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid id picks the list. For gd1, position indexes listCrogary and sends sort_id,
        // with sort_name under "TITLE". For gd2, it indexes listStar and sends star_id and
        // star_name.
        switch (parent.getId()) {
            case R.id.one_gd1:
                Intent intent = new Intent(getActivity(), ArtClassification.class);
                intent.putExtra("sort_id", listCrogary.get(position).sort_id);
                intent.putExtra("TITLE", listCrogary.get(position).sort_name);
                startActivity(intent);
                break;
            case R.id.one_gd2:
                Intent intent1 = new Intent(getActivity(), ArtistDetails.class);
                intent1.putExtra("star_id", listStar.get(position).star_id);
                intent1.putExtra("star_name", listStar.get(position).star_name);
                startActivity(intent1);
                break;
        }

    }
}
