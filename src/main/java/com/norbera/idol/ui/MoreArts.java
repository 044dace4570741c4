/*
 * Shows a grid of artists that match a name passed in by the caller and opens an artist's details
 * on tap. initView reads the name extra, inflates the grid and calls getData, which posts the
 * search. progressData parses the reply with Gson and sets a fresh MGDAdapter each time.
 * MGDAdapter recycles item views through an MGDHolder kept in each view's tag.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.norbera.idol.model.MoreArtsModelSet;
import com.norbera.idol.model.SearchInfoModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

public class MoreArts extends BaseActivity{

	private GridView gridview;
	private Intent intent;
	/**
	 * Search text taken from the "name" extra and sent as starPOJO.star_name.
	 */
	private String name;
	
	@Override
	protected void initView() {
		super.initView();
		intent = getIntent();
		tvTitle.setText("更多艺人");
		name = intent.getStringExtra("name");
		View v = View.inflate(getApplicationContext(), R.layout.more_arts, null);
		fm.removeAllViews();
		fm.addView(v);
		gridview = (GridView)v.findViewById(R.id.grid_view);
		getData();
	}
	
	private void getData() {
		RequestParams params = new RequestParams();
 		params.addQueryStringParameter("type", "0");
 		params.addQueryStringParameter("starPOJO.star_name", name);
 		HttpUtils http = new HttpUtils();
 		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!searchStarName.action", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				UiUtils.showNet();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressData(responseInfo.result);
			}
		});
	}

	private void progressData(String responseInfo) {
		Gson g = new Gson();
		MoreArtsModelSet mam = g.fromJson(responseInfo, MoreArtsModelSet.class);
		// The reply's state is not checked here; a null listStar yields an empty grid because
		// getCount returns 0.
		MGDAdapter adapter = new MGDAdapter(mam.listStar);
		gridview.setAdapter(adapter);
	}
	
	class MGDAdapter extends BaseAdapter {
		private List<SearchInfoModelSet.ListStarEntity> listStar;
		public MGDAdapter(List<SearchInfoModelSet.ListStarEntity> starPOJO) {
			this.listStar = starPOJO;
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so the grid can be shown with no results.
			return listStar != null ? listStar.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return listStar.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View cached, ViewGroup viewgroup) {
			MGDHolder mh = null;
			// A new item view is inflated only when none is recycled; its child views are looked
			// up once and kept in the holder tag, so reused views skip those lookups.
			if (cached == null) {
				mh = new MGDHolder();
				cached = View.inflate(getApplicationContext(), R.layout.more_arts_item, null);
				mh.lin = (LinearLayout)cached.findViewById(R.id.sear_gd_lin);
				mh.img = (CircleImageView)cached.findViewById(R.id.sear_gd_img);
				mh.tv0 = (TextView)cached.findViewById(R.id.sear_gd_tv0);
				mh.tv1 = (TextView)cached.findViewById(R.id.sear_gd_tv2);
				cached.setTag(mh);
			} else {
				mh = (MGDHolder) cached.getTag();
			}
			// square avatar, three per row
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each side of the avatar is one third of the screen width after subtracting 120; for
			// a width of 1080 that gives (1080 - 120) / 3 = 320.
			lp.width = (UiUtils.getScreenWidth() - 120) / 3;
			lp.height = (UiUtils.getScreenWidth() - 120) / 3;
			mh.img.setLayoutParams(lp);
			// Final so the click listener below can capture this position's entry; a recycled view
			// gets a new listener each time it is bound.
			final SearchInfoModelSet.ListStarEntity lse = listStar.get(position);
			// The icon field is a path appended to the server's base address.
			PicassoUtils.LoadImage("http://203.0.113.1:8080/" + lse.icon, mh.img);
			mh.tv0.setText(lse.star_name);
			mh.tv1.setText(lse.attest_flg);
			mh.lin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MoreArts.this, ArtistDetails.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("star_name", lse.star_name);
					i.putExtra("star_id", lse.star_id);
					startActivity(i);
				}
			});
			return cached;
		}
	}
	
	class MGDHolder {
		CircleImageView img;
		LinearLayout lin;
		TextView tv0;
		TextView tv1;
	}
}
