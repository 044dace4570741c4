/*
 * Shows the user's orders as three swipeable pages under a three-label tab header. initView puts
 * view_order into the base container, then setView builds OrderPage objects for indices 0 to 2,
 * loads each one's data, and hands them to a LazyViewPager through BasePagerAdapter. TabViewUtils
 * ties the three tab labels and the indicator line to that pager.
 */
package com.norbera.idol.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.adapter.BasePagerAdapter;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.fragment.OrderPage;
import com.norbera.idol.tool.TabViewUtils;
import com.norbera.idol.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyOrder extends BaseActivity {

	private RelativeLayout rel;
	private TextView tv0;
	private TextView tv1;
	private TextView tv2;
	private LazyViewPager lvp;
	private List<OrderPage> pageList;

	@Override
	protected void initView() {
		super.initView();

		View view = View.inflate(getApplicationContext(), R.layout.view_order,
				null);
		fm.removeAllViews();
		fm.addView(view);
		setView(view);
	}

	private void setView(View view) {
		pageList = new ArrayList<OrderPage>();

		// Each page gets its index 0, 1 or 2, and its data is loaded before the pager is attached.
		for (int i = 0; i < 3; i++) {
			OrderPage op = new OrderPage(getApplicationContext(), i);
			op.initData();
			pageList.add(op);
		}
		rel = (RelativeLayout) view.findViewById(R.id.order_rel);
		tv0 = (TextView) view.findViewById(R.id.order_tv0);
		tv1 = (TextView) view.findViewById(R.id.order_tv1);
		tv2 = (TextView) view.findViewById(R.id.order_tv2);

		lvp = (LazyViewPager) view.findViewById(R.id.order_lvp);
		// With a limit of 3, all three pages stay held by the pager once created, instead of being
		// dropped when off screen.
		lvp.setOffscreenPageLimit(3);
		lvp.setAdapter(new BasePagerAdapter<OrderPage>(pageList));

		TabViewUtils tabUtils = new TabViewUtils(this, rel, tv0, tv1, tv2);
		tabUtils.setViewPager(lvp);
		// The red_tab colour is used for the indicator line and, with font_33, for the tab text
		// colours.
		int roseRed = getResources().getColor(R.color.red_tab);
		int font33 = getResources().getColor(R.color.font_33);
		tabUtils.setLineAttrs(30, 3, roseRed);
		tabUtils.setTextColor(roseRed, font33);
		tvTitle.setText("我的订单");
	}
}
