/*
 * Shows an artist's home page: a header with a description, a video grid and a link, sitting above
 * a list of posts of two kinds. createView reads the "id" argument, builds the header from its own
 * layout and calls initData, which POSTs star_id, type 0 and the user id. Only when the JSON reply
 * parses with state "0" does processData copy its three lists into the public fields and call
 * initshowDate to bind the header, the grid and the post list. Taps either open detail activities
 * or move the parent ArtistDetails pager. Each nested adapter reads only the list it is handed.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.ArtDetailsModelSet;
import com.norbera.idol.model.ArtDetailsModelSet.ListSpiritEntity;
import com.norbera.idol.model.ArtDetailsModelSet.ListStarEntity;
import com.norbera.idol.model.ArtDetailsModelSet.ListStarVideoEntity;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.ArtistDetails;
import com.norbera.idol.ui.DynamicDetails;
import com.norbera.idol.ui.VideoSeeding;
import com.norbera.idol.ui.VideoSeedingDynNews;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.MyGridView;

import java.util.List;

public class ArtHomePageNew extends BaseFragment{
	private RecyclerView home_rv_set;
	private RecyclerViewHeader header;
	private TextView homeTv0,workTv0;
	private MyGridView home_gd;
	private TextView home_tv2;
	private LinearLayout layout;
	/**
	 * One Gson instance is reused for every reply parsed by processData.
	 */
	private Gson gson=new Gson();
	private ArtDetailsModelSet adms;
	/**
	 * These three lists are filled only by processData on a state "0" reply, so they stay null
	 * before the reply arrives and after a failed request.
	 */
	public List<ListSpiritEntity> listSpirit;
	public List<ListStarVideoEntity> listStarVideo;
	public List<ListStarEntity> listStar;
	/**
	 * Star id taken from the fragment arguments and sent to the server as star_id.
	 */
	private String id;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.view_home_new, null);
		// The arguments must carry an "id" string, and it is read before any request goes out.
		id=getArguments().getString("id");
		home_rv_set = (RecyclerView) view.findViewById(R.id.home_rv_set);
		home_rv_set.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The header comes from its own layout, so its child views are looked up on the header
		// rather than on the page view. It is joined to the list only later, in initshowDate.
		header = RecyclerViewHeader.fromXml(getActivity(), R.layout.item_view_home);
		header = RecyclerViewHeader.fromXml(getActivity(), R.layout.item_view_home);
		homeTv0 = (TextView) header.findViewById(R.id.home_tv0);
		workTv0 = (TextView) header.findViewById(R.id.home_tv1);
		home_gd = (MyGridView) header.findViewById(R.id.home_gd);
		home_tv2 = (TextView) header.findViewById(R.id.home_tv2);
		layout = (LinearLayout) header.findViewById(R.id.home_laout);
		// The request runs asynchronously, so the views returned here stay empty until the reply
		// reaches the callback.
		initData(id);
		return view;
	}
	private void initData(String star_id) {
		HttpUtils utils =  new HttpUtils();
		RequestParams  params  = new  RequestParams();
		params.addQueryStringParameter("star_id", star_id);
		params.addQueryStringParameter("type", "0");
		// A logged-in user sends the stored user_id, or an empty value if none is stored.
		// Otherwise the key is still sent with an empty value, so the server always receives
		// starPOJO.user_id.
		if(ShareUtils.getBoolean("isLogin")){
			params.addQueryStringParameter("starPOJO.user_id", ShareUtils.getString("user_id", ""));
		}else{
			params.addQueryStringParameter("starPOJO.user_id", "");
		}
		utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/"+"webs!starMessageHome.action", params,
		new RequestCallBack<String>(){
		@Override
		public  void onFailure(HttpException exception, String msg) {
			// There is no retry and no partial binding, so the header and the list stay unbound.
			UiUtils.showNet();
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
		    String result = responseInfo.result;
		    processData(result);
		}
		});
	}
	private void processData(String  result) {
		// The whole reply is parsed into ArtDetailsModelSet. Any state other than "0" leaves the
		// fields and views untouched.
		adms = gson.fromJson(result, ArtDetailsModelSet.class);
		if(adms.state.equals("0")){
			listSpirit = adms.listSpirit;
			listStarVideo=adms.listStarVideo;
			listStar = adms.listStar;
			initshowDate();
		}	
	}
	/**
	 * Binds the parsed fields to the header and the list. The header text comes only from the
	 * first listStar entry, so that list needs at least one entry.
	 */
	private void initshowDate() {
		ListStarEntity le = listStar.get(0);
		homeTv0.setText(le.description);
		// A tap moves the ArtistDetails pager to page index 3, while the home_tv2 listener below
		// moves it to index 1.
		workTv0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArtistDetails.getInstance().getmPager().setCurrentItem(3);	
			}
		});
		home_gd.setAdapter(new MGDAdapter(listStarVideo));
		// position indexes listStarVideo in the same order MGDAdapter uses, so the tapped cell's
		// video_id is sent under the key spirit_id.
		home_gd.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),VideoSeeding.class);
		                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                   intent.putExtra("spirit_id",listStarVideo.get(position).video_id);
		                   startActivity(intent);
			}
		});
		home_tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArtistDetails.getInstance().getmPager().setCurrentItem(1);	
			}
		});
		// The post list adapter gets listSpirit, which holds both picture and video posts.
		DynaMicAdapter   adapter = new DynaMicAdapter(listSpirit);
		home_rv_set.setAdapter(adapter);
		// The header is attached after the layout manager and the adapter have been set on
		// home_rv_set.
		header.attachTo(home_rv_set);
	}
	/**
	 * Does the same binding as initshowDate, but from lists passed in by the caller, which are not
	 * stored in the fields. The grid tap reads the passed listStarVideo, captured as final. It
	 * uses the header views found in createView, so it can run only after createView.
	 */
	public  void initData(final List<ListSpiritEntity> listSpirit,final List<ListStarVideoEntity> listStarVideo,final List<ListStarEntity> listStar ) {
		ListStarEntity le = listStar.get(0);
	    homeTv0.setText(le.description);
	    workTv0.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			ArtistDetails.getInstance().getmPager().setCurrentItem(3);	
		}
	    });
	    home_gd.setAdapter(new MGDAdapter(listStarVideo));
	    home_gd.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(getActivity(),VideoSeeding.class);
	               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	               intent.putExtra("spirit_id",listStarVideo.get(position).video_id);
	               startActivity(intent);
		}
	});
	home_tv2.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			ArtistDetails.getInstance().getmPager().setCurrentItem(1);	
		}
	});
	DynaMicAdapter   adapter = new DynaMicAdapter(listSpirit);
	home_rv_set.setAdapter(adapter);
	header.attachTo(home_rv_set);
}
	
	/**
	 * Grid adapter for the header's video cells. A null list counts as zero items, while getItem
	 * and getView expect a real list.
	 */
	class MGDAdapter extends BaseAdapter{
		private List<ListStarVideoEntity> listStarVideo;
		public MGDAdapter(List<ListStarVideoEntity> listStarVideo){
			this.listStarVideo=listStarVideo;
		}
		@Override
		public int getCount() {
			return listStarVideo==null?0:listStarVideo.size();
		}
		@Override
		public Object getItem(int position) {
			return listStarVideo.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View cv, ViewGroup parent) {
			MgdHolder mh;
			// A new cell inflates its layout and stores its views in a tag. A recycled cell reuses
			// the stored holder, so findViewById runs once per cell.
			if(cv==null){
				mh=new MgdHolder();
				cv=View.inflate(getActivity(), R.layout.home_gd_item, null);
				mh.gdimg=(ImageView) cv.findViewById(R.id.home_gd_img);
				mh.gdtitle=(TextView) cv.findViewById(R.id.home_gd_title);
			    cv.setTag(mh);
			}else{
				mh=(MgdHolder) cv.getTag();
			}
			ListStarVideoEntity   hgm = listStarVideo.get(position);
			mh.gdtitle.setText(hgm.video_description);
			  LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			  // The image height is a third of the screen width less 45. For a width of 1080 that
			  // gives (1080-45)/3 = 345. Fresh params are set on every bind, so recycled cells get
			  // the same size.
			  lp.height=(UiUtils.getScreenWidth()-45)/3;
			  mh.gdimg.setLayoutParams(lp);
			  // video_icon is a path that is appended to the server base address.
			  PicassoUtils.LoadImage("http://203.0.113.10:8080/"+hgm.video_icon, mh.gdimg);
			return cv;
		}
	}
	class MgdHolder{
		ImageView gdimg;
		TextView gdtitle;
	}
	/**
	 * Post list adapter with two row types chosen by getItemViewType: 0 for picture posts and 1
	 * for video posts.
	 */
	class DynaMicAdapter extends Adapter {
		private List<ListSpiritEntity> listSpirit;
		public DynaMicAdapter(List<ListSpiritEntity> listSpirit){
			this.listSpirit=listSpirit;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ViewHolder  holder =null;
			// viewType 0 gets the picture row layout and a DyHolderViewNew. Any other value gets
			// the video row and a DyHolderViewVideo.
			if(viewType==0){
				View  view = LayoutInflater.from(getActivity()).inflate(R.layout.dyn_rv_item_new, parent, false);
				holder = new DyHolderViewNew(view);
			}else{
				View  view = LayoutInflater.from(getActivity()).inflate(R.layout.dyn_rv_item_video, parent, false);
				holder = new DyHolderViewVideo(view);
			}
			return holder;
		}
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			final ListSpiritEntity dmn = listSpirit.get(position);
			// The holder's class, set in onCreateViewHolder, decides which row gets bound.
			if(holder instanceof DyHolderViewNew){//图片
				((DyHolderViewNew) holder).tv0.setText(dmn.create_by);
				((DyHolderViewNew) holder).tv1.setText(dmn.create_time);
				((DyHolderViewNew) holder).tv2.setText(dmn.spirit_name);
				((DyHolderViewNew) holder).tv3.setText(dmn.comment_num+"");
				((DyHolderViewNew) holder).tv4.setText(dmn.praise_num+"");
				PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dmn.spirit_icon, ((DyHolderViewNew) holder).img);	
				// The photo strip is hidden only when all three photos are empty. It is set both
				// ways because holders are reused across rows.
				if(TextUtils.isEmpty(dmn.photo1) && TextUtils.isEmpty(dmn.photo2) && TextUtils.isEmpty(dmn.photo3)){
					((DyHolderViewNew) holder).lin_img.setVisibility(View.GONE);
				}else{
					((DyHolderViewNew) holder).lin_img.setVisibility(View.VISIBLE); 
				}
				int ms = UiUtils.getScreenWidth();
				// Each thumbnail is a third of the width less 30, and setSize makes its height 0.8
				// of that. A width of 1080 gives 350 by 280.
				int big = (ms-30)/3;
				// The existing params objects are changed in place, so each image keeps its other
				// layout settings.
				ViewGroup.LayoutParams lp1 = ((DyHolderViewNew) holder).image1.getLayoutParams();
				ViewGroup.LayoutParams lp2 = ((DyHolderViewNew) holder).image2.getLayoutParams();
				ViewGroup.LayoutParams lp3 = ((DyHolderViewNew) holder).image3.getLayoutParams();
				setSize(lp1,big);
				setSize(lp2,big);
				setSize(lp3,big);
				// Each photo slot is loaded and shown, or hidden, on its own. With only photo1
				// set, one image shows.
				if(!TextUtils.isEmpty(dmn.photo1)){
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dmn.photo1, ((DyHolderViewNew) holder).image1);
					((DyHolderViewNew) holder).image1.setVisibility(View.VISIBLE);
				}else{
					((DyHolderViewNew) holder).image1.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(dmn.photo2)){
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dmn.photo2, ((DyHolderViewNew) holder).image2);
					((DyHolderViewNew) holder).image2.setVisibility(View.VISIBLE);
				}else{
					((DyHolderViewNew) holder).image2.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(dmn.photo3)){
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dmn.photo3, ((DyHolderViewNew) holder).image3);
					((DyHolderViewNew) holder).image3.setVisibility(View.VISIBLE);
				}else{
					((DyHolderViewNew) holder).image3.setVisibility(View.GONE);
				}
				((DyHolderViewNew) holder).new_lin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),DynamicDetails.class);
					           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					           intent.putExtra("article_id",dmn.spirit_id);
					           // Opens the post detail with request code 1001 and passes spirit_id
					           // under the key article_id.
					           startActivityForResult(intent, 1001);
					}
				});
			}else if(holder instanceof DyHolderViewVideo){//视频
				LogUtils.i("dmn.spirit_icon="+dmn.spirit_icon+"   spirit_video="+dmn.spirit_video);
				((DyHolderViewVideo) holder).tv0.setText(dmn.create_by);
				((DyHolderViewVideo) holder).tv1.setText(dmn.create_time);
				((DyHolderViewVideo) holder).tv2.setText(dmn.spirit_name);
				((DyHolderViewVideo) holder).tv3.setText(dmn.comment_num+"");
				((DyHolderViewVideo) holder).tv4.setText(dmn.praise_num+"");
				PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dmn.spirit_icon, ((DyHolderViewVideo) holder).img0);
				// A null or empty spirit_photo hides the whole frame. Otherwise the frame is shown
				// and the photo loaded, again set both ways for reused holders.
				if(dmn.spirit_photo==null || dmn.spirit_photo.length()==0){
					((DyHolderViewVideo) holder).layout.setVisibility(View.GONE);
				}else{
					((DyHolderViewVideo) holder).layout.setVisibility(View.VISIBLE);
					PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dmn.spirit_photo, ((DyHolderViewVideo) holder).img1);
				}
				((DyHolderViewVideo) holder).video_rlv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),VideoSeedingDynNews.class);
                            // The video row opens VideoSeedingDynNews with the post's spirit_id.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("spirit_id",dmn.spirit_id);	
                            startActivity(intent);
					}
				});	
			}
		}
		/**
		 * 设置图片宽高比5:4
		 */
		private void setSize(ViewGroup.LayoutParams ly, int width){			
			ly.width = width;
			// The cast truncates: a width of 351 gives 280.8, which is stored as 280.
			ly.height = (int) (width*0.8);
		}
		@Override
		public int getItemCount() {
			return listSpirit.size();
		}
		@Override
		public int getItemViewType(int position) {
			// spirit_crogary must be non-null. "0" maps to type 0, and any other value maps to 1.
			return listSpirit.get(position).spirit_crogary.equals("0")?0:1;
		}
	}
	/**
	 * Caches the picture-row views, found by id once per holder.
	 */
	class DyHolderViewNew extends RecyclerView.ViewHolder{
		CircleImageView img;
		LinearLayout new_lin;
		TextView tv0;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		private ImageView image1,image2,image3;
        private LinearLayout lin_img;
		public DyHolderViewNew(View itemView) {
			super(itemView);
			new_lin = (LinearLayout) itemView.findViewById(R.id.dyn_laout);
			tv0 = (TextView) itemView.findViewById(R.id.new_tv0);
			tv1 = (TextView) itemView.findViewById(R.id.new_tv1);
			tv2 = (TextView) itemView.findViewById(R.id.new_tv2);
			tv3 = (TextView) itemView.findViewById(R.id.new_tv3);
			tv4 = (TextView) itemView.findViewById(R.id.new_tv4);
			tv5 = (TextView) itemView.findViewById(R.id.new_tv5);
			image1 = (ImageView) itemView.findViewById(R.id.dynamic_det_img1);
			image2 = (ImageView) itemView.findViewById(R.id.dynamic_det_img2);
			image3 = (ImageView) itemView.findViewById(R.id.dynamic_det_img3);
			lin_img = (LinearLayout) itemView.findViewById(R.id.dynamic_img);
			img = (CircleImageView) itemView.findViewById(R.id.new_img);
		}
	}
	/**
	 * Caches the video-row views, where layout is the frame that holds the cover photo.
	 */
	class DyHolderViewVideo extends RecyclerView.ViewHolder{
		FrameLayout layout;
		TextView tv0;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		CircleImageView img0;
		ImageView img1;
		LinearLayout video_rlv;
		public DyHolderViewVideo(View itemView) {
			super(itemView);
			layout = (FrameLayout) itemView.findViewById(R.id.frame_laout);
			tv0 = (TextView) itemView.findViewById(R.id.video_tv0);
			tv1 = (TextView) itemView.findViewById(R.id.video_tv1);
			tv2 = (TextView) itemView.findViewById(R.id.video_tv2);
			tv3 = (TextView) itemView.findViewById(R.id.video_tv3);
			tv4 = (TextView) itemView.findViewById(R.id.video_tv4);
			tv5 = (TextView) itemView.findViewById(R.id.video_tv5);
			img0 = (CircleImageView) itemView.findViewById(R.id.video_img0);
			img1 = (ImageView) itemView.findViewById(R.id.video_img1);
			video_rlv = (LinearLayout) itemView.findViewById(R.id.video_rlv);
		}	
	}
	/**
	 * Grid adapter over an array of image paths, one image per cell. getCount reads data.length,
	 * so the array must be non-null.
	 */
	class GdAdapter extends BaseAdapter{
		private String[] data;
		public GdAdapter(String[]data){
			this.data=data;
		}
		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cv, ViewGroup parent) {
			GdHolder gh;
			if(cv==null){
				gh=new GdHolder();
				cv=View.inflate(getActivity(), R.layout.img_item, null);
				gh.img=(ImageView) cv.findViewById(R.id.img_item);
				cv.setTag(gh);
			}else{
				gh=(GdHolder) cv.getTag();
			}
			  LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			  // The height is (width-20)/3, so a width of 1080 gives 353, and CENTER_CROP fills
			  // that box.
			  lp.height=(UiUtils.getScreenWidth()-20)/3;
			  gh.img.setLayoutParams(lp);
			  gh.img.setScaleType(ScaleType.CENTER_CROP);
			  // An empty path skips the image load.
			  if(!TextUtils.isEmpty(data[position])){
				  PicassoUtils.LoadImage("http://203.0.113.10:8080/"+data[position], gh.img);
			  }
			return cv;
		}	
	}
	class GdHolder{
		ImageView img;
	}
}
