/*
 * Settings screen. It shows the cache size, refreshed on every resume, and clears the cache with a
 * shake animation. Feedback opens Feedback when logged in and Login otherwise, and another entry
 * opens the about page. The logout button appears when "isLogin" is true; it clears the login flag
 * and the stored profile fields, then closes the screen.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.tool.DataCleanManager;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;

public class AppSetting extends BaseActivity implements View.OnClickListener{
    /**
     * The launching intent is reused: setClass retargets it, so its extras travel on to each
     * screen opened from here.
     */
    private Intent intent;
    private TextView tv0,tv1,tv2;
    private Button btn;
    private LinearLayout lin_clear;

    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        View view= View.inflate(getApplicationContext(),R.layout.view_app_setting,null);
        tv0= (TextView) view.findViewById(R.id.aset_tv0);
        tv1= (TextView) view.findViewById(R.id.aset_tv1);
        tv2= (TextView) view.findViewById(R.id.aset_tv2);
        btn= (Button) view.findViewById(R.id.aset_btn);
        lin_clear= (LinearLayout) view.findViewById(R.id.lin_clear);
        fm.removeAllViews();
        fm.addView(view);
        tvTitle.setText("设置");
        lin_clear.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-measured on every resume, so the size is current after returning from another screen.
        tv0.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        // This code only shows the button; its hidden state comes from the layout.
        if (ShareUtils.getBoolean("isLogin")){
            btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_clear:
                DataCleanManager.cleanApplicationData(getApplicationContext());
                lin_clear.startAnimation(UiUtils.shakeAnimation(5));
                // The label is set to "0MB" directly instead of being measured again after
                // clearing.
                tv0.setText("0MB");
                break;
            case R.id.aset_tv1:
                if (ShareUtils.getBoolean("isLogin")) {
                    intent.setClass(getApplicationContext(), Feedback.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getApplicationContext(), Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.aset_tv2:
                intent.setClass(getApplicationContext(), AboatUS.class);
                startActivity(intent);
                break;
            case R.id.aset_btn:
                // Passing null to putString removes the key, so later getString calls return their
                // default.
                ShareUtils.putBoolean("isLogin", false);
                ShareUtils.putString("address", null);
                ShareUtils.putString("username", null);
                ShareUtils.putString("birthday", null);
                ShareUtils.putString("cellphone", null);
                ShareUtils.putString("create_by", null);
                ShareUtils.putString("create_time", null);
                ShareUtils.putString("description", null);
                ShareUtils.putString("icon", null);
                ShareUtils.putString("is_delete", null);
                ShareUtils.putString("is_disabled", null);
                ShareUtils.putString("modify_by", null);
                ShareUtils.putString("modify_time", null);
                ShareUtils.putString("password", null);
                ShareUtils.putString("sex", null);
                ShareUtils.putString("user_id", null);
                ShareUtils.putString("user_name", null);
                finish();
                break;
        }
    }
}
