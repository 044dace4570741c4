/*
 * Holds the views of a news list row whose pictures sit in a grid rather than fixed image slots,
 * plus title, source, number and message. Adapters bind through these public fields.
 */
package com.norbera.idol.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.view.MyGridView;

public class NewsItemTwoHolder extends RecyclerView.ViewHolder {

	public TextView news_item_two_title;
	public TextView news_item_two_source;
	public TextView news_item_two_number;
	public TextView news_item_two_msg;
	/**
	 * This grid takes the place of fixed ImageViews, so a row can show a varying number of
	 * pictures.
	 */
	public MyGridView news_item_two_mgd;
	public LinearLayout news_item_two_lin;
	
	
	/**
	 * Each view is found once per inflated row and reused every time the row is recycled.
	 */
	public NewsItemTwoHolder(View itemView) {
		super(itemView);
		news_item_two_title = (TextView) itemView.findViewById(R.id.news_item_two_title);
		news_item_two_source = (TextView) itemView.findViewById(R.id.news_item_two_source);
		news_item_two_number = (TextView) itemView.findViewById(R.id.news_item_two_number);
		news_item_two_msg = (TextView) itemView.findViewById(R.id.news_item_two_msg);
		news_item_two_mgd = (MyGridView) itemView.findViewById(R.id.news_item_two_mgd);
		news_item_two_lin = (LinearLayout) itemView.findViewById(R.id.news_item_two_lin);
	}

}
