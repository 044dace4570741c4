/*
 * Shows the signed-in user's followed stars in a list, and lets each row be unfollowed or followed
 * again in place. initView places the layout into the base activity's container and calls getData,
 * which posts the stored user_id. processData parses the reply into the shared data list, marks
 * every entry followed, and only then creates and attaches RVAdapter. The adapter binds rows from
 * that same list, and each row's button sends a delete or add request chosen by the entry's flag,
 * flips the flag on success and redraws all rows.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.ConcernModleSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.Dividerlios;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyConcern extends BaseActivity implements View.OnClickListener,
		OnRecyclerListener {

	/**
	 * Root of the view_concern layout, inflated once and placed into the base container fm.
	 */
	private View view;

	/**
	 * One HTTP client shared by the initial load and by every row's follow or unfollow request
	 * through MyConcern.this.utils.
	 */
	private HttpUtils utils;

	private RVAdapter adapter;

	private boolean isChoose = true;

	private RecyclerView rv;

	/**
	 * Filled by processData and read directly by RVAdapter; each entry's choose flag is that row's
	 * follow state, and the button callbacks change it.
	 */
	private List<ConcernModleSet.ConcernModle> data;

	@Override
	protected void initView() {
		super.initView();

		// Inflated without a parent; it is attached only by the fm.addView call below.
		view = View.inflate(getApplicationContext(), R.layout.view_concern,
				null);
		utils = new HttpUtils();
		rv = (RecyclerView) view.findViewById(R.id.con_rv);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(new LinearLayoutManager(this));
		Dividerlios divider = new Dividerlios(this);
		rv.addItemDecoration(divider);
		tvBack.setOnClickListener(this);
		tvTitle.setText("我的关注");

		// Clearing the container first leaves only this screen's layout inside it.
		fm.removeAllViews();
		fm.addView(view);

		// The list loads only here, once per initView, so it is not refetched when the user comes
		// back to this screen.
		getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// The user id comes from shared preferences, with an empty string sent when none is
		// stored.
		params.addQueryStringParameter("userStarPOJO.user_id",
				ShareUtils.getString("user_id", ""));
		utils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/webs!searchUserStar.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("searchUserStar=" + responseInfo.result);
						// Only a successful reply reaches processData; on failure a network
						// message is shown and no adapter is attached.
						processData(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						UiUtils.showNet();
					}
				});
	}

	private void processData(String result) {
		Gson gson = new Gson();
		// Gson maps the JSON reply onto ConcernModleSet, whose list field holds the followed
		// stars.
		ConcernModleSet ams = gson.fromJson(result, ConcernModleSet.class);
		data = ams.list;
		// The server returns only stars the user follows, so each entry starts as followed;
		// binding and the button both read this flag.
		for (ConcernModleSet.ConcernModle cm : data) {
			cm.setChoose(true);	// 列出的都已关注
		}

		// The adapter is built after data is assigned because getItemCount reads data.size().
		adapter = new RVAdapter(this);
		rv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nav_bar_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Binds rows straight from the outer data list, so changing an entry's flag and calling
	 * notifyDataSetChanged is enough to redraw that row.
	 */
	class RVAdapter extends RecyclerView.Adapter {

		private OnRecyclerListener listener;

		public RVAdapter(OnRecyclerListener listener) {
			this.listener = listener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.view_concern_item, parent, false);
			return new MyHolderView(view);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			// The entry is captured as final so the click callbacks still act on this star even if
			// the holder is later reused for another row.
			final ConcernModleSet.ConcernModle cm = data.get(position);

			if (holder instanceof MyHolderView) {
				((MyHolderView) holder).itemtv0.setText(cm.star_name);
				((MyHolderView) holder).itemtv2.setText(cm.sort_name);
				// 按各自的关注状态显示：取消后行再绑定时仍是“关注”
				Drawable drawable = cm.isChoose() ? null : getResources().getDrawable(R.mipmap.jihao);
				// Only unfollowed rows get the plus icon; setCompoundDrawables draws with the
				// bounds already on the drawable, so they are set to its natural size first.
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				}
				((MyHolderView) holder).itemtv3.setCompoundDrawables(drawable, null, null, null);
				((MyHolderView) holder).itemtv3.setText(cm.isChoose() ? "已关注" : "关注");
				((MyHolderView) holder).itemtv3.setTag(position);
				// The entry's icon is a relative path joined to the server base address.
				PicassoUtils.LoadImage("http://203.0.113.10:8080/" + cm.icon,
						((MyHolderView) holder).imgitem);

				((MyHolderView) holder).concern_item_lin
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Opens the star's detail screen, passing star_id and star_name as
								// extras.
								Intent intent = new Intent(MyConcern.this,
										ArtistDetails.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("star_id", cm.star_id);
								intent.putExtra("star_name", cm.star_name);
								startActivity(intent);
							}
						});
			}

			((MyHolderView) holder).itemtv3
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The flag picks the request: a followed row sends delete, an
							// unfollowed row sends add, both with the star and user ids.
							if (cm.isChoose()) {
								RequestParams params = new RequestParams();
								params.addQueryStringParameter(
										"userStarPOJO.star_id", cm.star_id);
								params.addQueryStringParameter(
										"userStarPOJO.user_id",
										ShareUtils.getString("user_id", ""));
								MyConcern.this.utils.send(
										HttpRequest.HttpMethod.POST,
										"http://203.0.113.10:8080/webs!delUserStar.action",
										params,
										new RequestCallBack<String>() {

											@Override
											public void onFailure(
													HttpException e,
													String s) {
												UiUtils.showNet();
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												LogUtils.i("----"
														+ responseInfo.result);
												String result = responseInfo.result;
												try {
													// Only a state of "0" counts as success; any other
													// state leaves the row as it was, and an unparsable
													// reply is just printed.
													if (new JSONObject(result)
															.getString("state")
															.equals("0")) {

														// The holder is updated at once for quick feedback,
														// then the flag is cleared and every row is rebound
														// from its own entry's flag.
														Drawable drawable = getResources()
																.getDrawable(
																		R.mipmap.jihao);
														drawable.setBounds(
																0,
																0,
																drawable.getMinimumWidth(),
																drawable.getMinimumHeight());
														((MyHolderView) holder).itemtv3
																.setCompoundDrawables(
																		drawable,
																		null,
																		null,
																		null);
														((MyHolderView) holder).itemtv3
																.setText("关注");
														cm.setChoose(false);
														// If this holder now shows another star, the rebind
														// corrects it, because labels come from each entry's
														// flag and not from the holder.
														notifyDataSetChanged();	// 行已换给别的明星时按状态重画
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}

											}
										});
							} else {
								RequestParams params = new RequestParams();
								params.addQueryStringParameter(
										"userStarPOJO.star_id", cm.star_id);
								params.addQueryStringParameter(
										"userStarPOJO.user_id",
										ShareUtils.getString("user_id", ""));
								MyConcern.this.utils.send(
										HttpRequest.HttpMethod.POST,
										"http://203.0.113.10:8080/webs!addUserStar.action",
										params,
										new RequestCallBack<String>() {

											@Override
											public void onFailure(
													HttpException e,
													String s) {
												UiUtils.showNet();
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												LogUtils.i("----"
														+ responseInfo.result);
												String result = responseInfo.result;
												try {
													if (new JSONObject(result)
															.getString("state")
															.equals("0")) {
														((MyHolderView) holder).itemtv3
																.setCompoundDrawables(
																		null,
																		null,
																		null,
																		null);
														((MyHolderView) holder).itemtv3
																.setText("已关注");
														// On success the mirror of the unfollow path runs:
														// the flag turns true, and rebinding shows "已关注"
														// with no icon.
														cm.setChoose(true);
														notifyDataSetChanged();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}

											}
										});

							}
						}
					});
		}

		@Override
		public int getItemCount() {
			// Logs the count on every call; data must already be set when the adapter asks.
			LogUtils.i("---" + data.size() + "----");
			return data.size();
		}
	}

	@Override
	public void onItemClick(int position) {

	}

	/**
	 * Caches a row's child views, looked up once when the row is inflated.
	 */
	class MyHolderView extends RecyclerView.ViewHolder {
		CircleImageView imgitem;
		TextView itemtv0;
		TextView itemtv2;
		TextView itemtv3;
		LinearLayout concern_item_lin;

		public MyHolderView(View itemView) {
			super(itemView);
			concern_item_lin = (LinearLayout) itemView
					.findViewById(R.id.concern_item_lin);
			imgitem = (CircleImageView) itemView.findViewById(R.id.con_itemimg);
			itemtv0 = (TextView) itemView.findViewById(R.id.con_itemname);
			itemtv2 = (TextView) itemView.findViewById(R.id.con_itemnumber);
			// itemtv3 is the follow button whose text and icon reflect the entry's flag.
			itemtv3 = (TextView) itemView.findViewById(R.id.con_cancel);
		}
	}

}
