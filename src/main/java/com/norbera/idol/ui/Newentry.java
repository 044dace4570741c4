/*
 * Lists newly added stars and lets a signed-in user follow or unfollow each one. The list is
 * refetched on every onResume, sending the stored user_id when logged in and an empty one
 * otherwise. processData accepts only replies with state "0", and either creates the adapter or
 * hands it the new list. Each row's look comes from its entry's state string, where "2" means
 * followed. The row button calls addUserStar, which asks logged-out users to log in or posts add
 * or delete; processUser then flips the entry between "2" and "3" on success.
 */
package com.norbera.idol.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.norbera.idol.model.EntryModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Newentry extends BaseActivity {

	private RecyclerView rv;

	/**
	 * Current entries, shared with the adapter; processUser finds an entry by its position in this
	 * list.
	 */
	private List<EntryModelSet.EntryModel> list;

	/**
	 * Stays null until the first accepted reply, which tells processData whether to create the
	 * adapter or refresh it.
	 */
	private EnterAdapter adapter = null;

	private HttpUtils utils;

	@Override
	protected void initView() {
		super.initView();

		tvTitle.setText("最新入驻");
		// xUtils client created with a 15000 ms timeout, used by both the list load and the follow
		// requests.
		utils = new HttpUtils(15000);

		View view = View
				.inflate(getApplicationContext(), R.layout.view_entry, null);
		rv = (RecyclerView) view.findViewById(R.id.entry_rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		fm.removeAllViews();
		fm.addView(view);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching here means that coming back from Login or a detail screen shows current
		// follow states.
		getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// A logged-out user still gets the list, requested with an empty user id.
		if (ShareUtils.getBoolean("isLogin")) {
			params.addQueryStringParameter("starPOJO.user_id",
					ShareUtils.getString("user_id", ""));

		} else {
			params.addQueryStringParameter("starPOJO.user_id", "");
		}
		utils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/webs!searchStarNew.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("searchStarnew=" + responseInfo.result);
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
		EntryModelSet ems = gson.fromJson(result, EntryModelSet.class);
		// Any state other than "0" leaves the current list and adapter as they were.
		if (ems.state.equals("0")) {
			list = ems.list;
			if (adapter == null) {
				adapter = new EnterAdapter(list);
				rv.setAdapter(adapter);
			} else {
				// The adapter keeps its own list reference, so it is replaced before notifying;
				// afterwards both fields point to the same list.
				adapter.list = list;
				adapter.notifyDataSetChanged();
			}
		}
	}

	class EnterAdapter extends RecyclerView.Adapter {
		private List<EntryModelSet.EntryModel> list;

		public EnterAdapter(List<EntryModelSet.EntryModel> list) {
			this.list = list;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(Newentry.this).inflate(
					R.layout.view_entry_item, parent, false);
			return new EntryViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The bound position is kept so processUser can find this entry when the reply
			// arrives.
			final int tag = position;
			if(holder instanceof EntryViewHolder){
				final EntryModelSet.EntryModel em = list.get(position);
				((EntryViewHolder) holder).tv0.setText(em.star_name);
				((EntryViewHolder) holder).tv1.setText(em.sort_name);

				// State "2" shows "已关注" with no icon; any other state shows "关注" with the plus
				// icon sized to its natural bounds.
				if (em.getState().equals("2")) {
					((EntryViewHolder) holder).tv2.setCompoundDrawables(null, null,
							null, null);
					((EntryViewHolder) holder).tv2.setText("已关注");
				} else {
					Drawable drawable = getResources().getDrawable(R.mipmap.jihao);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					((EntryViewHolder) holder).tv2.setCompoundDrawables(drawable,
							null, null, null);
					((EntryViewHolder) holder).tv2.setText("关注");
				}

				PicassoUtils.LoadImage("http://203.0.113.10:8080/"+em.icon, ((EntryViewHolder)holder).img);

				((EntryViewHolder) holder).tv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passing the entry's current state lets addUserStar choose delete for "2"
						// and add otherwise.
						addUserStar(em.star_id, tag, em.getState());
					}
				});
				((EntryViewHolder) holder).rel_entry.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Newentry.this, ArtistDetails.class);
						
						intent.putExtra("star_id", em.star_id);
						intent.putExtra("star_name", em.star_name);
						startActivity(intent);
					}
				});
			}

		}
		
		

		@Override
		public int getItemCount() {
			return list.size();
		}
	}

	class EntryViewHolder extends RecyclerView.ViewHolder {
		CircleImageView img;
		TextView tv0;
		TextView tv1;
		TextView tv2;
		RelativeLayout rel_entry;

		public EntryViewHolder(View itemView) {
			super(itemView);
			rel_entry = (RelativeLayout) itemView.findViewById(R.id.rel_entry);
			img = (CircleImageView) itemView.findViewById(R.id.rv_tryimg);
			tv0 = (TextView) itemView.findViewById(R.id.rv_entrytv0);
			tv1 = (TextView) itemView.findViewById(R.id.rv_entrytv1);
			tv2 = (TextView) itemView.findViewById(R.id.rv_entrytv2);
		}
	}

	/**
	 * Logged-in users get a POST to the delete or add endpoint with the star and user ids;
	 * logged-out users get a dialog offering to open Login or dismiss.
	 */
	private void addUserStar(String star_id, final int position,
			final String state) {
		if (ShareUtils.getBoolean("isLogin")) {
			RequestParams params = new RequestParams();
			String UrlPath;
			// Only "2" counts as followed, so any other state, including "3" after an unfollow,
			// sends an add.
			if (state.equals("2")) {
				UrlPath = "http://203.0.113.10:8080/webs!delUserStar.action";
			} else {
				UrlPath = "http://203.0.113.10:8080/webs!addUserStar.action";
			}
			params.addQueryStringParameter("userStarPOJO.star_id", star_id);
			params.addQueryStringParameter("userStarPOJO.user_id",
					ShareUtils.getString("user_id", ""));
			utils.send(HttpRequest.HttpMethod.POST, UrlPath, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							processUser(responseInfo.result, position);
						}

						@Override
						public void onFailure(HttpException e, String s) {
							UiUtils.showNet();
						}
					});
		} else {
			new AlertDialog.Builder(this).setMessage("您还没有登录！")
					.setPositiveButton("马上登录", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(Newentry.this,
									Login.class);
							startActivity(intent);
						}
					}).setNegativeButton("暂不登录", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
	}

	/**
	 * Reads the entry's state when the reply arrives: on success "2" becomes "3" and anything else
	 * becomes "2", then all rows rebind. For example, a followed star at position 4 with success
	 * turns to "3" and shows the follow icon. On failure the toast names whichever action that
	 * state implies.
	 */
	private void processUser(String result, final int position) {
		LogUtils.i("addUserStatr=" + result);
		try {
			if (new JSONObject(result).getString("state").equals("0")) {
				if (list.get(position).getState().equals("2")) {
					list.get(position).setState("3");
					adapter.notifyDataSetChanged();
				} else {
					list.get(position).setState("2");
					adapter.notifyDataSetChanged();
				}
			} else {
				if (list.get(position).getState().equals("2")) {
					UiUtils.showToast("取消关注失败");
				} else {
					UiUtils.showToast("添加关注失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
