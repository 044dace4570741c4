/*
 * Shows one article in a WebView and lets a logged-in user post a comment or press a like button.
 * initView reads article_id from the starting intent, and addUrl loads the server's article page
 * for it. Both buttons send logged-out users to Login instead. sendMsg rejects empty text, posts
 * the comment with the article and user ids, and on state "0" clears the input and reloads the
 * article page. dianzanM posts the article and user ids, and its callbacks do nothing with the
 * reply.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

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

public class NewsDetails extends BaseActivity implements View.OnClickListener {

	private WebView web;
	private Intent intent;
	private String article_id;
	private ClearEditText et;
	private Button btn;
	private ImageButton dianzan_btn;

	@Override
	protected void initView() {
		super.initView();

		tvTitle.setText("新闻详情");
		intent = getIntent();
		// The article id is read once here and reused by the page URL, the comment request and the
		// like request.
		article_id = intent.getStringExtra("article_id");

		View view = View.inflate(getApplicationContext(), R.layout.news_details,
				null);
		fm.removeAllViews();
		fm.addView(view);

		et = (ClearEditText) view.findViewById(R.id.news_et);

		btn = (Button) view.findViewById(R.id.news_btn);
		dianzan_btn = (ImageButton) view.findViewById(R.id.dianzan_btn);
		btn.setOnClickListener(this);
		dianzan_btn.setOnClickListener(this);

		web = (WebView) view.findViewById(R.id.news_web);
		// Page scripts are allowed to run in the article page.
		web.getSettings().setJavaScriptEnabled(true);
		addUrl();
	}

	private void addUrl() {
		web.loadUrl("http://203.0.113.10:8080/"
				+ "webs!searchArticleOne.action?articlePOJO.article_id="
				+ article_id);
		// MyWebClient keeps links followed inside the article page in this WebView instead of
		// handing them to another app.
		web.setWebViewClient(new MyWebClient());
	}

	class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 当前url里边的所有内容都在自己的webview里边处理,不跳到系统浏览器
			view.loadUrl(url);
			// Returning false tells the WebView to carry on handling the URL itself.
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_btn:

			// The text is read before the login check, but it is only used when the user is logged
			// in.
			String msg = et.getText().toString();
			if (ShareUtils.getBoolean("isLogin")) {
				sendMsg(msg);
			} else {
				Intent intent = new Intent(this, Login.class);
				startActivity(intent);
			}

			break;
		case R.id.dianzan_btn:

			if (ShareUtils.getBoolean("isLogin")) {
				dianzanM();
			} else {
				Intent intent = new Intent(this, Login.class);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	private void dianzanM() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("articleCommentPOJO.article_id",
				article_id);
		params.addQueryStringParameter("articleCommentPOJO.user_id",
				ShareUtils.getString("user_id", ""));
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	private void sendMsg(String msg) {
		// TextUtils.isEmpty treats both null and "" as empty, so text made only of spaces still
		// gets sent.
		if (TextUtils.isEmpty(msg)) {
			UiUtils.showToast("评论不能为空");
		} else {
			HttpUtils utils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("articleCommentPOJO.content", msg);
			params.addQueryStringParameter("articleCommentPOJO.article_id",
					article_id);
			params.addQueryStringParameter("articleCommentPOJO.user_id",
					ShareUtils.getString("user_id", ""));
			utils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10:8080/webs!addArticleComment.action", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.i("addArticleComment="
									+ responseInfo.result);

							try {
								if (new JSONObject(responseInfo.result).getString(
										"state").equals("0")) {
									UiUtils.showToast("评论成功");
									// After a successful post the input is emptied and unfocused,
									// and addUrl reloads the article page.
									et.setText(null);
									et.clearFocus();
									addUrl();
								} else {
									// A reply with any state other than "0" shows a failure toast;
									// a network failure shows nothing.
									UiUtils.showToast("评论失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {

						}
					});
		}
	}
}
