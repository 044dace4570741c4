/*
 * Shows a web page inside the base activity's frame. The title and URL come from the launching
 * intent's extras, and the page loads in a WebView with JavaScript enabled. Its client keeps every
 * followed link inside that same WebView.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.tool.LogUtils;

public class BannerInfoDetails extends BaseActivity {
	
	private Intent intent;
	private String advertise_name;
	private String advertise_url;
	private WebView web;
	@Override
	protected void initView() {
		super.initView();
		
		intent = getIntent();
		advertise_name = intent.getStringExtra("advertise_name");
		advertise_url = intent.getStringExtra("advertise_url");
		
		LogUtils.i("advertise_url="+advertise_url);
		
		tvTitle.setText(advertise_name);
		
		View view = View.inflate(getApplicationContext(), R.layout.view_bannerinfo, null);
		
		web = (WebView) view.findViewById(R.id.web_bannaer);
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(advertise_url);
		web.setWebViewClient(new BanInfoWebViewClient());
		
		// Clears whatever fm already holds before adding the inflated page, so only this page
		// shows.
		fm.removeAllViews();
		fm.addView(view);
		
	}
	
	 class BanInfoWebViewClient extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {

    		// Loading the URL here and returning true keeps navigation in this WebView rather than
    		// handing the link to another app.
    		view.loadUrl(url);
    		
    		return true;
    	}
    }
}
