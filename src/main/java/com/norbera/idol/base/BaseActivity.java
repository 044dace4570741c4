/*
 * Base screen for the app's activities. On creation it registers itself with MyActivityManager,
 * paints a strip the height of the status bar across the top of the window decor, inflates a
 * shared layout holding a navigation bar and a content frame, and then calls initView and initData
 * for subclasses to fill in. The back control finishes the activity with a reverse slide
 * animation, and onDestroy removes the activity from the manager again, so each push in onCreate
 * is matched by one pop.
 */
package com.norbera.idol.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.tool.MyActivityManager;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;

public class BaseActivity extends FragmentActivity {

    /**
     * The navigation bar views and the content frame fm are looked up in onCreate before initView
     * runs, so subclasses can use them from initView on.
     */
    protected TextView tvBack;
    protected TextView tvTitle;
    protected TextView tvNext;
    private ShareUtils shareUtils;
    protected FrameLayout fm;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将当前的activity添加到存活在集合中，方便进行多个activity的管理
        MyActivityManager.getInstance().pushActivity(this);

        shareUtils = new ShareUtils(getApplicationContext());
        // A plain view is added on top of the decor view so that the status-bar area shows the
        // toolbar background; its height comes from UiUtils.getStatusBarHeight.
        ViewGroup decorViewGroup = (ViewGroup) this.getWindow().getDecorView();
        View statusBarView = new View(getWindow().getContext());
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackground(this.getResources().getDrawable(R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);

        setContentView(R.layout.activity_base);

        // The first child of the content container is the root inflated from activity_base;
        // setting fitsSystemWindows lets it take padding for the system window insets.
        ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }

        tvBack = (TextView) findViewById(R.id.tv_nav_bar_back);
        tvTitle = (TextView) findViewById(R.id.tv_nav_bar_title);
        tvNext = (TextView) findViewById(R.id.tv_nav_bar_next);
        fm = (FrameLayout) findViewById(R.id.fl_base_activity_content);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.translate_back_in, R.anim.translate_back_out);
            }
        });

        // These hooks run last, after the shared views are bound, so overrides can rely on
        // tvTitle, tvNext and fm being set.
        initView();
        initData();
    }

    //activity销毁时将activity在集合中的信息删除
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().popActivity(this);
    }

    protected void initView() {

    }

    protected void initData() {

    }
}
