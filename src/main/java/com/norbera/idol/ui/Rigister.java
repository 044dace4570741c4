/*
 * Handles the first step of both registration and password reset, chosen by the "TAG" extra: "0"
 * registers and anything else resets. The code button checks the phone number, starts a countdown
 * and posts the number with a matching type. The server's reply carries the SMS code itself, which
 * is kept in smsCode. The next button compares the typed code with it and, on a match, forwards
 * the phone and TAG to SetPwd. So a code request must succeed before the next button can pass.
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
import com.norbera.idol.tool.MyCountTimer;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class Rigister extends BaseActivity implements View.OnClickListener{
    private Intent intent;
    /**
     * "0" for registration; it sets the title and the type sent with each code request.
     */
    private String tag;
    private ClearEditText et1,et2;
    private Button btn1,btn2;
    /**
     * Set only when the code button is pressed, to the text then in the phone field; the next
     * button treats a non-empty value as proof that a code was requested.
     */
    private String phone;
    private MyCountTimer mt;
    /**
     * Null until a reply with state "0" arrives; while null, every typed code is rejected because
     * equals(null) is false.
     */
    private String smsCode;
    private View view;


    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        tag=intent.getStringExtra("TAG");
        processTag(tag);
        view=View.inflate(getApplicationContext(), R.layout.view_register,null);
        et1= (ClearEditText) view.findViewById(R.id.reg_et1);
        et2= (ClearEditText) view.findViewById(R.id.reg_et2);
        btn1= (Button) view.findViewById(R.id.reg_btn1);
        btn2= (Button) view.findViewById(R.id.reg_btn2);
        initListener();
        // Built with 30000 and 1000 milliseconds and the code button; it is started each time a
        // valid number is sent.
        mt=new MyCountTimer(30000,1000,btn1);
        fm.removeAllViews();
        fm.addView(view);
    }
    private void initListener() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);

    }

    private void processTag(String tag) {
       // The title bar's next action is hidden on this screen.
       tvNext.setVisibility(View.GONE);
        if(tag.equals("0")){
            tvTitle.setText("注册");
        }else {
            tvTitle.setText("忘记密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reg_btn1:
                smsGetCode();
                break;

            case R.id.reg_btn2:
                String s = et1.getText().toString().trim();
                String s1 = et2.getText().toString().trim();
                // If either field is empty, the press does nothing.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)) {

                } else {
                    if (TextUtils.isEmpty(phone)) {
                        UiUtils.showToast("请先进行短信验证");
                    } else {
                        if (TextUtils.isEmpty(s1)) {
                            UiUtils.showToast("请输入短信验证码");
                        } else {
                            // A reply code "4821" and a typed "4821" pass. The phone forwarded is
                            // the one from the last code request, not a fresh read of the field.
                            if (s1.equals(smsCode)) {
                                // The incoming intent is reused, so its own extras travel along
                                // with TAG and the phone, which goes under the key "PHOTO".
                                // finish() drops this screen from the back stack.
                                intent.setClass(getApplicationContext(), SetPwd.class);
                                intent.putExtra("TAG", tag);
                                intent.putExtra("PHOTO", phone);
                                startActivity(intent);
                                finish();
                            } else {
                                UiUtils.showToast("短信验证码不正确");
                            }
                        }

                    }
                }

                break;
        }
    }

    private void smsGetCode() {
//        若输入的是正确的电话号码 获取验证码,开启倒计时
        phone = et1.getText().toString().trim();

        // An empty field does nothing more, though phone has already been set to the empty text.
        if (TextUtils.isEmpty(phone)) {

        } else {
            if (UiUtils.isMobileNO(phone)) {
                // The countdown starts before the request goes out, so it runs even when the
                // request fails.
                mt.start();
                HttpUtils httpUtils = new HttpUtils();
                RequestParams rp = new RequestParams();
                rp.addQueryStringParameter("cellphone", phone);
                // The type mirrors tag: "0" for registration and "1" otherwise.
                if (tag.equals("0")) {
                    rp.addQueryStringParameter("type", "0");
                } else {
                    rp.addQueryStringParameter("type", "1");
                }
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!sendMessage.action", rp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("data=" + responseInfo.result);
                        try {
                            JSONObject js = new JSONObject(responseInfo.result);
                            // Only state "0" stores a code; a later successful request replaces
                            // the earlier code.
                            if (js.getString("state").equals("0")) {
                                smsCode=js.getString("code");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            } else {
                UiUtils.showToast("请输入正确的手机号码");
            }
        }


    }
}
