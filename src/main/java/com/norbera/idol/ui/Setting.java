/*
 * Shows the signed-in user's profile from stored preferences and lets the user change the avatar,
 * sex and birthday through the server's updUser action. Rows lin0, lin2 and lin5 instead open
 * ChangeInfo with a TAG. onResume reloads every label from ShareUtils, so edits made in ChangeInfo
 * appear on return. An avatar change goes through a camera permission check, the image selector,
 * onActivityResult and then updUser with the image as hex. Sex and birthday come from a dialog and
 * a date picker. On state "0", updUser writes each value it sent back to preferences and to its
 * label.
 */
package com.norbera.idol.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseFmActivity;
import com.norbera.idol.photo.MultiImageSelectorActivity;
import com.norbera.idol.timepicker.SlideDateTimeListener;
import com.norbera.idol.timepicker.SlideDateTimePicker;
import com.norbera.idol.tool.BitmapUtils;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends BaseFmActivity implements
        View.OnClickListener
{
    private CircleImageView img;
    private View view;
    /**
     * A single Intent from getIntent is reused for every launch. Each launch resets its target
     * class, and extras put by earlier launches stay on it.
     */
    private Intent intent;
    private LinearLayout lin0, lin1, lin2, lin3, lin4, lin5;
    private TextView tv0, tv1, tv3, tv4, tv5;
    private Button btn;
    /**
     * Request code for the camera and storage permission request, matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 0x00000004;
    /**
     * Formats picked birthdays as a four-digit year, two-digit month and two-digit day joined by
     * hyphens before they are sent and stored.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Choices for the sex dialog; the chosen string itself is sent to the server and stored.
     */
    private String[] items = new String[]{"男", "女"};


    @Override
    protected void initView()
    {
        super.initView();
        intent = getIntent();
        view = View.inflate(getApplicationContext(),
                R.layout.view_setting, null);
        img = (CircleImageView) view.findViewById(R.id.set_img);
        lin0 = (LinearLayout) view.findViewById(R.id.set_lin0);
        lin1 = (LinearLayout) view.findViewById(R.id.set_lin1);
        lin2 = (LinearLayout) view.findViewById(R.id.set_lin2);
        lin3 = (LinearLayout) view.findViewById(R.id.set_lin3);
        lin4 = (LinearLayout) view.findViewById(R.id.set_lin4);
        lin5 = (LinearLayout) view.findViewById(R.id.set_lin5);
        tv0 = (TextView) view.findViewById(R.id.set_tv0);
        tv1 = (TextView) view.findViewById(R.id.set_tv1);
        tv3 = (TextView) view.findViewById(R.id.set_tv3);
        tv4 = (TextView) view.findViewById(R.id.set_tv4);
        tv5 = (TextView) view.findViewById(R.id.set_tv5);
        btn = (Button) view.findViewById(R.id.set_btn);
        tvTitle.setText("个人资料");
        fm.removeAllViews();
        fm.addView(view);
        initListener();

    }

    private void initListener()
    {
        tvBack.setOnClickListener(this);
        img.setOnClickListener(this);
        lin0.setOnClickListener(this);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);
        lin5.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to this screen, so values changed in ChangeInfo show up here. The
        // stored icon is a server-relative path appended to the base URL; with no stored icon,
        // only the base URL is requested.
        PicassoUtils.LoadImage("http://203.0.113.10:8080/" + ShareUtils.getString("icon", ""), img);
        tv0.setText(ShareUtils.getString("user_name", "未设置"));
        tv1.setText(ShareUtils.getString("cellphone", ""));
        tv3.setText(ShareUtils.getString("sex", "未设置"));
        tv4.setText(ShareUtils.getString("birthday", "未设置"));
        tv5.setText(ShareUtils.getString("description", "填写一下签名吧"));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_nav_bar_back:
                finish();
                break;
            case R.id.set_img:
                // Without camera permission the selector is not opened now. checkSelfPermission
                // asks only on API 23 and above, and onRequestPermissionsResult opens the selector
                // if the request is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    checkSelfPermission();
                } else
                {
                    startUp();
                }
                break;
            case R.id.set_lin0:
                // The TAG tells ChangeInfo which field to edit: "0" for this row, "2" for lin2 and
                // "3" for lin5.
                intent.setClass(getApplicationContext(), ChangeInfo.class);
                intent.putExtra("TAG", "0");
                startActivity(intent);
                break;
            case R.id.set_lin1:
                // The phone number row only shows a message saying it cannot be changed.
                new AlertDialog.Builder(this).setMessage("手机号不可修改").create().show();
                break;
            case R.id.set_lin2:
                intent.setClass(getApplicationContext(), ChangeInfo.class);
                intent.putExtra("TAG", "2");
                startActivity(intent);
                break;
            case R.id.set_lin3:
                selectorSex();
                break;
            case R.id.set_lin4:
                // The picker opens at the current date, and the chosen date reaches updUser
                // through listener.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(new Date())
                        .build()
                        .show();
                break;
            case R.id.set_lin5:
                intent.setClass(getApplicationContext(), ChangeInfo.class);
                intent.putExtra("TAG", "3");
                startActivity(intent);
                break;
            case R.id.set_btn:
                finish();
                break;

        }
    }
    /**
     * Opens the selector for a single image with the camera option shown. Request code 1 is
     * matched in onActivityResult.
     */
    private void startUp()
    {
        intent.setClass(getApplicationContext(), MultiImageSelectorActivity.class);
        // 是否显示照相功能
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, 1);
    }

    /**
     * 动态权限的处理
     */
    private void checkSelfPermission()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            requestCameraPermission();    // 用户允许后再打开选择器
        }
    }

    /**
     * 动态权限的处理
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission()
    {
        // Storage permissions are requested alongside the camera so the selector can read and
        // write images.
        String[] array = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        requestPermissions(array, REQUEST_PERMISSION_CAMERA_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case REQUEST_PERMISSION_CAMERA_CODE:
                // 请求被取消时结果数组为空
                if (grantResults.length > 0)
                {
                    // Only grantResults[0] is checked, which matches CAMERA at index 0 of the
                    // request array, so a denied storage permission does not stop startUp.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        startUp();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 弹出性别选择器
     */
    private void selectorSex()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The dialog closes on the first tap. Item 0 starts checked but is sent only if
                // the user taps it.
                dialog.dismiss();
                // Passing null for the other two arguments makes updUser send and store only the
                // sex.
                updUser(items[which], null, null);
            }
        });
        builder.show();
    }

    /**
     * 日期选择回调
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener()
    {
        @Override
        public void onDateTimeSet(Date date)
        {
            // Only the date part is kept; any time of day from the picker is dropped by the
            // format.
            String birthday = mFormat.format(date);
            updUser(null, null, birthday);
        }
    };

    /**
     * 修改用户信息
     *
     * @param sex   性别
     * @param icon  头像
     * @param birth 生日
     */
    private void updUser(final String sex, final String icon, final String birth)
    {
        // Each argument is optional. A null or empty one is left out of the request and skipped in
        // the success handler, so one call can update any subset. For example, updUser("女", null,
        // null) sends only userId and userPOJO.sex.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", ShareUtils.getString("user_id", ""));
        if (!TextUtils.isEmpty(sex))
        {
            params.addQueryStringParameter("userPOJO.sex", sex);
        }
        if (!TextUtils.isEmpty(birth))
        {
            params.addQueryStringParameter("userPOJO.birthday", birth);
        }
        if (!TextUtils.isEmpty(icon))
        {
            // The icon, a hex string built in onActivityResult, goes in the POST body as file1,
            // while the other fields go in the query string.
            params.addBodyParameter("file1", icon);
        }
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!updUser.action", params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                LogUtils.i("updUser=" + responseInfo.result);
                try
                {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // Only state "0" updates anything; every other state shows one failure toast.
                    if (jo.getString("state").equals("0"))
                    {
                        if (!TextUtils.isEmpty(sex))
                        {
                            ShareUtils.putString("sex", sex);
                            tv3.setText(sex);
                        }
                        if (!TextUtils.isEmpty(icon))
                        {
                            // The server returns the stored icon path, which replaces the local
                            // preference and is reloaded into the avatar.
                            String icon1 = jo.getString("icon");
                            ShareUtils.putString("icon", icon1);
                            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + icon1, img);
                        }
                        if (!TextUtils.isEmpty(birth))
                        {
                            ShareUtils.putString("birthday", birth);
                            tv4.setText(birth);
                        }
                    } else
                    {
                        UiUtils.showToast("修改失败");
                    }
                } catch (JSONException e)
                {
                    // Unparsable JSON, a missing state field, or a missing icon after an icon
                    // upload all end here. Fields handled before the failure stay saved.
                    e.printStackTrace();
                    UiUtils.showToast("修改失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // Transport failure; preferences and labels stay unchanged.
                UiUtils.showNet();
            }
        });
    }

    /**
     * 接收回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the selector started by startUp. A cancelled pick gives null data or an empty
        // select_result and is ignored.
        if (requestCode == 1)
        {
            if (data == null)
            {
                return;
            }
            List<String> imgData = data.getStringArrayListExtra("select_result");
            if (imgData == null || imgData.size() <= 0)
            {
                return;
            }
            try
            {
                // The first selected path is loaded through BitmapUtils.revitionImageSize. A null
                // bitmap or an IOException aborts without a request or a message.
                Bitmap bitmap = BitmapUtils.revitionImageSize(imgData.get(0).toString());
                if (bitmap == null)
                {
                    return;
                }
                updUser(null, UiUtils.bitmap2Hex(bitmap), null);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
