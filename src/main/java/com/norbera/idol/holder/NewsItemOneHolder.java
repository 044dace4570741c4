/*
 * Holds the views of one news list row that has a title, source, number, message and three image
 * slots. The RecyclerView adapter reads these public fields when it binds a row.
 */
package com.norbera.idol.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;

public class NewsItemOneHolder extends RecyclerView.ViewHolder {

	public TextView news_item_one_title;
	public TextView news_item_one_source;
	public TextView news_item_one_number;
	public TextView news_item_one_msg;
	/**
	 * There are three separate image slots, img0 to img2, and each must be filled or cleared on
	 * its own when binding.
	 */
	public ImageView news_item_one_img0;
	public ImageView news_item_one_img1;
	public ImageView news_item_one_img2;
	/**
	 * This is the row's outer container; findViewById would return null if the inflated layout
	 * lacks this id.
	 */
	public LinearLayout news_item_one_lin;

	/**
	 * Each view is looked up once here, so binding a recycled row needs no more searches.
	 */
	public NewsItemOneHolder(View itemView) {
		super(itemView);
		news_item_one_title = (TextView) itemView.findViewById(R.id.news_item_one_title);
		news_item_one_source = (TextView) itemView.findViewById(R.id.news_item_one_source);
		news_item_one_number = (TextView) itemView.findViewById(R.id.news_item_one_number);
		news_item_one_msg = (TextView) itemView.findViewById(R.id.news_item_one_msg);
		news_item_one_img0 = (ImageView) itemView.findViewById(R.id.news_item_one_img0);
		news_item_one_img1 = (ImageView) itemView.findViewById(R.id.news_item_one_img1);
		news_item_one_img2 = (ImageView) itemView.findViewById(R.id.news_item_one_img2);
		news_item_one_lin = (LinearLayout) itemView.findViewById(R.id.news_item_one_lin);
	}
	

}
