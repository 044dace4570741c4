/*
 * Builds a fixed home page with no network fetch. It inflates view_homepage, finds the grid, the
 * list and three text views, and fills the grid with twelve locally built entries that share one
 * image address and carry numbered titles. The fragment itself is the click listener for two of
 * the text views, and onClick tells them apart by view id.
 */
package com.norbera.idol.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.model.HomeGdModelSet.HomeGdModel;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ArtHomepage extends BaseFragment implements OnClickListener {
	private RecyclerView mrv;
	private MyGridView mgd;
    private List<HomeGdModel> data;
	private TextView tv0;
	private TextView tv1;
	private TextView tv2;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getContext(), R.layout.view_homepage, null);
		initView(view);
		return view;
	}
	private void initView(View view) {
		mgd = (MyGridView) view.findViewById(R.id.home_gd);
		mrv = (RecyclerView) view.findViewById(R.id.home_rv);
		tv0 = (TextView) view.findViewById(R.id.home_tv0);
		tv1 = (TextView) view.findViewById(R.id.home_tv1);
		tv2 = (TextView) view.findViewById(R.id.home_tv2);
		// Both text views share this fragment as their listener, so onClick must switch on the
		// view id.
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		initData();
	}
	private void initData() {
	    data = new ArrayList<>();	  
		// Builds twelve entries, each with the same image address and the index 0 to 11 appended
		// to its title.
		for(int i=0;i<12;i++){
			HomeGdModel  hgm = new HomeGdModel("http://img.lanrentuku.com/img/allimg/1604/14603400449013.jpg","标题"+i);
			data.add(hgm);
		}
		mgd.setAdapter(new HomeAdapter(data));
	}
	class HomeAdapter extends BaseAdapter{
		private List<HomeGdModel> data;
		public HomeAdapter(List<HomeGdModel> data){
			this.data=data;
		}
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View cv, ViewGroup parent) {
			MgdHolder mh;
			// A new cell inflates its layout and keeps its views in a tag, while a recycled cell
			// reuses that holder.
			if(cv==null){
				mh=new MgdHolder();
				cv=View.inflate(getActivity(), R.layout.home_gd_item, null);
				mh.gdimg=(ImageView) cv.findViewById(R.id.home_gd_img);
				mh.gdtitle=(TextView) cv.findViewById(R.id.home_gd_title);
			    cv.setTag(mh);
			}else{
				mh=(MgdHolder) cv.getTag();
			}
			HomeGdModel   hgm = data.get(position);
			mh.gdtitle.setText(hgm.title);
			  LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			  // A width of 1080 gives (1080-20)/3 = 353, since the integer division drops the
			  // remainder.
			  lp.height=(UiUtils.getScreenWidth()-20)/3;
			  mh.gdimg.setLayoutParams(lp);
			  PicassoUtils.LoadImage(hgm.imgUrl, mh.gdimg);
			return cv;
		}
	}
	class MgdHolder{
		ImageView gdimg;
		TextView gdtitle;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_tv1:
			break;
		case R.id.home_tv2:
			break;
		}
	}
}
