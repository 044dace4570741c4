/*
 * Shows a grid of categories fetched from the server, with a search image above it. createView
 * inflates the layout and calls initView, which sets up fields and views and then starts
 * initData's POST request. On success the JSON becomes a TwoGdModelSet, its list replaces the list
 * field, and a new TwoGdAdapter is attached to the grid. The adapter reads that shared list on
 * every call. Tapping a cell opens ArtClassification for that category, and tapping the image
 * opens SearchInfo.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.TwoGdModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.ArtClassification;
import com.norbera.idol.ui.SearchInfo;
import com.norbera.idol.view.GridViewNew;
import com.norbera.idol.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class Tab_two extends BaseFragment implements View.OnClickListener {

	private GridViewNew gd;
	private ImageView img;
	/**
	 * Starts empty and is replaced whole by the response list. TwoGdAdapter reads this field
	 * directly, so getCount and getView always see the latest response.
	 */
	private List<TwoGdModelSet.TwoGdModel> list;
	/**
	 * getView picks the icon by grid position, not by category; from the ninth category on the
	 * icons repeat.
	 */
	private int[] inits = { R.mipmap.image1, R.mipmap.image2, R.mipmap.image4,
			R.mipmap.image3, R.mipmap.image5, R.mipmap.image6,
			R.mipmap.image7, R.mipmap.image8 };
	private HttpUtils utils;
	private Gson gson;
	/**
	 * A single Intent is reused for every search-image click; onClick sets its target class again
	 * each time before starting it.
	 */
	private Intent intent;


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
		View view = View.inflate(getContext(), R.layout.view_fg_two, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		intent = new Intent();
		utils = new HttpUtils();
		gson = new Gson();
		list = new ArrayList<>();
		gd = (GridViewNew) view.findViewById(R.id.two_gd);
		img = (ImageView) view.findViewById(R.id.two_img);
		img.setOnClickListener(this);
		// This must run after gd is assigned, because the success callback calls gd.setAdapter.
		initData();
	}

	private void initData() {
		HttpUtils utils = new HttpUtils();
		LogUtils.i("searchCrogary=1");
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchCrogary.action",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						TwoGdModelSet tms = gson.fromJson(responseInfo.result,
								TwoGdModelSet.class);
						// On each success the old list is dropped and a new adapter is built. If
						// the request fails, the grid keeps whatever adapter it had, or none.
						list = tms.getList();
						gd.setAdapter(new TwoGdAdapter());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						UiUtils.showNet();
					}
				});
	}

	class TwoGdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cv, ViewGroup parent) {
			final MyHolder mh;
			// The holder is created only when a new cell is inflated and is kept in the view's
			// tag, so recycled cells skip the findViewById lookups.
			if (cv == null) {
				mh = new MyHolder();
				cv = View.inflate(getActivity(), R.layout.two_gd_item, null);
				mh.img = (RoundImageView) cv.findViewById(R.id.two_gd_item_img);
				mh.lable = (TextView) cv.findViewById(R.id.two_gd_item_lable);
				mh.lin = (LinearLayout) cv.findViewById(R.id.two_gd_item_lin);
				cv.setTag(mh);
			} else {
				mh = (MyHolder) cv.getTag();
			}
			// Cells show the list in reverse order. With 5 categories, position 0 shows index 4
			// and position 4 shows index 0.
			final TwoGdModelSet.TwoGdModel tgm = list.get(list.size() - position - 1);
			// For example, position 8 gives 8 % 8 = 0 and so shows image1 again.
			mh.img.setImageResource(inits[position % inits.length]);
			mh.lable.setText(tgm.getSort_name());
			// The listener is set on every call, so a recycled cell opens the category it now
			// shows and not the one it was first built for.
			mh.lin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ArtClassification.class);
					// NEW_TASK is set on this Intent; it is the only Intent here that sets flags.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("TITLE", tgm.getSort_name());
					intent.putExtra("sort_id", tgm.getSort_id());
					startActivity(intent);
				}
			});
			return cv;
		}
	}

	class MyHolder {
		RoundImageView img;
		TextView lable;
		LinearLayout lin;
	}

	@Override
	public void onClick(View v) {
		// Only the search image is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.two_img:
			intent.setClass(getActivity(), SearchInfo.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
