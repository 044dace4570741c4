/*
 * Base screen titled "作品集" that adds no content of its own.
 */
package com.norbera.idol.ui;

import com.norbera.idol.base.BaseActivity;

public class SampleReels extends BaseActivity {
    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("作品集");
    }
}
