/*
 * Shows a list of articles fetched from the server and opens the matching detail screen when one
 * is tapped. initView sets up the RecyclerView with a vertical layout manager and starts the GET
 * request. processData parses the reply with Gson and either creates the adapter or refreshes the
 * existing one. It keeps the list in data, which onItemClick later indexes by position.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.adapter.HotInfoAdapterNew;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.ArtcleModelSet;
import com.norbera.idol.tool.UiUtils;

import java.util.List;

public class HotInformation extends BaseActivity implements OnRecyclerListener{

	private RecyclerView hotRlv;
	private HotInfoAdapterNew infoAdapter = null;
	/**
	 * Holds the list last loaded; onItemClick reads from it by position, so it must match what the
	 * adapter shows.
	 */
	private List<ArtcleModelSet.ArtcleModel> data;
	
	@Override
	protected void initView() {
		super.initView();
		tvTitle.setText("热门资讯");
		View v = View.inflate(getApplicationContext(), R.layout.view_hotinfo, null);
		hotRlv = (RecyclerView)v.findViewById(R.id.hot_info_view);
		hotRlv.setLayoutManager(new LinearLayoutManager(this));
		getInfoData();
		fm.removeAllViews();
		fm.addView(v);
	}
	
	private void getInfoData() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://203.0.113.1:8080/webs!searchArticle.action", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				UiUtils.showNet();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result);
			}
		});
	}
	
	private void processData(String result) {
		Gson g = new Gson();
 		ArtcleModelSet ams = g.fromJson(result, ArtcleModelSet.class);
 		// A state other than "0" leaves data and any existing adapter as they were.
 		if (ams.state.equals("0")) {
 			data = ams.list;
 			// The adapter is built and attached once; later replies reuse it and call
 			// notifyDataSetChanged so the view redraws with the new list.
 			if (infoAdapter == null) {
 				infoAdapter = new HotInfoAdapterNew(getApplicationContext());
 				infoAdapter.setData(data, this);
 				hotRlv.setAdapter(infoAdapter);
 			} else {
 				infoAdapter.setData(data, this);
 				infoAdapter.notifyDataSetChanged();
 			}
 		}
	}

	@Override
	public void onItemClick(int position) {
		// article_sort "0" opens the article page, anything else the video page
		if (data.get(position).article_sort.equals("0")) {
			Intent i = new Intent(getApplicationContext(), NewsDetails.class);
			i.putExtra("article_id", data.get(position).article_id);
			startActivity(i);
		} else {
			Intent i = new Intent(getApplicationContext(), VideoSeedingNews.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The video screen receives the article id under the spirit_id key rather than
			// article_id.
			i.putExtra("spirit_id", data.get(position).article_id);
			startActivity(i);
		}
	}
}
