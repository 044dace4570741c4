/*
 * Titles the screen "New address", labels the action "Save" and replaces the base container's
 * content with the add-address layout; no actions are bound here.
 */
package com.norbera.idol.ui;

import android.view.View;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;

public class AddAddress extends BaseActivity {
    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("新建地址");
        tvNext.setText("保存");
        View view= View.inflate(getApplicationContext(), R.layout.add_address,null);
        fm.removeAllViews();
        fm.addView(view);
    }
}
