/*
 * Shows the profile tab: a header with avatar, name, gender icon and signature, followed by menu
 * entries. onResume rereads the login flag and profile fields from ShareUtils each time the tab
 * becomes visible, filling in the stored values or logged-out placeholders. onClick reads the flag
 * again and sends each entry to its own screen when logged in, or to Login otherwise, except tv7,
 * which always opens AppSetting. A single Intent is reused for every click, and setClass swaps its
 * target each time.
 */
package com.norbera.idol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.ui.AppSetting;
import com.norbera.idol.ui.CommonAddress;
import com.norbera.idol.ui.Login;
import com.norbera.idol.ui.MyConcern;
import com.norbera.idol.ui.MyOrder;
import com.norbera.idol.ui.Setting;
import com.norbera.idol.view.CircleImageView;

public class Tab_four extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rel;
    private ImageView img0;
    private CircleImageView img1;
    private TextView tv0,  tv2, tv3, tv4, tv5, tv6,tv7;
    /**
     * Created once in initView, and its target class is overwritten on each click.
     */
    private Intent intent;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.view_fg_four, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        intent=new Intent();
        rel = (RelativeLayout) view.findViewById(R.id.rel);
        img0 = (ImageView) view.findViewById(R.id.img0);
        img1 = (CircleImageView) view.findViewById(R.id.img1);
        tv0 = (TextView) view.findViewById(R.id.tv0);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tv5 = (TextView) view.findViewById(R.id.tv5);
        tv6 = (TextView) view.findViewById(R.id.tv6);
        tv7=(TextView) view.findViewById(R.id.tv7);
        // Listeners are attached only after every view field has been assigned.
        initListener();
    }
    private void initListener() {
        rel.setOnClickListener(this);
        img0.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the flag on every resume makes the header reflect a login or profile edit done
        // on another screen.
        boolean isLogin = ShareUtils.getBoolean("isLogin");
        if(isLogin){
            // The stored icon is a relative path appended to the server base; an unset value
            // becomes an empty string.
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ShareUtils.getString("icon",""), img1);
            tv0.setText(ShareUtils.getString("user_name","未设置"));
            // An unset sex defaults to "男", so the nan icon shows; any value that does not contain
            // it shows nv.
            String sex = ShareUtils.getString("sex", "男");
            if(sex.contains("男")){
                // The intrinsic-bounds variant sizes the end drawable to its own dimensions.
                tv0.setCompoundDrawablesWithIntrinsicBounds(null,null, UiUtils.getDrawable(R.mipmap.nan),null);
            }else{
                tv0.setCompoundDrawablesWithIntrinsicBounds(null,null, UiUtils.getDrawable(R.mipmap.nv),null);
            }
            tv2.setText(ShareUtils.getString("description","您好像忘记签名了~"));
        }else{
            img1.setImageDrawable(UiUtils.getDrawable(R.mipmap.touxiang));
            tv0.setText("未设置");
            // Any gender icon from a previous logged-in state is cleared.
            tv0.setCompoundDrawables(null,null,null,null);
            tv2.setText("点此登录");
        }
    }

    @Override
    public void onClick(View v) {
        // The flag is read again on each click, so a stale value from onResume is not used.
        boolean isLogin = ShareUtils.getBoolean("isLogin");
        switch (v.getId()){
            case R.id.tv2:  // 未登录时显示“点此登录”
            // tv2 and the header row share one branch: logged-in users open Setting, and others
            // open Login.
            case R.id.rel:
                if(isLogin){
                    intent.setClass(getActivity(),Setting.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv3:
                if(isLogin) {
                    intent.setClass(getActivity(), MyConcern.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv4:
                if(isLogin){
                    intent.setClass(getActivity(),MyOrder.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv5:
                if(isLogin){
                    intent.setClass(getActivity(),CommonAddress.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv7:
                // The app settings entry needs no login, unlike the other entries.
                intent.setClass(getActivity(),AppSetting.class);
                startActivity(intent);
                break;
        }
    }
}
