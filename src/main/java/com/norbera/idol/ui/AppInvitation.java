/*
 * Booking form for the artist passed in as the Serializable "DATA" extra. It shows the artist's
 * avatar, name, fans and attestation, gets an address from AddshowAddress and times from a time
 * dialog, then checks the required fields. Finally it posts all fields as invitePOJO parameters to
 * the addInvite action and closes only when the response state is "0".
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseFmActivity;
import com.norbera.idol.model.ArtDetailsModelSet;
import com.norbera.idol.timepicker.SlideDateTimeListener;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.ClearEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInvitation extends BaseFmActivity implements View.OnClickListener{
    private Intent intent;
    private CircleImageView img;
    private TextView tv0,tv1,tv2,tv3,et2,tv_end_time;
    private SimpleDateFormat mFormat= new SimpleDateFormat("HH:mm:ss");
    private ClearEditText et0,et1,et_show_pay;
    private EditText et;
    private String cityTxt;
    private Button btn;
    private ArtDetailsModelSet.ListStarEntity data;
    private SlideDateTimeListener listener=new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date date) {
			
			String da = mFormat.format(date);
			tv3.setText(da);
		}
    };

    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        // The launching intent must carry extras, because getExtras() is dereferenced directly;
        // "DATA" must hold a ListStarEntity.
        data= (ArtDetailsModelSet.ListStarEntity) intent.getExtras().getSerializable("DATA");
        tvTitle.setText("预约邀请");
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("客服");
        View view=View.inflate(getApplicationContext(), R.layout.view_appoint,null);
        setView(view);
        fm.removeAllViews();
        fm.addView(view);
    }

    private void setView(View view) {
        img= (CircleImageView) view.findViewById(R.id.app_img);
        tv0= (TextView) view.findViewById(R.id.app_name);
        tv_end_time= (TextView) view.findViewById(R.id.tv_show_end_time);
        tv1= (TextView) view.findViewById(R.id.app_tv0);
        tv2= (TextView) view.findViewById(R.id.app_tv1);
        tv3= (TextView) view.findViewById(R.id.app_tv2);
        et0= (ClearEditText) view.findViewById(R.id.app_et0);
        et1= (ClearEditText) view.findViewById(R.id.app_et1);
        et_show_pay = (ClearEditText)view.findViewById(R.id.et_show_pay);
        et2= (TextView) view.findViewById(R.id.app_et2);
        et= (EditText) view.findViewById(R.id.app_et5);
        btn= (Button) view.findViewById(R.id.app_btn);
        tvNext.setOnClickListener(this);
        btn.setOnClickListener(this);
        tv3.setOnClickListener(this);
        et2.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
		// The artist header is filled only when DATA was present.
		if (data!=null) {
			getData();
		}
    }

    private void getData() {
        // data.icon is a path relative to the server root built into this string.
        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + data.icon, img);
		tv0.setText(data.star_name);
		tv1.setText("粉丝："+data.fans_num);
		tv2.setText(data.attest_flg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_et2:
                Intent intent=new Intent(this,AddshowAddress.class);
                // Request code 1000 is matched in onActivityResult to receive the address.
                startActivityForResult(intent,1000);
                break;
            case R.id.app_tv2:
				// TimeDialogShow is inherited; each time label is passed in as its target.
				TimeDialogShow(tv3);
                break;
            case R.id.tv_show_end_time:
                TimeDialogShow(tv_end_time);
                break;
            case R.id.app_btn:
                sendData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:
                // Backing out yields RESULT_CANCELED, typically with a null intent, so the result
                // check also keeps data from being read when there is none.
                if (resultCode==RESULT_OK){
                    String zone=data.getStringExtra("zone");
                    String address=data.getStringExtra("address");
                    // Region and detail are joined with no separator; for example, "A" and "B"
                    // show as "AB".
                    et2.setText(zone+address);
                }
                break;
        }
    }

    /**
     * Checks name, phone, address and start time in that order and toasts only the first empty
     * one; description, end time and pay are optional and may be sent empty.
     */
    private void sendData(){

        String invite_name=et0.getText().toString().trim();
        String cellphone=et1.getText().toString().trim();
        String invite_address=et2.getText().toString().trim();
        String invite_time=tv3.getText().toString().trim();
        String description=et.getText().toString().trim();
        String end_time=tv_end_time.getText().toString().trim();
        String pay=et_show_pay.getText().toString().trim();

        if (TextUtils.isEmpty(invite_name)){
            UiUtils.showToast("请输入名字");
        }else if (TextUtils.isEmpty(cellphone)){
            UiUtils.showToast("请输入联系电话");
        }else if (TextUtils.isEmpty(invite_address)){
            UiUtils.showToast("请输入演出地点");
        }else if (TextUtils.isEmpty(invite_time)){
            UiUtils.showToast("请选择演出时间");
        }else {
            //网络请求
            RequestParams params=new RequestParams();
            // Sends an empty user id when none is stored.
            params.addQueryStringParameter("invitePOJO.user_id", ShareUtils.getString("user_id", ""));
            // Needs data to be non-null.
            params.addQueryStringParameter("invitePOJO.star_id", data.star_id);
            params.addQueryStringParameter("invitePOJO.invite_name", invite_name);
            params.addQueryStringParameter("invitePOJO.invite_cellphone", cellphone);
            params.addQueryStringParameter("invitePOJO.invite_address", invite_address);
            params.addQueryStringParameter("invitePOJO.invite_time", invite_time);
            params.addQueryStringParameter("invitePOJO.description", description);
            params.addQueryStringParameter("invitePOJO.price", pay);
            params.addQueryStringParameter("invitePOJO.invite_end_time", end_time);
            // All fields go as query-string parameters even though the method is POST.
            HttpUtils util=new HttpUtils();
            util.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!addInvite.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // Transport failures show the shared network-error message.
                    UiUtils.showNet();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i("addInvite=" + responseInfo.result);
                    try {
                        JSONObject js=new JSONObject(responseInfo.result);
                        // state is compared as a string, and any value other than "0" shows the
                        // failure toast; a missing key throws JSONException, which is only
                        // printed, so no toast appears.
                        if (js.getString("state").equals("0")){
                            UiUtils.showToast("预约成功");
                            finish();
                        }else {
                            UiUtils.showToast("预约失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
