/*
 * Shows one post in a screen with a header, a streamed video and a comment list, and lets a
 * logged-in user post a comment. onCreate paints a status-bar strip, inflates the layout and calls
 * initView, which binds the views and then calls initData. initData POSTs the post id and hands
 * the JSON reply to processData, which fills the header, sets up the VideoView with its controller
 * and fills the comment list. The controller's fullscreen click and the back key share isPortrait
 * to switch between portrait and landscape layouts. onPause and onResume pass the playback
 * position through mPosition.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.norbera.idol.model.VideoNewsDynModelSet;
import com.norbera.idol.tool.LogUtils;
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

/**
 * The activity itself is the VideoView's info and buffering listener and the click listener for
 * both the send button and the like button.
 */
public class VideoSeedingDynNews extends AppCompatActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener {

    private CircleImageView img;        // 头像
    private TextView tv0, tv1, tv2;     // 性灵名称、发布日期、发布简介
    private TextView new_det_tv3;       // 用于显示评论条数
    private VideoView mVideoView;       // 视频播放控件
    private FrameLayout fl_controller;  // 视频控制器布局
    private Intent intent;              // 接受传递过来的intent
    private Uri uri;
    private String path;    // 视频地址路径
    private ProgressBar pb;
    private TextView downloadRateView, loadRateView;

    /**
     * True while the video area has its portrait size; the controller's fullscreen click flips it
     * and the back key sets it back to true.
     */
    boolean isPortrait = true;
    /**
     * Playback position in milliseconds saved by onPause and used once by onResume; 0 means there
     * is nothing to restore.
     */
    private long mPosition = 0;
    private String spirit_id;
    private RecyclerView rlv;    // 评论列表
    private ClearEditText et;    // 评论输入框
    private Button btn;          // 评论发表按钮
    private ImageButton dianzan_btn; //点赞按钮
    private ArtDetailsModelSet.ListStarVideoEntity data;
    private boolean isPraise = false;    // 是否已经点赞

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        // A plain view as tall as the status bar, pinned to the top of the decor view and given
        // the toolbar background, so the status bar area shows that color; it is added before
        // setContentView.
        View statusBarView = new View(getWindow().getContext());
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(getResources().getDrawable(R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);

        setContentView(R.layout.view_video_speed_news);

        // 使布局文件完全呈现在状态栏之下，即为状态栏腾出空间
        ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame fits system windows, so the layout is padded below
        // the status bar instead of being drawn under the strip added above; it may be null if the
        // layout has no child.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 获得头部控件
        intent = getIntent();
        img = (CircleImageView) findViewById(R.id.video_img0);
        tv0 = (TextView) findViewById(R.id.video_tv0);
        tv1 = (TextView) findViewById(R.id.video_tv1);
        tv2 = (TextView) findViewById(R.id.video_tv2);
        new_det_tv3 = (TextView) findViewById(R.id.new_det_tv3);

        // 初始化VideoView
        mVideoView = (VideoView) findViewById(R.id.video_video);
        fl_controller = (FrameLayout) findViewById(R.id.fl_controller);
        pb = (ProgressBar) findViewById(R.id.probar);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);

        // 获得评论列表
        spirit_id = intent.getStringExtra("spirit_id");
        rlv = (RecyclerView) findViewById(R.id.new_det_rlv);
        FullLinearLayout layout = new FullLinearLayout(this, LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(layout);

        // 获得评论框和按钮
        et = (ClearEditText) findViewById(R.id.news_et);
        btn = (Button) findViewById(R.id.news_btn);
        dianzan_btn = (ImageButton) findViewById(R.id.dianzan_btn);

        // 设置btn和dianzan_btn的监听
        btn.setOnClickListener(this);
        dianzan_btn.setOnClickListener(this);

        // Called last so every view field is bound before the request's result can reach
        // processData.
        initData();
    }

