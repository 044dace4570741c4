/*
 * Shows one filtered tab of the current user's invitations in a pull-to-refresh list whose rows
 * OrderAdapter draws. The index passed at construction picks the filter: 1 asks for state "0", 2
 * for state "1", and 0 or any other value sends no state. initData loads once with no refresh
 * frame; a pull-down waits one second, then reloads and closes the header when the reply or
 * failure arrives. The page registers itself twice with the adapter: a plain tap opens
 * OrderDetails, and the row action calls delInvite, which removes the row locally once the server
 * replies state "0". The data field is shared by processData, onItemClick and processSU.
 */
package com.norbera.idol.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.norbera.idol.adapter.OrderAdapter;
import com.norbera.idol.base.BasePage;
import com.norbera.idol.model.OrderModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.OrderDetails;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPage extends BasePage implements OnRecyclerListener, OnRecyclerLayerListener {
    /**
     * Stays 0 (no state filter) when the single-argument constructor is used.
     */
    private int index;
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView refreshRecycler;
    private OrderAdapter oa;
    private List<OrderModelSet.OrderModel> data;
    private String delete_state;

    public OrderPage(Context context, int index) {
        super(context);
        this.index = index;
    }

    public OrderPage(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.view_order_page, null);
        refreshRecycler = (RecyclerView) view.findViewById(R.id.order_page_rv);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.order_page_ptr);
        // Declares that item changes never resize the RecyclerView itself.
        refreshRecycler.setHasFixedSize(true);
        refreshRecycler.setLayoutManager(new LinearLayoutManager(context));
        // This must run after the PtrFrameLayout is looked up, because the header is bound to it.
        initPtr();
        return view;
    }

    private void initPtr() {
        MaterialHeader header = new MaterialHeader(context);
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        header.setPadding(0, UiUtils.dip2px(15), 0, UiUtils.dip2px(10));
        header.setPtrFrameLayout(ptrFrameLayout);
        ptrFrameLayout.setHeaderView(header);
        // The header is both the header view and a UI handler, so it follows the pull and refresh
        // states.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the default check allows the content to be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The frame is passed on so that getData can close the header when the reply comes
                // back.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(frame);    // 回答到了再收起刷新头
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A null frame means no refresh header needs closing.
        getData(null);
    }

    private void getData(final PtrFrameLayout frame) {
        RequestParams params = new RequestParams();
        // The user id is read from shared preferences, and an empty string is sent if it is unset.
        params.addQueryStringParameter("invitePOJO.user_id", ShareUtils.getString("user_id",""));
        // Example: index 2 adds state "1", index 1 adds state "0", and index 0 or 3 sends only the
        // user id.
        if (index != 0) {
            if (index == 1) {
                params.addQueryStringParameter("invitePOJO.state", "0");
            }else if(index==2){
                params.addQueryStringParameter("invitePOJO.state", "1");
            }
        }
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchInvite.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showNet();
                // The header is closed on failure as well, so it does not keep spinning.
                if (frame != null) {
                    frame.refreshComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processData(responseInfo.result, frame);
            }
        });
    }

    private void processData(String result, PtrFrameLayout frame) {
        Gson gson = new Gson();
        OrderModelSet oms = gson.fromJson(result, OrderModelSet.class);
        // The header closes before the state check, so it also closes when the server reports a
        // non-success state.
        if (frame != null) {
            frame.refreshComplete();
        }
        // Only state "0" counts as success; any other state leaves the data and adapter as they
        // were.
        if (oms.getState().equals("0")) {
            data = oms.getList();
            // The first successful reply creates the adapter, and later replies reuse it and
            // notify it of the change.
            if (oa == null) {
                oa = new OrderAdapter(context);
                oa.setData(data);
            } else {
                oa.setData(data);
                oa.notifyDataSetChanged();
            }
            // Both listener roles are this page, and the adapter is set again on every successful
            // load.
            oa.setListener(this, this);
            refreshRecycler.setAdapter(oa);
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(context, OrderDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tapped row's invite_id goes to OrderDetails under the extra key "invite_id".
        intent.putExtra("invite_id", data.get(position).getInvite_id());
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position, String invite_id, String state) {
        delInvite(view, position, invite_id, state);
    }

    /**
     * For a row in state "0" this sends state "2", and for any other state it sends is_delete "1"
     * instead; both requests go to the same action.
     */
    private void delInvite(View view, final int position, String invite_id, String state) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("invitePOJO.invite_id", invite_id);
        if (state.equals("0")) {
            params.addQueryStringParameter("invitePOJO.state", "2");
        } else {
            params.addQueryStringParameter("invitePOJO.is_delete", "1");
        }
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!delInvite.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a toast is shown, and the list keeps the row.
                UiUtils.showToast("本次操作失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processSU(responseInfo.result, position);
            }
        });
    }

    private void processSU(String result, int position) {
        // The raw reply is logged before parsing.
        LogUtils.i("delInvite=" + result);
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
            String state = obj.getString("state");
            if (state.equals("0")) {
                // The position captured when the action started is removed from data, and the
                // adapter is then redrawn whole.
                data.remove(position);
                oa.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no "state" key is only printed, and the list is left
            // as it was.
            e.printStackTrace();
        }
    }
}
