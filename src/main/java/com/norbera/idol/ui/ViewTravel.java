/*
 * Shows a star's schedule. It reads the star entity serialized under the "DATA" extra, loads its
 * icon as the background, and builds four TravelPage pages in a LazyViewPager tied to four tab
 * labels by TabViewUtils. The pager opens on index 2. It then calls getData with that tab's month
 * string to post the star id and month, and setRvAdapter parses the reply to fill the summary
 * lines or show a "no activity" message. GdAdapter builds quarter-width cells from
 * TravelModelSet.getData whose clicks call getData again.
 */
package com.norbera.idol.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.norbera.idol.adapter.BasePagerAdapter;
import com.norbera.idol.fragment.TravelPage;
import com.norbera.idol.model.ArtDetailsModelSet;
import com.norbera.idol.model.TravelModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.TabViewUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程界面
 */
public class ViewTravel extends FragmentActivity {
    private ImageView back;
    private TextView tv1, tv2, tv3, tv4;
    private TextView travel_0, travel_1, travel_2, travel_3;
    private RelativeLayout relativeLayout;
    private LazyViewPager pager;
    private List<TravelPage> pagelist;
    private HttpUtils utils;
    private Gson gson;
    private ImageView bg;
    private Intent intent;
    private ArtDetailsModelSet.ListStarEntity artData;
    private List<TravelModelSet.TravelModel1> travelMode1;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更改沉浸式样
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(getWindow().getContext());
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = android.view.Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(getResources().getDrawable(R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);
        setContentView(R.layout.view_travel);
        View mChildView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        initView();
    }

    private void initView() {
        intent = getIntent();
        // The launching Intent must carry the star entity under "DATA". Its icon and star_id are
        // used right away.
        artData = (ArtDetailsModelSet.ListStarEntity) intent.getExtras().getSerializable("DATA");
        utils = new HttpUtils();
        gson = new Gson();
        back = (ImageView) findViewById(R.id.tra_back);
        bg = (ImageView) findViewById(R.id.tra_img);
        PicassoUtils.LoadImage("http://203.0.113.1:8080/" + artData.icon, bg);
        tv1 = (TextView) findViewById(R.id.tra_tv1);
        tv2 = (TextView) findViewById(R.id.tra_tv2);
        tv3 = (TextView) findViewById(R.id.tra_tv3);
        tv4 = (TextView) findViewById(R.id.tra_tv4);
        travel_0 = (TextView) findViewById(R.id.travel_tv0);
        travel_1 = (TextView) findViewById(R.id.travel_tv1);
        travel_2 = (TextView) findViewById(R.id.travel_tv2);
        travel_3 = (TextView) findViewById(R.id.travel_tv3);
        relativeLayout = (RelativeLayout) findViewById(R.id.travel_rel);
        pager = (LazyViewPager) findViewById(R.id.travel_lvp);

        // setView must run before the labels are set, since it wires the tab helper to these same
        // four TextViews.
        setView();

        TextView[] tabs = {travel_0, travel_1, travel_2, travel_3};//上上月, 上月, 本月, 下月
        for (int i = 0; i < tabs.length; i++) {
            // Each label is TravelPage.month with the tab's index 0 to 3.
            tabs[i].setText(TravelPage.month(i));
        }
        // Uses month(2), the same string as the third tab, which matches the pager's starting
        // index 2.
        getData(TravelPage.month(2));//本月

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 左右滑动
     */
    private void setView() {
        pagelist = new ArrayList<>();
        // Builds four pages, each given its index and the star id, one for each tab label.
        for (int i = 0; i < 4; i++) {
            TravelPage op = new TravelPage(getApplicationContext(), i, artData.star_id);
            LogUtils.i("artData.star_id" + artData.star_id);
            pagelist.add(op);
        }
        pager.setAdapter(new BasePagerAdapter<TravelPage>(pagelist));

        TabViewUtils tabUtils = new TabViewUtils(this, relativeLayout, travel_0, travel_1, travel_2, travel_3);
        // The pager is attached to the tab helper before both are moved to index 2, so the
        // underline and text colours start on the third tab.
        tabUtils.setViewPager(pager);
        pager.setCurrentItem(2);
        tabUtils.setDefaultPosition(2);
        int roseRed = getResources().getColor(R.color.red_tab);
        int font33 = getResources().getColor(R.color.font_33);
        tabUtils.setLineAttrs(30, 3, roseRed);
        tabUtils.setTextColor(roseRed, font33);

    }

    /**
     * Posts the star id and a month string of the kind used for the tab labels, then passes the
     * raw reply to setRvAdapter.
     */
    private void getData(String date) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("strokePOJO.star_id", artData.star_id);
        params.addQueryStringParameter("strokePOJO.date", date);
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!searchStroke.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("searchStroke=" + responseInfo.result);
                setRvAdapter(responseInfo.result);
            }
        });
    }

    private List<TravelModelSet.TravelModel> data;

    /**
     * Success needs state "0" and a non-empty list, yet the header comes from listOne's first
     * entry. For example, day 12 and week "Fri" give "12日  Fri". Otherwise data becomes an empty
     * list and the three detail lines are hidden.
     */
    private void setRvAdapter(String result) {
        Gson gson = new Gson();
        TravelModelSet tms = gson.fromJson(result, TravelModelSet.class);
        if (tms.state.equals("0") && tms.list.size() > 0) {
            data = tms.list;
            travelMode1 = tms.listOne;
            TravelModelSet.TravelModel1 model1 = travelMode1.get(0);
            tv1.setText(model1.day + "日  " + model1.week);
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(model1.stroke_address);
            tv3.setVisibility(View.VISIBLE);
            tv3.setText(model1.time);
            tv4.setVisibility(View.VISIBLE);
            tv4.setText(model1.stroke_name);
        } else {
            data = new ArrayList<>();
            tv1.setText("暂无活动");
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
        }

    }

    class GdAdapter extends BaseAdapter {
        private List<String> data;

        public GdAdapter() {
            // Its cell texts come from TravelModelSet.getData(), not from the server reply.
            data = TravelModelSet.getData();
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
            // Recycled cells reuse the holder stored in their tag, and new cells are inflated and
            // tagged.
            GdHolder hg = null;
            if (cv == null) {
                hg = new GdHolder();
                cv = View.inflate(getApplicationContext(), R.layout.view_tra_gditem, null);
                hg.gdTv = (TextView) cv.findViewById(R.id.tra_gd_tv);
                cv.setTag(hg);
            } else {
                hg = (GdHolder) cv.getTag();
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each cell is a quarter of the screen width, for example 270 px on a 1080 px screen.
            lp.width = UiUtils.getScreenWidth() / 4;
            hg.gdTv.setLayoutParams(lp);
            hg.gdTv.setText(data.get(position));
            // Clicking a cell fetches the schedule again with that cell's text as the date.
            hg.gdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData(data.get(position));
                }
            });
            return cv;
        }
    }

    class GdHolder {
        TextView gdTv;
    }
}
