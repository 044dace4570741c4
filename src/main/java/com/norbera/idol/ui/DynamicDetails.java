/*
 * Shows one post with its author, time, text, up to three photos, like state and comments, and
 * lets a logged-in user like it or comment. initView wires the views. onResume calls getData,
 * which posts article_id, plus user_id when logged in. processData parses the reply with Gson into
 * DynaDetailsModelSet. The isPraise field ties processData, dianzanM and processSuc together: it
 * picks the add or delete endpoint and is flipped only after the server returns state "0". A
 * successful comment calls getData again so the list and count refresh.
 */
package com.norbera.idol.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.norbera.idol.model.DynaDetailsModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.ClearEditText;
import com.norbera.idol.view.FullLinearLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetails extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Taken from the intent in initView and sent as the post id in every request.
	 */
	private String article_id;
	private CircleImageView img0;
	private ImageView img1,img2,img3;
	private TextView tv0,tv1,tv2,tv3;
	private RecyclerView rlv;
	private ClearEditText et;
	private Button btn;
	private ImageButton dianzan_btn;
	private LinearLayout lin_img;
	
	@Override
	protected void initView() {
		super.initView();
		tvTitle.setText("动态详情");
		article_id = getIntent().getStringExtra("article_id");
		View view = View.inflate(getApplicationContext(), R.layout.dynaview_details, null);
		fm.removeAllViews();
		fm.addView(view);
		
		tv0 = (TextView) view.findViewById(R.id.new_det_tv0);
		tv1 = (TextView) view.findViewById(R.id.new_det_tv1);
		tv2 = (TextView) view.findViewById(R.id.new_det_tv2);
		tv3 = (TextView) view.findViewById(R.id.new_det_tv3);
		img1 = (ImageView) view.findViewById(R.id.new_det_img1);
		img2 = (ImageView) view.findViewById(R.id.new_det_img2);
		img3 = (ImageView) view.findViewById(R.id.new_det_img3);
		dianzan_btn = (ImageButton) view.findViewById(R.id.dianzan_btn);
		lin_img = (LinearLayout) view.findViewById(R.id.lin_img);
		
		img0 = (CircleImageView) view.findViewById(R.id.new_det_img0);
		rlv = (RecyclerView) view.findViewById(R.id.new_det_rlv);
		FullLinearLayout fullLinearLayout = new FullLinearLayout(this, OrientationHelper.VERTICAL);
		rlv.setLayoutManager(fullLinearLayout);
		et = (ClearEditText) view.findViewById(R.id.news_et);
		btn = (Button) view.findViewById(R.id.news_btn);
		dianzan_btn = (ImageButton) view.findViewById(R.id.dianzan_btn);
		
		btn.setOnClickListener(this);
		dianzan_btn.setOnClickListener(this);
		
		// The send button and the like button share one spot. While the comment box has focus only
		// send shows, and clearing focus brings the like button back.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					btn.setVisibility(View.VISIBLE);
					dianzan_btn.setVisibility(View.GONE);
				}else{
					btn.setVisibility(View.GONE);
					dianzan_btn.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in initView reloads the post each time the screen resumes, for
		// example after returning from Login, so the like icon matches the current login.
		getData();
	}
	
	private void getData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("spiritPOJO.spirit_id", article_id);
		
		// user_id is added only when logged in, which matches processData reading is_praise only
		// in that case.
		if(ShareUtils.getBoolean("isLogin")){
			
			params.addQueryStringParameter("user_id", ShareUtils.getString("user_id", ""));
			
		}
		
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchSpiritOne.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result);
			}
		});
		
		
	}
	/**
	 * True when the current user has liked the post. processData sets it from the reply,
	 * processSuc flips it, and dianzanM reads it to choose the endpoint.
	 */
	private boolean isPraise;
	/**
	 * The like icon is set first from the login state. The post fields and comments are filled
	 * only when state is "0".
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void processData(String result) {
		LogUtils.i("searchSpiritOne==="+result);
		
		Gson gson = new Gson();
		DynaDetailsModelSet ddms = gson.fromJson(result, DynaDetailsModelSet.class);
		
		if(ShareUtils.getBoolean("isLogin")){
			// Any is_praise value containing "no" counts as not liked, and everything else shows
			// the liked icon.
			if(ddms.is_praise.contains("no")){
				isPraise = false;
				dianzan_btn.setImageDrawable(getResources().getDrawable(R.mipmap.dianzhan));
			}else{
				isPraise = true;
				dianzan_btn.setImageDrawable(getResources().getDrawable(R.mipmap.dianzhan1));
			}
		}else{
			isPraise = false;
			dianzan_btn.setImageDrawable(getResources().getDrawable(R.mipmap.dianzhan));
		}
		
		if(ddms.state.equals("0")){
			// Only the first list entry is shown; an empty list leaves the header views untouched.
			if(ddms.list.size()>0){
				DynaDetailsModelSet.DynaDetaEntity dde = ddms.list.get(0);
				// Image paths in the reply are relative and are prefixed with the server base
				// before loading.
				PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dde.spirit_icon, img0);
				tv0.setText(dde.create_by);
				tv1.setText(dde.create_time);
				tv2.setText(dde.spirit_name);
				
				// The photo row is hidden only when all three photo fields are empty.
				if(TextUtils.isEmpty(dde.photo1)&&TextUtils.isEmpty(dde.photo2)&&TextUtils.isEmpty(dde.photo3)){
					lin_img.setVisibility(View.GONE);
				}else{
					lin_img.setVisibility(View.VISIBLE);
				}
				
				
				int screenWidth = UiUtils.getScreenWidth();
				// Three equal tiles share the screen width less 30 px. For example, a width of
				// 1080 gives (1080-30)/3 = 350, and setSize then makes each tile 350 by 280.
				int bigWidth = (screenWidth-30)/3;
				
				ViewGroup.LayoutParams lp1 = img1.getLayoutParams();
				ViewGroup.LayoutParams lp2 = img2.getLayoutParams();
				ViewGroup.LayoutParams lp3 = img3.getLayoutParams();
				
				setSize(lp1, bigWidth);
				setSize(lp2, bigWidth);
				setSize(lp3, bigWidth);
				
				if(!TextUtils.isEmpty(dde.photo1)){
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dde.photo1, img1);
				}else{
					// A missing photo sets its tile to GONE, which removes it from the layout
					// instead of leaving an empty box.
					img1.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(dde.photo2)){
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dde.photo2, img2);
				}else{
					img2.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(dde.photo3)){
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dde.photo3, img3);
				}else{
					img3.setVisibility(View.GONE);
				}
				
				
				
			}
			
			// The count is the list size, so four comments show 评论数(4). With none, the text is set
			// to zero and no adapter is attached.
			if(ddms.listComment.size()>0){
				
				tv3.setText("评论数("+ddms.listComment.size()+")");
				
				rlv.setAdapter(new CommentAdapter(ddms.listComment));
			}else{
				
				tv3.setText("评论数(0)");
				
			}
			
		}
		
		
	}

	/**
	 * The height is 80% of the width, truncated to int; for example, 350 gives 280. The params
	 * objects are changed in place.
	 */
	private void setSize(ViewGroup.LayoutParams lp,int width) {
		lp.width = width;
		lp.height = (int) (width*0.8);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.news_btn:
			// A logged-out user is sent to Login instead, and the typed text stays in the box.
			String msg = et.getText().toString();
			if(ShareUtils.getBoolean("isLogin")){
				sendMsg(msg);
			}else{
				Intent intent = new Intent(DynamicDetails.this,Login.class);
				startActivity(intent);
			}
			break;
		case R.id.dianzan_btn:
			 if(ShareUtils.getBoolean("isLogin")){
				 dianzanM();
				}else{
					Intent intent = new Intent(DynamicDetails.this,Login.class);
					startActivity(intent);
				}
			
			
			break;
		}
		
	}
	

	/**
	 * When the post is already liked this calls the delete endpoint, and otherwise the add
	 * endpoint. The icon is not changed here, so a failed request leaves isPraise and the icon as
	 * they were.
	 */
	private void dianzanM() {
		HttpUtils utils = new HttpUtils();
		
		RequestParams params = new RequestParams();
		
		String strUrl;
		
		if(isPraise){
			strUrl = "http://203.0.113.10:8080/webs!delSpiritPraise.action";
		}else{
			strUrl = "http://203.0.113.10:8080/webs!addSpiritPraise.action";
		}
		params.addQueryStringParameter("spiritPraisePOJO.spirit_id", article_id);
		params.addQueryStringParameter("spiritPraisePOJO.user_id", ShareUtils.getString("user_id", ""));
		utils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("addSpiritPraise="+responseInfo.result);
				
				processSuc(responseInfo.result);
			}
		});
		
		
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void processSuc(String result) {
		// isPraise and its icon are flipped only on state "0". A malformed reply is only printed.
		try {
			JSONObject json = new JSONObject(result);
			String state = json.getString("state");
			if(state.equals("0")){
				if(isPraise){
					isPraise = false;
					dianzan_btn.setImageDrawable(getResources().getDrawable(R.mipmap.dianzhan));
				}else{
					isPraise = true;
					dianzan_btn.setImageDrawable(getResources().getDrawable(R.mipmap.dianzhan1));
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void sendMsg(String msg){
		// Empty text sends nothing and only resets the box. Clearing focus fires the focus
		// listener, which brings the like button back. Whitespace-only text is not empty here and
		// is sent.
		if(TextUtils.isEmpty(msg)){
			et.setText(null);
			et.clearFocus();
		}else{
			HttpUtils utils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("spiritCommentPOJO.content", msg);
			params.addQueryStringParameter("spiritCommentPOJO.spirit_id", article_id);
			params.addQueryStringParameter("spiritCommentPOJO.user_id",ShareUtils.getString("user_id", ""));
			
			utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!addSpiritComment.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.i("addSpiritComment="+responseInfo.result);
					
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						String state = json.getString("state");
						if(state.equals("0")){
							UiUtils.showToast("评论成功");
							et.setText(null);
							et.clearFocus();
							// The full post is reloaded so the new comment and updated count
							// appear.
							getData();
						}else{
							UiUtils.showToast("评论失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Binds each comment entry to a comment_item row. It holds the reply's list by reference and
	 * never changes it.
	 */
	class CommentAdapter extends RecyclerView.Adapter{
		private List<DynaDetailsModelSet.DynaDetaCommentEntity> listComment;
		
		public CommentAdapter(List<DynaDetailsModelSet.DynaDetaCommentEntity> listComment){
			this.listComment = listComment;
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(DynamicDetails.this).inflate(R.layout.comment_item, parent, false);
			
			return new CommentHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			DynaDetailsModelSet.DynaDetaCommentEntity dce = listComment.get(position);
			
			// onCreateViewHolder only ever creates CommentHolder, so this check passes for every
			// row.
			if(holder instanceof CommentHolder){
				((CommentHolder)holder).tv0.setText(dce.user_name);
				((CommentHolder)holder).tv1.setText(dce.create_time);
				((CommentHolder)holder).tv2.setText(dce.content);
				// Avatar paths are relative like the post images and use the same server prefix.
				PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dce.user_icon, ((CommentHolder)holder).cimg);
			}
			
		}

		@Override
		public int getItemCount() {
			return listComment.size();
		}
		
	}
	
	/**
	 * Looks up the avatar and the three text views of a row once, so binding does not repeat
	 * findViewById.
	 */
	class CommentHolder extends RecyclerView.ViewHolder{
		
		CircleImageView cimg;
		TextView tv0;
		TextView tv1;
		TextView tv2;
		
		public CommentHolder(View itemView) {
			super(itemView);
			cimg = (CircleImageView) itemView.findViewById(R.id.comment_img);
			tv0 = (TextView) itemView.findViewById(R.id.comment_name);
			tv1 = (TextView) itemView.findViewById(R.id.comment_time);
			tv2 = (TextView) itemView.findViewById(R.id.comment_content);
		}
	}
}
