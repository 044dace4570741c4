/*
 * Edits one field of the logged-in user's profile, and the field is chosen by the TAG extra.
 * initView sets the title and hint for that tag, and it shows the second and third inputs only in
 * password mode. The button runs updUser, which validates the input, adds the matching parameter
 * and posts to the server. On state "0" the success callback caches the new value in ShareUtils
 * and closes the screen; on any other state it shows a toast instead.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeInfo extends BaseActivity implements View.OnClickListener {
	
	private Intent intent;
	private String tag;
	private ClearEditText et0,et1,et2;
	private Button btn;
	private LinearLayout lin;
	private View view;

	@Override
	protected void initView() {
		super.initView();
		
		intent = getIntent();
		// The launching intent must supply TAG, because equals is called on it directly in
		// initView and updUser.
		tag = intent.getStringExtra("TAG");
		//"0"昵称，"1"电话，"2"密码,"3"签名
		
		view = View.inflate(getApplicationContext(), R.layout.view_changeinfo, null);
		et0 = (ClearEditText) view.findViewById(R.id.info_et1);
		et1 = (ClearEditText) view.findViewById(R.id.info_et2);
		et2 = (ClearEditText) view.findViewById(R.id.info_et3);
		lin = (LinearLayout) view.findViewById(R.id.info_lin);
		
		if(tag.equals("0")){
			tvTitle.setText("修改昵称");
			et0.setHint(R.string.nichen);
		}else if(tag.equals("1")){
			tvTitle.setText("修改电话号码");
			et0.setHint(R.string.dianhua);
		}else if(tag.equals("2")){
			tvTitle.setText("修改密码");
			et0.setHint(R.string.mima);
			// Only password mode reveals lin, and updUser reads et1 and et2 only in that mode.
			lin.setVisibility(View.VISIBLE);
		}else if(tag.equals("3")){
			tvTitle.setText("设置签名");
			et0.setHint(R.string.qianming);
		}

		btn = (Button) view.findViewById(R.id.info_btn);
		
		btn.setOnClickListener(this);
		
		
		fm.removeAllViews();
		fm.addView(view);
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.info_btn:
			updUser();
			break;
		}
		
	}

	private void updUser() {
		
		// first is final because the success callback writes it to ShareUtils after the request
		// returns.
		final String first = et0.getText().toString().trim();
		String second= et1.getText().toString().trim();
		String third = et2.getText().toString().trim();
		
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		
		final String strUrl = "http://203.0.113.10:8080/webs!updUser.action";
		
		// userId is sent for every tag and is the empty string when none is stored.
		params.addQueryStringParameter("userId",ShareUtils.getString("user_id", ""));
		
		// Each empty-input check returns before the request is sent, so invalid input only shows a
		// toast. A tag outside 0 to 3 matches no block and posts just userId.
		if(tag.equals("0")){
			if(TextUtils.isEmpty(first)){
				UiUtils.showToast("请输入昵称");
				return;
			}
			params.addQueryStringParameter("userPOJO.user_name",first);
		}
		if(tag.equals("1")){
			if(TextUtils.isEmpty(first)){
				UiUtils.showToast("请输入新手机号");
				return;
			}
			params.addQueryStringParameter("userPOJO.cellphone",first);
		}
		if(tag.equals("2")){
			if(TextUtils.isEmpty(first)){
				UiUtils.showToast("请输入旧密码");
				return;
			}
			if(TextUtils.isEmpty(second)||TextUtils.isEmpty(third)){
				UiUtils.showToast("请输入新密码");
				return;
			}
			// For example, "abc1" and "abc2" stop here, and only matching entries are sent.
			if(!second.equals(third)){
				UiUtils.showToast("两次密码输入不一致");
				return;
			}
			// The password values go in the request body, while the other fields go in the query
			// string.
			params.addBodyParameter("oldPassword", first);
			params.addBodyParameter("userPOJO.password", second);
		}
		if(tag.equals("3")){
			if(TextUtils.isEmpty(first)){
				UiUtils.showToast("请输入签名");
				return;
			}
			params.addQueryStringParameter("userPOJO.description", first);
		}
		
		
		utils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("updUser"+responseInfo.result);
				
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String state = json.getString("state");
					// Only state "0" counts as success. The cached copy of the name, phone or
					// signature is updated to match, and tag "2" stores nothing locally.
					if(state.equals("0")){
						if(tag.equals("0")){
							ShareUtils.putString("user_name", first);
							
						}
						if(tag.equals("1")){
							ShareUtils.putString("cellphone", first);
						}
						if(tag.equals("3")){
							ShareUtils.putString("description", first);
						}
						
						finish();
						
					}else{
						UiUtils.showToast("修改失败");
					}
					
				} catch (JSONException e) {
					// A non-JSON body or a missing state key is reported the same way as a
					// rejected change.
					e.printStackTrace();
					UiUtils.showToast("修改失败");
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the generic network message rather than the
				// change-failure toast.
				UiUtils.showNet();		
			}
		});
	}
}
