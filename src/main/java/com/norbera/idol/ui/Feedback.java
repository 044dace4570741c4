/*
 * Collects free-text feedback and posts it to the server together with the user id and user name
 * read from ShareUtils. initView replaces the base container's children with the feedback form and
 * wires the title-bar next button to feedBackInfo. feedBackInfo checks the text, sends the request
 * and handles the reply asynchronously; a reply whose state is "0" closes the screen.
 */
package com.norbera.idol.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends BaseActivity {
	private EditText et;
	
	@Override
	protected void initView() {
		super.initView();
		tvNext.setVisibility(View.VISIBLE);
		tvTitle.setText("意见反馈");
		tvNext.setText("提交");
		View view = View.inflate(getApplicationContext(), R.layout.view_feedback, null);
		et = (EditText)view.findViewById(R.id.feed_et);
		// Clearing the container first leaves the inflated form as its only child.
		fm.removeAllViews();
		fm.addView(view);
		tvNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedBackInfo();
			}
		});
	}
	
	private void feedBackInfo() {
		String description = et.getText().toString();
		// Only null or zero-length text is rejected; text made only of spaces passes and is sent
		// as it is.
		if (TextUtils.isEmpty(description)) {
			UiUtils.showToast("反馈信息不能为空");
		} else {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("advisePOJO.description", description);
			params.addQueryStringParameter("advisePOJO.user_id", ShareUtils.getString("user_id", ""));
			params.addQueryStringParameter("advisePOJO.create_by", ShareUtils.getString("user_name", ""));
			// A new HttpUtils is made for each submit, so every tap on the button with non-empty
			// text sends a separate request.
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!addAdvise.action", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {
					UiUtils.showNet();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.i("addAdvise=" + responseInfo.result);
					JSONObject j;
					try {
						j = new JSONObject(responseInfo.result);
						// Any other state, a body that is not JSON, or a body without a state key
						// shows the failure toast and keeps the screen open with the text still in
						// place.
						if (j.getString("state").equals("0")) {
							UiUtils.showToast("您的意见成功反馈");
							finish();
						} else {
							UiUtils.showToast("反馈失败");
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						UiUtils.showToast("反馈失败");
					}
				}
			});
		}
	}
}
