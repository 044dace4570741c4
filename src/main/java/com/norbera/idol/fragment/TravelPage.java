package com.norbera.idol.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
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

import java.util.List;

/**
 * 展示個人行程(後台獲取的)
 */
public class TravelPage extends BasePage {

    private Gson gson;
    private HttpUtils utils;
    private RecyclerView mCycleview;
    /**
     * Picks the month sent with the query; see getData for the value each index gives.
     */
    private int index;
    private String id;
    private List<TravelModelSet.TravelModel> data;

    public TravelPage(Context context) {
        super(context);
    }

    /**
     * Starts the request as soon as the page is built.
     */
    public TravelPage(Context context, int index, String id) {
        super(context);
        this.index = index;
        this.id = id;
        getData();
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.view_album, null);
        mCycleview = (RecyclerView) view.findViewById(R.id.album_rv);
        mCycleview.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void getData() {
        utils = new HttpUtils();
        gson = new Gson();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("strokePOJO.star_id", id);
        // The time is taken in GMT+8. Time.month counts from zero (January is 0), so month + 1 is
        // the calendar month.
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        // Stays null when index is outside 0 to 3, and is then sent as null.
        String datetime = null;
        // With zero-based month 5, index 0 gives "-04", 1 gives "-05", 2 gives "-06" and 3 gives
        // "-07". Index 2 is the current calendar month.
        if (index == 0) {
            // The padding test uses the calendar month (month + 1), not the value that is printed.
            if (month + 1 <= 9) {
                datetime = year + "-" + "0" + (month - 1);
            } else {
                datetime = year + "-" + (month - 1);
            }
        } else if (index == 1) {
            if (month + 1 <= 9) {
                datetime = year + "-" + "0" + month;
            } else {
                datetime = year + "-" + month;
            }

        } else if (index == 2) {
            if (month + 1 <= 9) {
                datetime = year + "-" + "0" + (month + 1);
            } else {
                datetime = year + "-" + (month + 1);
            }
        } else if (index == 3) {
            if (month + 1 <= 9) {
                // Checked again because month + 2 can reach 10 while month + 1 is still 9 or less,
                // and then no zero is added.
                if ((month + 2) > 9) {
                    datetime = year + "-" + (month + 2);
                } else {
                    datetime = year + "-" + "0" + (month + 2);
                }
            } else {
                datetime = year + "-" + (month + 2);
            }
        }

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
        // The adapter is set only when state is "0" and the list is not empty. Otherwise the view
        // keeps whatever it already shows.
        if (tms.state.equals("0") && tms.list.size() > 0) {
            data = tms.list;
            TraAdapter adapter = new TraAdapter(data, context);
            mCycleview.setAdapter(adapter);
        }
    }

}
