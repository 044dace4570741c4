/*
 * Splash screen that shows view_welcome, then after two seconds opens MainActivity and finishes
 * itself; onDestroy clears the pending callback, so leaving early opens nothing.
 */
package com.norbera.idol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norbera.idol.tool.ShareUtils;

/**
 * 欢迎Activity页面
 */
public class WelComeActivity extends Activity {

	private Intent intent;
	private Handler handler = new Handler();
	private ShareUtils sUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_welcome);
		initData();
	}

	private void initData() {
		// 初始化
		intent = new Intent();
		// 创建对象
		sUtils = new ShareUtils(getApplicationContext());

		// Posted on a handler made on the main thread, so enter runs there after 2000 ms.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				enter();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// 两秒内按返回键离开时，不再打开主页
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void enter() {
		intent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		// finish removes the splash, so back from MainActivity does not return to it.
		finish();
	}
}
