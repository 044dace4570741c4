/*
 * Shows one order, picked by the "invite_id" intent extra, inside the base activity's container.
 * initView inflates the layout, and setView binds its views before getData posts the stored user
 * id and the invite id. The reply is parsed into a model, and its first list entry fills the
 * status label, picture and text fields. The bottom button posts the same invite id to a delete
 * action. A reply with state "0" then opens MyOrder.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.model.OrderDetailsModel;
import com.norbera.idol.model.OrderModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails extends BaseActivity {
    private ImageView img;
    private TextView tv0;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private Button btn;
    /**
     * Status label; it gets text for every order and, for completed or cancelled orders, a left
     * icon as well.
     */
    private TextView details_state;
    /**
     * Read from the intent in setView and sent by both requests, so it must be set before getData
     * runs.
     */
    private String invite_id;

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("订单详情");
        View view = View.inflate(getApplicationContext(), R.layout.view_order_details, null);
        // Clears whatever the base layout already placed in the container, so only the order view
        // is shown.
        fm.removeAllViews();
        fm.addView(view);
        setView(view);
    }

    private void setView(View view) {
        // Read first because getData, called below, sends it with the request.
        invite_id = getIntent().getStringExtra("invite_id");
        details_state = (TextView) view.findViewById(R.id.details_state);
        img = (ImageView) view.findViewById(R.id.imageView);
        tv0 = (TextView) view.findViewById(R.id.order_tv0);
        tv1 = (TextView) view.findViewById(R.id.order_tv1);
        tv2 = (TextView) view.findViewById(R.id.order_tv2);
        tv3 = (TextView) view.findViewById(R.id.order_tv3);
        tv4 = (TextView) view.findViewById(R.id.order_tv4);
        tv5 = (TextView) view.findViewById(R.id.order_tv5);
        tv6 = (TextView) view.findViewById(R.id.order_tv6);
        tv7 = (TextView) view.findViewById(R.id.order_tv7);
        tv8 = (TextView) view.findViewById(R.id.order_tv8);
        tv9 = (TextView) view.findViewById(R.id.order_tv9);
        tv10 = (TextView) view.findViewById(R.id.order_tv10);
        btn = (Button) view.findViewById(R.id.order_btn);
        // Every field above must be bound before this call, because the reply handler writes into
        // them.
        getData();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sends the same request whatever label the button shows.
                setProcess();
            }
        });
    }

    private void setProcess() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        // The invite id travels under the key "id"; a network failure only shows an "operation
        // failed" toast.
        rp.addQueryStringParameter("id", invite_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/sysMessage!delInviteApp.action", rp, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showToast("本次操作失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("delInvite=" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Only state "0" counts as success: it shows a toast and opens MyOrder, and
                    // this activity is not finished. Any other state, or a reply that is not JSON,
                    // shows nothing beyond the printed stack trace.
                    if (json.getString("state").equals("0")) {
                        UiUtils.showToast("操作成功");
                        Intent i = new Intent(OrderDetails.this, MyOrder.class);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("invitePOJO.user_id", ShareUtils.getString("user_id", ""));
        rp.addQueryStringParameter("invitePOJO.invite_id", invite_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchInvite.action", rp, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the shared network hint and leaves the layout's default
                // texts in place.
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("OrderDetails=" + responseInfo.result);
                processData(responseInfo.result);
            }
        });
    }

    private void processData(String result) {
        Gson gson=new Gson();
        OrderDetailsModel odm;
        try {
            odm=gson.fromJson(result,OrderDetailsModel.class);
        } catch (JsonSyntaxException e) {
            odm=null;   // 不是 JSON 的回答同空回答：不显示
        }
        // Fields are filled only when parsing worked, the top-level state is "0" and the list has
        // at least one entry. Only entry 0 is used; an empty list leaves the layout unchanged.
        if(odm!=null&&"0".equals(odm.getState())&&odm.getList()!=null&&odm.getList().size()>0){
            OrderModelSet.OrderModel od=odm.getList().get(0);
            // Order state "0" means pending and the button offers cancelling. "1" means completed,
            // and any other value means cancelled; those two share the icon and the "delete order"
            // label.
            if (od.getState().equals("0")){
                details_state.setText("待处理");
                btn.setText("取消订单");
            }else if(od.getState().equals("1")){
                Drawable drawable = getResources().getDrawable(R.mipmap.yiwancheng);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                details_state.setCompoundDrawables(drawable, null, null, null);
                details_state.setText("已完成");
                btn.setText("删除订单");
            }else {
                Drawable drawable = getResources().getDrawable(R.mipmap.yiwancheng);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                details_state.setCompoundDrawables(drawable, null, null, null);
                details_state.setText("已取消");
                btn.setText("删除订单");
            }
            // The icon field holds a path relative to the server root, which is prefixed here.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/"+od.getStar_icon(),img);
            tv0.setText(od.getStar_name());
            tv1.setText(od.getStar_sort_name());
            // The price gets the yuan sign appended, so 300 becomes "300元".
            tv2.setText(od.getPrice()+"元");
            tv3.setText(od.getInvite_name());
            tv4.setText(od.getInvite_cellphone());
            tv5.setText(od.getInvite_address());
            tv6.setText(od.getInvite_time());
            tv7.setText(od.getDescription());
            // Order number and deal time are shown behind their Chinese labels.
            tv8.setText("订单编号:"+od.getOrder_info_id());
            tv9.setText("成交时间:"+od.getCreate_time());
        }
    }
}
