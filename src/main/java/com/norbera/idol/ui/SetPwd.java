/*
 * Collects a password twice and posts it, together with a phone number passed in through the
 * intent, to the server's insertUser action, for both registration and password reset. initView
 * reads the TAG and PHOTO extras, inflates the layout and calls processTag, which picks the title
 * and button text from TAG. The button then runs registerUser. The same TAG value is read again
 * inside the response callback to choose which messages to show. A TAG of "0" selects the
 * registration flow and any other value selects the reset flow.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwd extends BaseActivity implements
        View.OnClickListener
{
    /**
     * Mode flag from the TAG extra. "0" means registration and anything else means password reset;
     * it is read by processTag and again by the response callback.
     */
    private String tag;
    /**
     * Phone number sent as the userPOJO.cellphone query parameter.
     */
    private String phone;
    private View view;
    private ClearEditText et1;
    private ClearEditText et2;
    private Button btn;
    private Intent intent;

    @Override
    protected void initView()
    {
        super.initView();
        intent = getIntent();
        tag = intent.getStringExtra("TAG");
        // The phone number arrives under the key PHOTO, so callers must put it there.
        phone = intent.getStringExtra("PHOTO");
        LogUtils.i("PHOTO="+phone+"  TAG="+tag);
        view = View.inflate(getApplicationContext(),
                R.layout.view_setpwd, null);
        et1 = (ClearEditText) view.findViewById(R.id.pwd_et1);
        et2 = (ClearEditText) view.findViewById(R.id.pwd_et2);
        btn = (Button) view.findViewById(R.id.pwd_btn);
        // processTag sets btn's text, so it must run after the findViewById calls above.
        processTag(tag);
        initListener();
        // Text and listeners are set before the layout is attached. Any earlier content of fm is
        // removed first.
        fm.removeAllViews();
        fm.addView(view);
    }

    private void initListener()
    {
        tvBack.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    private void processTag(String tag)
    {
        tvBack.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.GONE);
        // Requires a non-null TAG extra, since equals is called on it directly.
        if(tag.equals("0"))
        {
            tvTitle.setText("注册");
            btn.setText("注册");
        }
        else
        {
            tvTitle.setText("忘记密码");
            btn.setText("完成");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Back closes the screen without sending anything; the button starts the submit flow
            // for either mode.
            case R.id.tv_nav_bar_back:
                finish();
                break;
            case R.id.pwd_btn:
                registerUser();
                break;
        }
    }

    /**
     * Checks the fields in order and sends only when both are non-empty and equal after trimming.
     * For example, "abc " and "abc" match, while an empty first field just shakes et1 and never
     * checks et2. Both modes send the same insertUser request; only the callback's messages
     * differ.
     */
    private void registerUser()
    {
        String str1 = et1.getText().toString().trim();
        String str2 = et2.getText().toString().trim();
        if (TextUtils.isEmpty(str1))
        {
            et1.startShakeAnimation();
        } else if (TextUtils.isEmpty(str2))
        {
            et2.startShakeAnimation();
        } else if(!str1.equals(str2))
        {
            UiUtils.showToast("两次密码输入不一致");
        }
        else
        {
            HttpUtils utils = new HttpUtils();
            RequestParams params = new RequestParams();
            // The phone goes in the query string, while the password goes in the POST body.
            params.addQueryStringParameter("userPOJO.cellphone",phone);
            params.addBodyParameter("userPOJO.password", str1);
            String url = "http://203.0.113.10:8080/webs!insertUser.action";
            LogUtils.i(url);
            utils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            LogUtils.i("insertUser=" + responseInfo.result);
                            try
                            {
                                JSONObject jo = new JSONObject(responseInfo.result);
                                // State "0" shows success and finishes the screen in both modes,
                                // and "1" shows a failure toast. State "2" (number already
                                // registered) is checked only in registration mode, and any other
                                // state shows nothing and leaves the screen open.
                                if(tag.equals("0"))
                                {
                                    if (jo.getString("state").equals("0"))
                                    {
                                        UiUtils.showToast("注册成功");
                                        finish();
                                    }
                                    if (jo.getString("state").equals("1"))
                                    {
                                        UiUtils.showToast("注册失败");
                                    }
                                    if (jo.getString("state").equals("2"))
                                    {
                                        UiUtils.showToast("该手机号码已注册");
                                    }
                                }
                                else
                                {
                                    if (jo.getString("state").equals("0"))
                                    {
                                        UiUtils.showToast("更改密码成功");
                                        finish();
                                    }
                                    if (jo.getString("state").equals("1"))
                                    {
                                        UiUtils.showToast("更改密码失败");
                                    }
                                }

                            } catch (JSONException e)
                            {
                                // A reply that is not JSON or lacks a state field lands here and
                                // is reported as a failure for the current mode.
                                e.printStackTrace();
                                UiUtils.showToast(tag.equals("0") ? "注册失败" : "更改密码失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s)
                        {
                            // Transport failure. Shows the shared network message and keeps the
                            // screen open so the user can retry.
                            UiUtils.showNet();
                        }
                    });
        }

    }
}