    public void initData() {

        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The post id is always sent, and user_id only when the stored login flag is true, with an
        // empty string if no id is stored.
        params.addQueryStringParameter("spiritPOJO.spirit_id", spirit_id);

        if (ShareUtils.getBoolean("isLogin")) {    // 已登录
            params.addQueryStringParameter("user_id", ShareUtils.getString("user_id", ""));
        }

        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchSpiritOne.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("onFailure=" + s);
                // On failure the error text is logged and the network notice shown; the views keep
                // whatever the layout gave them.
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                processData(result);
            }
        });

    }

    // 设置数据
    private void processData(String result) {
        Gson gson = new Gson();
        // Parsing goes on only when state is "0" and the list has at least one entry; only the
        // first entry is shown.
        VideoNewsDynModelSet vm = gson.fromJson(result, VideoNewsDynModelSet.class);
        if (vm.state.equals("0") && vm.list.size() > 0) {
            VideoNewsDynModelSet.VideoNewsDynEntity vsm = vm.list.get(0);
            // 头部：头像、名称、发布日期、简介 (同 DynamicDetails)
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + vsm.spirit_icon, img);
            tv0.setText(vsm.create_by);
            tv1.setText(vsm.create_time);
            tv2.setText(vsm.spirit_name);
            path = "http://203.0.113.10:8080/" + vsm.spirit_video;

            // Player setup, the comment count and the comment list are all inside this branch, so
            // a post with an empty video path leaves them as the layout set them.
            if (!TextUtils.isEmpty(vsm.spirit_video)) {
                uri = Uri.parse(path);

                mVideoView.setVideoURI(uri);
                // The controller is hosted in fl_controller, whose size the fullscreen click below
                // changes.
                final MediaController mc = new MediaController(this, true, fl_controller, this);
                mc.setOnControllerClick(new MediaController.OnControllerClick() {
                    @Override
                    public void OnClick(int type) {
                        // Type 0 is the fullscreen toggle. Going to landscape, the width is set to
                        // the screen height because that long side becomes the width after
                        // rotation: on a 1080×1920 portrait screen the controller becomes 1920
                        // wide. Going back, it is the screen width by 180dp.
                        if (0 == type) {
                            if (isPortrait) {
                                RelativeLayout.LayoutParams fl_lp = new RelativeLayout.LayoutParams(UiUtils
                                        .getScreenHeight(), ViewGroup.LayoutParams.MATCH_PARENT);

                                fl_controller.setLayoutParams(fl_lp);
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                mVideoView.setVideoLayout(1, 0);
                                isPortrait = false;
                            } else {
                                RelativeLayout.LayoutParams fl_lp = new RelativeLayout.LayoutParams(UiUtils
                                        .getScreenWidth(), UiUtils.dip2px(180));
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
                mc.setFileName(vsm.spirit_name);

                mVideoView.requestFocus();
                mVideoView.setOnInfoListener(this);
                mVideoView.setOnBufferingUpdateListener(this);
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Every prepared player is set to normal speed, 1.0.
                        mediaPlayer.setPlaybackSpeed(1.0f);
                    }
                });

                List<VideoNewsDynModelSet.VideoNewsDynModelEntity> listComment = vm.listComment;

                // The header shows the count, for example three comments give "评论数(3)"; the
                // adapter is attached only when there is at least one comment.
                if (listComment.size() > 0) {

                    new_det_tv3.setText("评论数(" + listComment.size() + ")");

                    rlv.setAdapter(new CommentAdapter(listComment));
                } else {
                    new_det_tv3.setText("评论数(0)");
                }
            }
        }
    }

    /**
     * 当视频播放时，用户按下返回键，如果是横屏播放，则转回竖屏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back restores the 180dp-high portrait controller and rotation and consumes
        // the key; in portrait the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isPortrait) {

            RelativeLayout.LayoutParams fl_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtils.dip2px(180));
            fl_controller.setLayoutParams(fl_lp);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Shows the buffer percentage, for example 45 becomes "45%".
        loadRateView.setText(percent + "%");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start pauses the video and shows the spinner and cleared rate texts only if
        // playing; buffering end restarts playback and hides all three; a rate change shows extra,
        // so 120 reads "120kb/s  ". Every event returns true.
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
        // The position is read before stopPlayback, since stopping the player loses it.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // After seeking, the position is reset so a later resume without a new pause does not seek
        // again; start is called after super.onResume.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mPosition = 0;
        }
        super.onResume();
        mVideoView.start();
    }


    /**
     * Returns the top of the window's visible display frame, which is the status bar height when
     * the window is drawn below it; onCreate uses UiUtils for this height instead.
     */
    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * 评论发送按钮的点击事件处理
     */
    @Override
    public void onClick(View v) {
        // The text is read first; when not logged in the Login screen opens and the typed text
        // stays in the box.
        switch (v.getId()) {
            case R.id.news_btn:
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

    // 向服务器发送评论
    private void sendMsg(String msg) {
        // An empty text only clears the box and drops focus, with no request sent; text of spaces
        // alone is not empty and is sent.
        if (TextUtils.isEmpty(msg)) {
            et.setText(null);
            et.clearFocus();
        } else {
            HttpUtils utils = new HttpUtils();
            RequestParams params = new RequestParams();
            // Content, post id and stored user id go as query parameters; the user id falls back
            // to an empty string.
            params.addQueryStringParameter("spiritCommentPOJO.content", msg);
            params.addQueryStringParameter("spiritCommentPOJO.spirit_id", spirit_id);
            params.addQueryStringParameter("spiritCommentPOJO.user_id", ShareUtils.getString("user_id", ""));

            utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!addSpiritComment.action", params, new RequestCallBack
                    <String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    UiUtils.showNet();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject result = new JSONObject(responseInfo.result);
                        String state = result.getString("state");
                        // Only state "0" counts as success and clears the box; any other state or
                        // a body that is not JSON shows the failure toast and keeps the text. The
                        // comment list is not reloaded here.
                        if (state.equals("0")) {
                            // 评论成功
                            UiUtils.showToast("评论成功");
                            et.setText(null);
                            et.clearFocus();
                        } else {
                            // 评论失败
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


    /**
     * 评论列表的条目
     */
    class CommentHolder extends RecyclerView.ViewHolder{

        /**
         * Avatar, user name, time and content views of one comment row.
         */
        CircleImageView cimg;
        TextView tv0;
        TextView tv1;
        TextView tv2;

        public CommentHolder(View itemView) {
            super(itemView);
            cimg = (CircleImageView) itemView.findViewById(R.id.comment_img);
            tv0 = (TextView) itemView.findViewById(R.id.comment_name);
            tv1 = (TextView) itemView.findViewById(R.id.comment_time);
            tv2 = (TextView) itemView.findViewById(R.id.comment_content);
        }

    }


    /**
     * Keeps the model's own list reference, so the item count follows that list's size.
     */
    class CommentAdapter extends RecyclerView.Adapter {
        private List<VideoNewsDynModelSet.VideoNewsDynModelEntity> listComment;

        public CommentAdapter(List<VideoNewsDynModelSet.VideoNewsDynModelEntity> listComment) {
            this.listComment = listComment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VideoSeedingDynNews.this).inflate(R.layout.comment_item, parent, false);

            return new CommentHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 绑定数据
            VideoNewsDynModelSet.VideoNewsDynModelEntity dce = listComment.get(position);
            // The raw adapter type hands over a plain ViewHolder, hence the check;
            // onCreateViewHolder only ever makes CommentHolder.
            if (holder instanceof CommentHolder) {
                ((CommentHolder) holder).tv0.setText(dce.user_name);
                ((CommentHolder) holder).tv1.setText(dce.create_time);
                ((CommentHolder) holder).tv2.setText(dce.content);
                // The avatar path is relative and gets the same server root as the post's icon.
                PicassoUtils.LoadImage("http://203.0.113.10:8080/"+dce.user_icon,((CommentHolder) holder).cimg);
            }
        }

        @Override
        public int getItemCount() {
            return listComment.size();
        }
    }
}
