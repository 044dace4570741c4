/*
 * Screen for one star video. It reads the video id from the "spirit_id" extra and POSTs it to
 * searchStarVideo1. When the reply arrives, processData fills the star header, sets the video URI,
 * attaches a Vitamio MediaController and shows the comment list. The isPortrait flag is shared by
 * the controller's fullscreen button, toPortrait and the back key, and it decides which way the
 * player toggles. onPause and onResume carry the play position across a pause. Tapping the send
 * button posts a comment, but only for a logged-in user and only with non-blank text.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.Constants;
import com.norbera.idol.R;
import com.norbera.idol.adapter.VideoAdapter;
import com.norbera.idol.model.VideoSpeedModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.ClearEditText;
import com.norbera.idol.view.FullLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 明星视频：播放、评论列表、发表评论
 */
public class VideoSeeding extends AppCompatActivity implements View.OnClickListener {
    private VideoView mVideoView;
    private TextView tv0, tv1, tv2, new_det_tv3;
    private FrameLayout fl_controller;
    private LinearLayout lin_msg;
    private CircleImageView img;
    private RecyclerView rlv;
    private ClearEditText et;
    private String video_id;
    /**
     * Set to false only by the fullscreen branch and back to true only by toPortrait.
     */
    boolean isPortrait = true;
    /**
     * 0 means there is no saved position to restore, so onResume skips the seek.
     */
    private long mPosition = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更改沉浸式样
        View statusBarView = new View(getWindow().getContext());
        // A view as tall as the status bar is added at the top of the decor view so the toolbar
        // colour shows behind the status bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(getResources().getDrawable(R.drawable.toolbar_bg_color));
        ((ViewGroup) getWindow().getDecorView()).addView(statusBarView);
        setContentView(R.layout.view_video_speed_news);
        // fitsSystemWindows on the layout root pads the content below the status bar, so it does
        // not sit under the coloured bar added above.
        View mChildView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        img = (CircleImageView) findViewById(R.id.video_img0);
        tv0 = (TextView) findViewById(R.id.video_tv0);
        tv1 = (TextView) findViewById(R.id.video_tv1);
        tv2 = (TextView) findViewById(R.id.video_tv2);
        new_det_tv3 = (TextView) findViewById(R.id.new_det_tv3);
        lin_msg = (LinearLayout) findViewById(R.id.lin_msg);
        mVideoView = (VideoView) findViewById(R.id.video_video);
        fl_controller = (FrameLayout) findViewById(R.id.fl_controller);
        rlv = (RecyclerView) findViewById(R.id.new_det_rlv);
        // FullLinearLayout measures every comment row, so the list grows to its full height.
        rlv.setLayoutManager(new FullLinearLayout(this, LinearLayoutManager.VERTICAL));
        et = (ClearEditText) findViewById(R.id.news_et);
        findViewById(R.id.news_btn).setOnClickListener(this);
        // The same id is used both to load the video and to post comments.
        video_id = getIntent().getStringExtra("spirit_id");
        initData();
    }

    public void initData() {
        RequestParams p = new RequestParams();
        // The id travels as a query string parameter even though the request is a POST.
        p.addQueryStringParameter("starVideoPOJO.video_id", video_id);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constants.searchStarVideo1, p, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processData(responseInfo.result);
            }
        });
    }

    private void processData(String result) {
        VideoSpeedModelSet vm = new Gson().fromJson(result, VideoSpeedModelSet.class);
        // State "0" means success. Any other state, or an empty list, returns before any view is
        // filled, so the screen stays blank.
        if (!vm.state.equals("0") || vm.list.size() == 0) {
            return;
        }
        // Only the first entry is shown, even if the list holds more.
        VideoSpeedModelSet.VideoSpeedEntity vsm = vm.list.get(0);
        PicassoUtils.LoadImage(Constants.URL + vsm.star_icon, img);
        tv0.setText(vsm.star_name);
        tv1.setText(vsm.video_name);
        tv2.setText(vsm.create_time);
        // The icon and video fields hold paths that are appended to Constants.URL.
        mVideoView.setVideoURI(Uri.parse(Constants.URL + vsm.star_video));
        MediaController mc = new MediaController(this, true, fl_controller, this);
        mc.setOnControllerClick(new MediaController.OnControllerClick() {
            @Override
            public void OnClick(int type) {
                // Only controller click type 0 toggles fullscreen; every other type is ignored.
                if (type != 0) {
                    return;
                }
                if (isPortrait) {   // 全屏
                    lin_msg.setVisibility(View.GONE);
                    // The screen sizes are read before the rotation request, so the portrait
                    // height becomes the landscape width of the player area and the portrait width
                    // its height.
                    fl_controller.setLayoutParams(new RelativeLayout.LayoutParams(UiUtils.getScreenHeight(),
                            UiUtils.getScreenWidth()));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mVideoView.setVideoLayout(1, 0);
                    isPortrait = false;
                } else {
                    toPortrait();
                }
            }
        });
        mVideoView.setMediaController(mc);
        // The controller starts hidden.
        mc.setVisibility(View.GONE);
        mc.setFileName(vsm.video_name);
        mVideoView.requestFocus();
        //  评论列表
        rlv.setAdapter(new VideoAdapter(vm.listComment, this));
        // The heading shows the comment count, e.g. "评论数(3)" for three comments.
        new_det_tv3.setText("评论数(" + vm.listComment.size() + ")");
    }

    /**
     * Shows the message panel again and restores a player area as wide as the screen and 180 dp
     * high, which is 540 px at density 3.
     */
    private void toPortrait() {
        lin_msg.setVisibility(View.VISIBLE);
        fl_controller.setLayoutParams(new RelativeLayout.LayoutParams(UiUtils.getScreenWidth(), UiUtils.dip2px(180)));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isPortrait = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key only returns to portrait and consumes the event, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isPortrait) {
            toPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The position is read before stopPlayback ends playback, so onResume can seek back to it.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // After seeking, the position is reset to 0 so a later resume does not seek again. start
        // is called after super.onResume on every resume.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mPosition = 0l;
        }
        super.onResume();
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {   //  评论
        // A user who is not logged in is sent to Login and nothing is posted.
        if (!ShareUtils.getBoolean(Constants.IS_LOGIN)) {
            startActivity(new Intent(this, Login.class));
            return;
        }
        // Trimming makes whitespace-only input count as empty.
        String msg = et.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            UiUtils.showToast("评论不能为空");
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videoCommentPOJO.content", msg);
        params.addQueryStringParameter("videoCommentPOJO.video_id", video_id);
        // The user id comes from stored preferences and defaults to "".
        params.addQueryStringParameter("videoCommentPOJO.user_id", ShareUtils.getString("user_id", ""));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constants.videoComment, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Any state other than "0" shows the failure toast. A reply that is not JSON,
                    // or has no state, lands in the catch block and shows no toast.
                    if (!new JSONObject(responseInfo.result).getString("state").equals("0")) {
                        UiUtils.showToast("评论失败");
                        return;
                    }
                    UiUtils.showToast("评论成功");
                    // The comment list is not reloaded here; the new comment appears only the next
                    // time the video data is loaded.
                    et.setText(null);
                    et.clearFocus();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
