/*
 * Logs a user in by phone number and password and caches the returned profile in ShareUtils.
 * initView inflates the form into the base container, hides the back and next buttons, and routes
 * every click through onClick. login posts the credentials; on a reply with state "0" it writes
 * each profile field and the isLogin flag, then closes the screen. Two links open Rigister with
 * different TAG extras, and another link closes the screen.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.model.LoginModelSet;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.ClearEditText;

public class Login extends BaseActivity implements View.OnClickListener {
	private View view;
	private ClearEditText et1;
	private ClearEditText et2;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private Button btn;
	/**
	 * One Intent is reused for both register links; each click sets its class and overwrites the
	 * TAG extra before starting it.
	 */
	private Intent intent;

	@Override
	protected void initView() {
		super.initView();
		intent = new Intent();
		view = View.inflate(getApplicationContext(), R.layout.view_login, null);
		et1 = (ClearEditText) view.findViewById(R.id.login_et1);
		et2 = (ClearEditText) view.findViewById(R.id.login_et2);
		tv1 = (TextView) view.findViewById(R.id.login_tv1);
		tv2 = (TextView) view.findViewById(R.id.login_tv2);
		tv3 = (TextView) view.findViewById(R.id.login_tv3);
		tv4 = (TextView) view.findViewById(R.id.login_tv4);
		btn = (Button) view.findViewById(R.id.login_btn);
		tvTitle.setText("登录");
		tvBack.setVisibility(View.GONE);
		tvNext.setVisibility(View.GONE);
		// The next button is hidden, yet its text is set and its icons are cleared here, and
		// onClick still handles it by closing the screen.
		tvNext.setText("取消");
		tvNext.setCompoundDrawables(null, null, null, null);
		initListener();
		fm.removeAllViews();
		fm.addView(view);
	}

	private void initListener() {
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		btn.setOnClickListener(this);
		tvNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar next button and the third link both simply finish the activity.
		case R.id.tv_nav_bar_next:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.login_tv1:
			intent.setClass(getApplicationContext(), Rigister.class);
			// The two register links differ only in the TAG extra, "0" here and "1" below.
			intent.putExtra("TAG", "0");
			startActivity(intent);
			break;
		case R.id.login_tv2:
			intent.setClass(getApplicationContext(), Rigister.class);
			intent.putExtra("TAG", "1");
			startActivity(intent);
			break;
		case R.id.login_tv3:
			finish();
			break;
		}
	}

	private void login() {
		// Both fields are trimmed, so surrounding spaces are neither sent nor counted when
		// checking for empty input.
		String phone = et1.getText().toString().trim();
		String password = et2.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
		} else {
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			// Body parameters place the credentials in the POST body instead of the query string.
			params.addBodyParameter("userPOJO.cellphone", phone);
			params.addBodyParameter("userPOJO.password", password);
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!loginAPP.action", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Gson g = new Gson();
					LoginModelSet lms = g.fromJson(responseInfo.result, LoginModelSet.class);
					if (lms.getState().equals("0")) {
						// Only the first profile in the returned list is used; get(0) needs at
						// least one entry whenever state is "0".
						LoginModelSet.LoginModel upe = lms.getList().get(0);
						// Other screens read these keys back; Feedback, for one, sends user_id and
						// user_name with each report.
						ShareUtils.putBoolean("isLogin", true);
						ShareUtils.putString("address", upe.getAddress());
						ShareUtils.putString("birthday", upe.getBirthday());
						ShareUtils.putString("cellphone", upe.getCellphone());
						ShareUtils.putString("create_by", upe.getCreate_by());
						ShareUtils.putString("create_time", upe.getCreate_time());
						ShareUtils.putString("description", upe.getDescription());
						ShareUtils.putString("icon", upe.getIcon());
						ShareUtils.putString("is_delete", upe.getIs_delete());
						ShareUtils.putString("is_disabled", upe.getIs_disabled());
						ShareUtils.putString("modify_by", upe.getModify_by());
						ShareUtils.putString("modify_time", upe.getModify_time());
						ShareUtils.putString("password", upe.getPassword());
						ShareUtils.putString("sex", upe.getSex());
						ShareUtils.putString("user_id", upe.getUser_id());
						ShareUtils.putString("user_name", upe.getUser_name());
						// The screen closes only after every value has been stored.
						finish();
					} else {
						// A parsed reply with any state other than "0" keeps the user on the form.
						UiUtils.showToast("登录失败");
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					UiUtils.showNet();
				}
			});
		}
	}
}
