/*
 * Holds the views of a news list row with one image plus title, source, number and message. The
 * RecyclerView adapter fills these public fields when binding.
 */
package com.norbera.idol.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;

public class NewsItemThrHolder extends RecyclerView.ViewHolder {

	public ImageView news_item_thr_img;
	public TextView news_item_thr_title;
	public TextView news_item_thr_source;
	public TextView news_item_thr_number;
	public TextView news_item_thr_msg;
	/**
	 * This is the row's container layout; the adapter can hang row-level handling on it.
	 */
	public LinearLayout news_item_thr_lin;
	
	
	/**
	 * The lookups run once per inflated row; ids missing from the layout leave the matching field
	 * null.
	 */
	public NewsItemThrHolder(View itemView) {
		super(itemView);
		news_item_thr_img = (ImageView) itemView.findViewById(R.id.news_item_thr_img);
		news_item_thr_title = (TextView) itemView.findViewById(R.id.news_item_thr_title);
		news_item_thr_source = (TextView) itemView.findViewById(R.id.news_item_thr_source);
		news_item_thr_number = (TextView) itemView.findViewById(R.id.news_item_thr_number);
		news_item_thr_msg = (TextView) itemView.findViewById(R.id.news_item_thr_msg);
		news_item_thr_lin = (LinearLayout) itemView.findViewById(R.id.news_item_thr_lin);
	}

}
