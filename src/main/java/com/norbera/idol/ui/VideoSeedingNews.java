/*
 * Shows one video article with its comments. onCreate paints a strip behind the status bar and
 * binds the views, then initData posts the article id from the "spirit_id" extra to the server.
 * processData parses the reply with Gson, fills the header, starts a Vitamio VideoView with a
 * custom MediaController and lists the comments in a RecyclerView. The activity itself receives
 * the player's info and buffering events and the button clicks. The full-screen toggle and the
 * back key share isPortrait to switch the video frame between a 180dp portrait strip and a
 * landscape frame, and mPosition carries the playback position from onPause to onResume.
 */
package com.norbera.idol.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.model.ArtDetailsModelSet;
import com.norbera.idol.model.VideoNewsModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.ClearEditText;
import com.norbera.idol.view.FullLinearLayout;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSeedingNews extends AppCompatActivity
        implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener {
    private VideoView mVideoView;
    private ProgressBar pb;
    private TextView downloadRateView, loadRateView;
    private FrameLayout fl_controller;
    private LinearLayout lin_msg;
    private String path;
    private Uri uri;
    private Intent intent;
    private ArtDetailsModelSet.ListStarVideoEntity data;
    private TextView tv0, tv1, tv2, new_det_tv3;
    private CircleImageView img;
    private RecyclerView rlv;
    private String spirit_id;
    private Button btn;
    private ImageButton dianzan_btn;
    private ClearEditText et;
    /**
     * True while the video sits in the portrait strip with lin_msg shown. The controller's toggle
     * sets it false on entering landscape, and both the toggle and onKeyDown set it true again
     * when returning to portrait.
     */
    boolean isPortrait = true;

    /**
     * Playback position saved by onPause. Zero means onResume has nothing to seek to.
     */
    private long mPosition = 0l;
    private boolean isPraise = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更改沉浸式样
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(getWindow().getContext());
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = android.view.Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(getResources().getDrawable(R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);
        setContentView(R.layout.view_video_speed_news);
        // Letting the layout root fit system windows pads it below the status bar, so the coloured
        // strip added above does not cover the content.
        View mChildView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        initView();
    }

    private void initView() {
        intent = getIntent();
        img = (CircleImageView) findViewById(R.id.video_img0);
        tv0 = (TextView) findViewById(R.id.video_tv0);
        tv1 = (TextView) findViewById(R.id.video_tv1);
        tv2 = (TextView) findViewById(R.id.video_tv2);
        new_det_tv3 = (TextView) findViewById(R.id.new_det_tv3);
        lin_msg = (LinearLayout) findViewById(R.id.lin_msg);
        mVideoView = (VideoView) findViewById(R.id.video_video);
        fl_controller = (FrameLayout) findViewById(R.id.fl_controller);
        pb = (ProgressBar) findViewById(R.id.probar);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);
        // The same id is sent both when loading the article and when posting a comment.
        spirit_id = intent.getStringExtra("spirit_id");
        //  评论列表
        rlv = (RecyclerView) findViewById(R.id.new_det_rlv);
        FullLinearLayout layout = new FullLinearLayout(this, LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(layout);

        et = (ClearEditText) findViewById(R.id.news_et);
        btn = (Button) findViewById(R.id.news_btn);
        dianzan_btn = (ImageButton) findViewById(R.id.dianzan_btn);
        //  点击事件
        btn.setOnClickListener(this);
        dianzan_btn.setOnClickListener(this);
        // Runs only after every view is bound, because the response handler writes straight into
        // these views.
        initData();
    }

    /**
     * Posts the article id as a query parameter. On failure it shows the network message through
     * UiUtils.showNet, and on success it hands the raw response body to processData.
     */
    public void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("articlePOJO.article_id", spirit_id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!searchArticleVideoOne.action", p, new RequestCallBack<String>() {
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

    /**
     * Acts only when state is "0" and the list has at least one entry, and then uses just the
     * first entry. The video and image paths from the server are appended to the server base
     * address.
     */
    private void processData(String result) {
        Gson gson = new Gson();
        VideoNewsModelSet vm = gson.fromJson(result, VideoNewsModelSet.class);
        if (vm.state.equals("0") && vm.list.size() > 0) {
            VideoNewsModelSet.VideoNewsEntity vsm = vm.list.get(0);
            // 头部：图标、明星、发布日期、标题
            PicassoUtils.LoadImage("http://203.0.113.1:8080/" + vsm.article_icon, img);
            tv0.setText(vsm.star_name);
            tv1.setText(vsm.create_time);
            tv2.setText(vsm.article_name);
            path = "http://203.0.113.1:8080/" + vsm.article_content;
            // An empty article_content returns here, before any player setup, so the comment count
            // label and list stay unfilled as well.
            if (!TextUtils.isEmpty(vsm.article_content)) {
                uri = Uri.parse(path);
            } else {
                return;
            }
            mVideoView.setVideoURI(uri);
            // The controller is drawn inside fl_controller. Its click callback reports type 0 for
            // the full-screen toggle, and other types are ignored.
            MediaController mc = new MediaController(VideoSeedingNews.this, true, fl_controller, VideoSeedingNews.this);
            mc.setOnControllerClick(new MediaController.OnControllerClick() {
                @Override
                public void OnClick(int type) {
                    if (type == 0) {
                        // Going landscape: the sizes are read while still in portrait, so screen
                        // height becomes the frame width and screen width its height. For example,
                        // on a 1080×1920 portrait screen the frame becomes 1920 wide and 1080
                        // tall, which fills the screen once it rotates.
                        if (isPortrait) {
                            lin_msg.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams fl_lp = new RelativeLayout.LayoutParams(UiUtils.getScreenHeight(),
                                    UiUtils.getScreenWidth());
                            fl_controller.setLayoutParams(fl_lp);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mVideoView.setVideoLayout(1, 0);
                            isPortrait = false;
                        } else {
                            // Back to portrait: the frame returns to full screen width and 180dp
                            // of height, and the message area is shown again.
                            lin_msg.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams fl_lp = new RelativeLayout.LayoutParams(UiUtils.getScreenWidth(),
                                    UiUtils.dip2px(180));
                            fl_controller.setLayoutParams(fl_lp);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isPortrait = true;
                        }
                    }
                }
            });
            mVideoView.setMediaController(mc);
            // The controller starts hidden.
            mc.setVisibility(View.GONE);
            mc.setFileName(vsm.article_name);
            mVideoView.requestFocus();
            // The activity handles buffering start and end, download rate and buffering percent
            // (see onInfo and onBufferingUpdate).
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnBufferingUpdateListener(this);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Once prepared, playback runs at normal speed.
                    mediaPlayer.setPlaybackSpeed(1.0f);
                }
            });
            //  评论列表
            List<VideoNewsModelSet.VideoNewsModelEntity> listComment = vm.listComment;
            // The adapter is set only when there are comments. With none, the label still reads a
            // count of zero.
            if (listComment.size() > 0) {
                new_det_tv3.setText("评论数(" + listComment.size() + ")");
                rlv.setAdapter(new CommentAdapter(listComment));
            } else {
                new_det_tv3.setText("评论数(0" + ")");
            }
        }
    }

    /**
     * In landscape, Back restores the portrait layout and consumes the key by returning true, so
     * the activity stays open. In portrait it falls through to the default handling. The portrait
     * width here is MATCH_PARENT, where the controller toggle uses screen width.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && !isPortrait) {
            lin_msg.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams fl_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2px(180));
            fl_controller.setLayoutParams(fl_lp);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        loadRateView.setText(percent + "%");

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    pb.setVisibility(View.VISIBLE);
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);

                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                pb.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                downloadRateView.setText("" + extra + "kb/s" + "  ");
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // The position must be read before stopPlayback, which ends the current playback.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume mPosition is still 0, so no seek happens. After a pause it seeks
        // back and clears the value, and playback is then started again in either case.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mPosition = 0l;
        }
        super.onResume();
        mVideoView.start();
    }

    /**
     * The top of the decor view's visible display frame is where the area below the status bar
     * begins, so it serves as the bar's height.
     */
    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    @Override
    public void onClick(View v) {
        // The comment button sends the typed text only when the stored "isLogin" flag is true,
        // otherwise it opens Login. Every other view, the like button included, reaches the
        // default branch and does nothing.
        switch (v.getId()) {
            case R.id.news_btn:   //  评论
                String msg = et.getText().toString();
                if (ShareUtils.getBoolean("isLogin")) {
                    sendMsg(msg);
                } else {
                    Intent intent = new Intent(this, Login.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty text only clears and unfocuses the field, with no request. Otherwise it posts the
     * content, the article id and the stored user_id, or an empty string if none is stored.
     */
    private void sendMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            et.setText(null);
            et.clearFocus();
        } else {//  发送评论
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("articleCommentPOJO.content", msg);
            params.addQueryStringParameter("articleCommentPOJO.article_id", spirit_id);
            params.addQueryStringParameter("articleCommentPOJO.user_id", ShareUtils.getString("user_id", ""));

            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/webs!addArticleComment.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    UiUtils.showNet();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A reply with state "0" confirms and clears the field. Any other state, or a
                    // body that does not parse as JSON, shows the failure toast.
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        if (object.getString("state").equals("0")) {
                            UiUtils.showToast("评论成功");
                            et.setText(null);
                            et.clearFocus();
                        } else {
                            UiUtils.showToast("评论失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UiUtils.showToast("评论失败");
                    }
                }
            });
        }
    }

    //  评论adapter
    class CommentAdapter extends RecyclerView.Adapter {
        /**
         * Keeps the list reference passed in; one comment_item row is bound per entry.
         */
        private List<VideoNewsModelSet.VideoNewsModelEntity> listComment;

        public CommentAdapter(List<VideoNewsModelSet.VideoNewsModelEntity> listComment) {
            this.listComment = listComment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VideoSeedingNews.this).inflate(R.layout.comment_item, parent, false);
            return new CommentHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Fills the name, time and text, and loads the avatar from the server base address
            // plus the comment's icon path. The instanceof check guards the casts.
            VideoNewsModelSet.VideoNewsModelEntity dce = listComment.get(position);
            if (holder instanceof CommentHolder) {
                ((CommentHolder) holder).tv0.setText(dce.user_name);
                ((CommentHolder) holder).tv1.setText(dce.create_time);
                ((CommentHolder) holder).tv2.setText(dce.content);
                PicassoUtils.LoadImage("http://203.0.113.1:8080/" + dce.icon, ((CommentHolder) holder).cimg);
            }
        }

        @Override
        public int getItemCount() {
            return listComment.size();
        }
    }

    //  评论Holder
    class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView cimg;
        TextView tv0, tv1, tv2;

        /**
         * Looks up the four row views once for each inflated row, so binding a row needs no
         * further lookups.
         */
        public CommentHolder(View itemView) {
            super(itemView);
            cimg = (CircleImageView) itemView.findViewById(R.id.comment_img);
            tv0 = (TextView) itemView.findViewById(R.id.comment_name);
            tv1 = (TextView) itemView.findViewById(R.id.comment_time);
            tv2 = (TextView) itemView.findViewById(R.id.comment_content);
        }
    }
}
