/*
 * Main screen: it puts four fragments on a FragmentTabHost, places a coloured view behind the
 * status bar, and starts a version check on a background thread. The check posts to handler1 on
 * the main thread, which may show an update dialog whose confirm button starts a download with a
 * progress dialog. onResume reads a "result" extra to jump to the second tab, and back presses use
 * a static flag with a two-second reset to require a double press before exit. The static activity
 * field lets other code reach the current instance through getInstance.
 */
package com.norbera.idol;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.norbera.idol.broacastrecivier.UpdateInfoService;
import com.norbera.idol.fragment.Tab_four;
import com.norbera.idol.fragment.Tab_one;
import com.norbera.idol.fragment.Tab_thr;
import com.norbera.idol.fragment.Tab_two;
import com.norbera.idol.model.UpdateInfo;
import com.norbera.idol.tool.CallBackSelf;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.MyActivityManager;
import com.norbera.idol.tool.UiUtils;

/**
 * 程序的主页面
 */

public class MainActivity extends FragmentActivity implements CallBackSelf {
    /**
     * fragment, mLable and mIcons are parallel arrays read with the same index in onCreate; the
     * loop is bounded by mLable.length, so a shorter fragment or mIcons array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Class[] fragment = new Class[]{Tab_one.class, Tab_two.class, Tab_thr.class, Tab_four.class};
    public FragmentTabHost host;
    private String[] mLable = new String[]{"首页", "分类", "发现", "我的"};
    private int[] mIcons = new int[]{R.drawable.tab_one_selector, R.drawable.tab_two_selector, R.drawable.tab_thr_selector, R.drawable.tab_four_selector};
    /**
     * Assigned in onCreate and onSaveInstanceState; getInstance returns null before the first
     * onCreate.
     */
    public static MainActivity activity;
    /**
     * Static, so the double-press window is shared by every instance; mHandler clears it two
     * seconds after it is set.
     */
    private static boolean isExit = false;
    private ProgressDialog progressDialog;
    UpdateInfoService updateInfoService;
    private UpdateInfo info;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        activity = this;
    }

    public static MainActivity getInstance() {
        return activity;
    }

    // 实现沉浸式状态栏
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A plain view of status-bar height, pinned to the top of the decor view with the toolbar
        // background, gives the strip behind the status bar its colour.
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(getWindow().getContext());
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        // View.setBackground needs API 16, which matches the TargetApi annotation on this method.
        statusBarView.setBackground(getResources().getDrawable(
                R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);
        setContentView(R.layout.view_main);

        //获取第一个UI子控件
        ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Child 0 of the content frame is the root of view_main; the null check covers an empty
        // content frame.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置了FitsSystemWindows就可以起作用，
            //当FitsSystemWindows设置 true 时，会在屏幕最上方预留出状态栏高度的 padding
            mChildView.setFitsSystemWindows(true);
        }
        // Registered with MyActivityManager, on which exit later calls popAllActivity.
        MyActivityManager.getInstance().pushActivity(this);
        host = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; tab fragments are placed into the realtabcontent
        // container.
        host.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        host.getTabWidget().setDividerDrawable(android.R.color.transparent);
        // Each tab's tag is its label; for example i = 1 gives tag "分类" with Tab_two, which
        // setCurrentTab(1) later selects.
        for (int i = 0, size = mLable.length; i < size; i++) {
            TabSpec spec = host.newTabSpec(mLable[i]);
            View view = View.inflate(this, R.layout.view_tab_item, null);
            TextView title = (TextView) view.findViewById(R.id.tab_title);
            ImageView image = (ImageView) view.findViewById(R.id.tab_image);
            image.setImageResource(mIcons[i]);
            title.setText(mLable[i]);
            spec.setIndicator(view);
            host.addTab(spec, fragment[i], null);
        }
        initCheckVersion();
    }

    private void initCheckVersion() {
        // 检查更新
        new Thread() {
            public void run() {
                try {
                    updateInfoService = new UpdateInfoService(MainActivity.this);
                    info = updateInfoService.getUpDateInfo();
                    handler1.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();

    }

    /**
     * Also passed to downLoadFile, so any message from that call runs the same isNeedUpdate check.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            if (updateInfoService.isNeedUpdate()) {
                showUpdateDialog();
            }
        }
    };

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        // info is assigned on the background thread before message 0 is sent, so it is set when
        // this dialog comes from that message.
        builder.setTitle("请升级APP至版本" + info.getVersion());
        builder.setMessage(info.getDescription());
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Downloads only when external storage reports MEDIA_MOUNTED; otherwise it shows a
                // toast and does nothing else.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    downFile(info.getUrl());
                } else {
                    Toast.makeText(MainActivity.this, "SD卡不可用，请插入SD卡",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    void downFile(final String url) {
        // The dialog starts at 0 in horizontal style and is handed to downLoadFile together with
        // handler1; this method never dismisses it.
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.show();
        updateInfoService.downLoadFile(url, progressDialog, handler1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is overwritten with "" right after it is read, so one "0" switches to tab 1
        // once; a later resume with the same intent reads "" and stays put.
        intent = getIntent();
        String id = intent.getStringExtra("result");
        intent.putExtra("result", "");
        LogUtils.i("id=" + id);

        if (id != null) {
            if (id.equals("0")) {
                host.setCurrentTab(1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super; only back triggers exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }


    private void exit() {
        // The first press sets the flag, shows a toast and schedules a reset in 2000 ms. A second
        // press inside that window pops all activities, finishes and ends the process. For
        // example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s just show the
        // toast again.
        if (!isExit) {
            isExit = true;
            UiUtils.showToast("再按一次退出应用");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            MyActivityManager.getInstance().popAllActivity();
            finish();
            System.exit(0);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Set in onResume from getIntent.
     */
    Intent intent = null;

    /**
     * CallBackSelf hook that selects tab index 1, the same tab a "0" result chooses in onResume.
     */
    @Override
    public void changeTab() {
        host.setCurrentTab(1);
    }
}
