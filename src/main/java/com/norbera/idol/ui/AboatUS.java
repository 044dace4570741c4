/*
 * Shows the static about-us layout under the title "About us" inside the base activity's content
 * container.
 */
package com.norbera.idol.ui;

import android.view.View;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;

public class AboatUS extends BaseActivity {
    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("关于我们");
        View view = View.inflate(getApplicationContext(), R.layout.about_us, null);
        fm.removeAllViews();
        fm.addView(view);
    }
}
