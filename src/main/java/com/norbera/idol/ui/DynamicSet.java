/*
 * Sets only the screen title on the base activity and adds no content.
 */
package com.norbera.idol.ui;

import com.norbera.idol.base.BaseActivity;

public class DynamicSet extends BaseActivity {

	@Override
	protected void initView() {
		super.initView();
		tvTitle.setText("动态精选");
	}
}
