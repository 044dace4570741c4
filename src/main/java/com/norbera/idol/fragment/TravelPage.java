/*
 * Fetches and lists one star's schedule entries for a single month. The three-argument constructor
 * stores the month index and the star id, then sends a POST whose query carries the id and the
 * yyyy-MM string from month(index). The response is parsed into a TravelModelSet. Only when its
 * state is "0" and its list is non-empty is a TraAdapter attached to the RecyclerView set up in
 * initView. That RecyclerView must therefore be assigned by the time the response arrives.
 */
package com.norbera.idol.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.adapter.TraAdapter;
import com.norbera.idol.base.BasePage;
import com.norbera.idol.model.TravelModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 展示個人行程(後台獲取的)
 */
public class TravelPage extends BasePage {

    private Gson gson;
    private HttpUtils utils;
    private RecyclerView mCycleview;
    /**
     * Picks the month sent with the query; see month for the value each index gives.
     */
    private int index;
    /**
     * Sent as strokePOJO.star_id.
     */
    private String id;
    private List<TravelModelSet.TravelModel> data;

    /**
     * Sets neither index nor id and sends no request, so the page stays empty.
     */
    public TravelPage(Context context) {
        super(context);
    }

    public TravelPage(Context context, int index, String id) {
        super(context);
        this.index = index;
        this.id = id;
        // The request starts as soon as the page is constructed, not from initData.
        getData();
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.view_album, null);
        mCycleview = (RecyclerView) view.findViewById(R.id.album_rv);
        // The entries are shown as a vertical list.
        mCycleview.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The month index - 2 months from now in GMT+8, as yyyy-MM: 0 上上月, 1 上月, 2 本月, 3 下月.
     */
    public static String month(int index) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Calendar.add carries into the year. In January, index 0 gives November of the previous
        // year, and in December, index 3 gives January of the next year.
        calendar.add(Calendar.MONTH, index - 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        // Without this, the formatter would use the device zone and could print the neighbouring
        // month near a month boundary.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    private void getData() {
        utils = new HttpUtils();
        gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("strokePOJO.star_id", id);
        String datetime = month(index);
        params.addQueryStringParameter("strokePOJO.date", datetime);
        LogUtils.i("date---" + datetime);
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchStroke.action",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        UiUtils.showNet();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        setRvAdapter(responseInfo.result);
                    }
                });
    }

    private void setRvAdapter(String result) {
        Gson gson = new Gson();
        TravelModelSet tms = gson.fromJson(result, TravelModelSet.class);
        // Any other state, or an empty list, leaves the RecyclerView as it was, so stale or no
        // entries stay visible.
        if (tms.state.equals("0") && tms.list.size() > 0) {
            data = tms.list;
            // A new adapter is built for each successful response, with the parsed list passed in.
            TraAdapter adapter = new TraAdapter(data, context);
            mCycleview.setAdapter(adapter);
        }
    }

}
