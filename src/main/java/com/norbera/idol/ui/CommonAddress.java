/*
 * Screen for the user's common addresses. It sets the title, shows a "新建" action that opens
 * AddAddress, and gives the RecyclerView a vertical linear layout manager. getData then posts an
 * empty request to the server root, and processData only logs the response text. A failed request
 * shows nothing to the user.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.tool.LogUtils;

public class CommonAddress extends BaseActivity {
	
	private TextView address_tv;
	private RecyclerView address_rv;
	
	@Override
	protected void initView() {
		super.initView();
		
		tvTitle.setText("常用地址");
		tvNext.setVisibility(View.VISIBLE);
		tvNext.setText("新建");
		
		View view = View.inflate(getApplicationContext(), R.layout.comm_address, null);
		fm.removeAllViews();
		fm.addView(view);
		
		address_tv = (TextView) view.findViewById(R.id.address_tv);
		address_rv = (RecyclerView) view.findViewById(R.id.address_rv);
		
		// A RecyclerView lays out no items until it has a layout manager, so one is set before any
		// adapter could be attached.
		address_rv.setLayoutManager(new LinearLayoutManager(this));
		
		
		getData();
		
		tvNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonAddress.this,AddAddress.class);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		HttpUtils utils = new HttpUtils();
		// Empty params are posted to the bare server root, with no action path.
		final String strUrl = "http://203.0.113.10:8080/";
		RequestParams params = new RequestParams();
		
		utils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The raw response string is passed on unparsed.
				processData(responseInfo.result);
			}

			// A failed request is silently ignored, so no toast or retry happens.
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
		
		
	}

	private void processData(String result) {
		LogUtils.i(result);
	}
}
