/*
 * Lists news articles that match a name passed in by the caller and opens the article's details on
 * tap. getData posts the search with that name and type "0". processData parses the reply with
 * Gson, fills or refreshes the adapter and keeps the list in listArticle. onItemClick indexes
 * listArticle by position to pass the article_id on to NewsDetails.
 */
package com.norbera.idol.ui;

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
import com.norbera.idol.adapter.MoreNewsAdapter;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.MoreNewsModelSet;
import com.norbera.idol.model.SearchInfoModelSet;

import java.util.List;

public class MoreNews extends BaseActivity implements OnRecyclerListener{

	private RecyclerView rlv;
	private Intent intent;
	private String name;
	/**
	 * Must stay in step with the adapter's data, since clicks are resolved against this list.
	 */
	private List<SearchInfoModelSet.ListArticleEntity> listArticle;
	private MoreNewsAdapter adapter;
	
	@Override
	protected void initView() {
		super.initView();
		intent = getIntent();
		tvTitle.setText("更多新闻");
		name = intent.getStringExtra("name");
		View v = View.inflate(getApplicationContext(), R.layout.more_news, null);
		fm.removeAllViews();
		fm.addView(v);
		rlv = (RecyclerView)v.findViewById(R.id.more_news_rv);
		rlv.setLayoutManager(new LinearLayoutManager(this));
		getData();
	}
	
	private void getData() {
		RequestParams params = new RequestParams();
 		params.addQueryStringParameter("type", "0");
 		params.addQueryStringParameter("articlePOJO.article_name", name);
 		HttpUtils http = new HttpUtils();
 		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!searchArticleName.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result);
			}
		});
	}

	private void processData(String result) {
		Gson g = new Gson();
		MoreNewsModelSet mnm = g.fromJson(result, MoreNewsModelSet.class);
		// With any state other than "0" nothing changes, and the list on screen stays as it was.
		if (mnm.state.equals("0")) {
			listArticle = mnm.listArticle;
			// Created once; later replies call setData and notifyDataSetChanged on the same
			// instance.
			if (adapter == null) {
				adapter = new MoreNewsAdapter(this,this);
				adapter.setData(listArticle);
			} else {
				adapter.setData(listArticle);
				adapter.notifyDataSetChanged();
			}
			// setAdapter runs on every successful reply, including those where the adapter was
			// only refreshed.
			rlv.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(int position) {
		Intent i = new Intent(this,NewsDetails.class);
		i.putExtra("article_id", listArticle.get(position).article_id);
		startActivity(i);
	}

}
