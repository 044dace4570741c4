/*
 * Shows one star's profile under a collapsing toolbar, with four tabs: home, dynamics, album and
 * video. onCreate paints a strip the height of the status bar, sets the layout and then runs
 * initView. initView reads the "star_id" and "star_name" extras, binds views, fades in the
 * collapsed title, requests the starMessageHome data, builds the pager and registers clicks. The
 * response fills the fan count, background image, label and follow state, and sets listStar.
 * Follow, travel and appointment actions do nothing until listStar is set. Follow toggling picks
 * add or delete from the follow button's current text and updates the fan count parsed from
 * tvNumber.
 */
package com.norbera.idol.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseFragment;
import com.norbera.idol.fragment.ArtAlbum;
import com.norbera.idol.fragment.ArtDynamic;
import com.norbera.idol.fragment.ArtHomePageNew;
import com.norbera.idol.fragment.ArtVideo;
import com.norbera.idol.model.ArtDetailsModelSet;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.tool.UiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 明星详情页面
public class ArtistDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab strip bound to mPager in initViewpager. Its titles come from
     * MyPagerAdapter.getPageTitle.
     */
    private TabLayout mtabs;
    private ViewPager mPager;
    private CollapsingToolbarLayout coll;
    private AppBarLayout appbar;
    private Toolbar toolbar;

    private ImageButton imgBack;
    private ImageButton imgShare;// 分享
    private ImageView imgBg;
    private TextView tvName;
    private TextView tvNumber;
    private TextView tvLable;
    private TextView tvFollow;
    private TextView tvTravel;
    private TextView tvAppoint;
    private TextView tvTitle;

    /**
     * All four tab fragments are created once per activity, and the adapter hands back these same
     * instances.
     */
    private ArtHomePageNew homepage;
    private ArtDynamic dynamic;
    private ArtAlbum album;
    private ArtVideo video;

    private Gson gson;
    private HttpUtils utils;
    private ProgressDialog dialog;
    private Intent intent;

    /**
     * These fields are public and reachable through getInstance(). They stay null until a
     * starMessageHome response with state "0" is parsed.
     */
    public ArtDetailsModelSet adms;
    public List<ArtDetailsModelSet.ListSpiritEntity> listSpirit;
    public List<ArtDetailsModelSet.ListStarEntity> listStar;
    public List<ArtDetailsModelSet.ListStarVideoEntity> listStarVideo;

    public String star_id;
    private String star_name;

    /**
     * Set to each newly created instance in onCreate and never cleared in this class. getInstance
     * therefore returns the most recently created screen, or null before the first onCreate.
     */
    static ArtistDetails details;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        details = this;

        // A plain View sized MATCH_PARENT by the status-bar height, with gravity TOP, is added to
        // the decor view. This paints the toolbar_bg_color drawable across the status bar area.
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(getWindow().getContext());
        //获取状态栏高度
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(getResources().getDrawable(R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);
        // The layout is set after the strip is added, and the first content child is fetched only
        // afterwards, because that child exists only once setContentView has run.
        setContentView(R.layout.view_art_details);
        dialog = new ProgressDialog(this);

        //获取根View资源
        ViewGroup contentFrameLayout = (ViewGroup) getWindow().findViewById(android.R.id.content);
        //获取根view的第一个子view
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            //避免状态栏覆盖住title标题
            parentView.setFitsSystemWindows(true);
        }

        initView();
    }

    /**
     * Callers get null before any ArtistDetails has been created.
     */
    public static ArtistDetails getInstance() {
        return details;
    }

    /**
     * Exposes the pager so code holding the instance can switch tabs.
     */
    public ViewPager getmPager() {
        return mPager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        intent = getIntent();
        star_id = intent.getStringExtra("star_id");
        star_name = intent.getStringExtra("star_name");
        utils = new HttpUtils();
        gson = new Gson();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mtabs = (TabLayout) findViewById(R.id.sliding_tabs);
        mPager = (ViewPager) findViewById(R.id.viewpager);

        imgBack = (ImageButton) findViewById(R.id.imgback);
        imgShare = (ImageButton) findViewById(R.id.ib_activity_user_share);

        imgBg = (ImageView) findViewById(R.id.iv_activity_user_bg);
        tvName = (TextView) findViewById(R.id.iv_activity_user_name);

        tvTitle = (TextView) findViewById(R.id.tv_activity_user_title);
        tvNumber = (TextView) findViewById(R.id.iv_activity_user_number);
        tvLable = (TextView) findViewById(R.id.iv_activity_user_lable);
        tvFollow = (TextView) findViewById(R.id.iv_activity_user_follow);

        tvTravel = (TextView) findViewById(R.id.view_travel1);
        tvAppoint = (TextView) findViewById(R.id.view_appointment1);


        tvTitle.setText(star_name);
        tvName.setText(star_name);

        // The title starts fully transparent while the app bar is expanded.
        tvTitle.setAlpha(0.0f);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (expanded) down to minus the total scroll range
                // (collapsed), so the alpha goes from 0 to 1. For example, with a range of 400 and
                // an offset of -100, the alpha is 100 / 400 = 0.25.
                tvTitle.setAlpha(Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange());
            }
        });

        // 请求数据
        initData();

        // 设置ViewPager
        initViewpager();

        // 监听点击事件
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("star_id", star_id);
        // The user id parameter is always sent: the stored user_id when the isLogin flag is set,
        // otherwise an empty string.
        params.addQueryStringParameter("type", 0 + "");
        if (ShareUtils.getBoolean("isLogin")) {
            params.addQueryStringParameter("starPOJO.user_id", ShareUtils.getString("user_id", ""));
        } else {
            params.addQueryStringParameter("starPOJO.user_id", "");
        }
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!starMessageHome.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the network message appears. listStar stays null, so the follow,
                // travel and appointment buttons stay inactive.
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("starMessageHome=" + responseInfo.result);

                processData(responseInfo.result);

            }
        });
    }

    private void processData(String result) {
        adms = gson.fromJson(result, ArtDetailsModelSet.class);
        // When the server state is not "0", nothing is updated and the data lists keep their
        // previous values, which are null on a first load.
        if (adms.state.equals("0")) {
            listSpirit = adms.listSpirit;
            listStarVideo = adms.listStarVideo;
            listStar = adms.listStar;

            // Only the first listStar entry is used, so a response with state "0" must contain at
            // least one star.
            ArtDetailsModelSet.ListStarEntity star = listStar.get(0);
            // The "粉丝:" + count format is parsed back by processDelAdd, which reads the digits
            // after the last colon. The two places must use the same format.
            tvNumber.setText("粉丝:" + star.fans_num);
            PicassoUtils.LoadImage("http://203.0.113.10:8080/" + star.icon, imgBg);
            tvLable.setText(star.attest_flg);
            // Star state "2" shows the followed label. followStar later reads that label text to
            // choose between the delete and add actions.
            if (star.state.equals("2")) {
                tvFollow.setText("已关注");
                tvFollow.setBackgroundColor(getResources().getColor(R.color.red_tab));
            } else {
                tvFollow.setText("未关注");
                tvFollow.setBackgroundColor(getResources().getColor(R.color.font_99));
            }

        }

    }

    /**
     * The data-driven tabs receive star_id through initData before the adapter exists. The home
     * tab instead gets it as an "id" argument each time getItem returns it.
     */
    private void initViewpager() {

        homepage = new ArtHomePageNew();
        dynamic = new ArtDynamic();
        dynamic.initData(star_id);
        album = new ArtAlbum();
        album.initData(star_id);
        video = new ArtVideo();
        video.initData(star_id);


        MyPagerAdapter myAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(myAdapter);
        // setupWithViewPager links tab selection and page swipes, and it fills the tabs from
        // getPageTitle.
        mtabs.setTabsFromPagerAdapter(myAdapter);
        mtabs.setupWithViewPager(mPager);

    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvTravel.setOnClickListener(this);
        tvAppoint.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The share button only shows a toast.
        switch (v.getId()) {
            case R.id.iv_activity_user_follow://  关注
                followStar();
                break;
            case R.id.imgback://  关闭
                finish();
                break;

            case R.id.ib_activity_user_share:
                UiUtils.showToast("分享");
                break;

            // Travel and appointment follow the same rules. A logged-out user gets a prompt to log
            // in. A logged-in user is sent on only after the detail response has set listStar.
            case R.id.view_travel1://  旅行
                if (ShareUtils.getBoolean("isLogin")) {
                    if (listStar != null) {
                        // The activity's own intent is retargeted, so ViewTravel also receives
                        // star_id and star_name, plus the first star entry as the Serializable
                        // "DATA" extra.
                        intent.setClass(getApplicationContext(), ViewTravel.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DATA", listStar.get(0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    new AlertDialog.Builder(this).setMessage("您还没有登录！")
                            .setNegativeButton("暂不登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("马上登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ArtistDetails.this, Login.class);
                                    // The dialog's positive button starts Login with
                                    // FLAG_ACTIVITY_NEW_TASK. The negative button only closes the
                                    // dialog.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.view_appointment1://  预约
                if (ShareUtils.getBoolean("isLogin")) {
                    if (listStar != null) {
                        intent.setClass(getApplicationContext(), AppInvitation.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DATA", listStar.get(0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else {
                    new AlertDialog.Builder(this).setMessage("您还没有登录！")
                            .setNegativeButton("暂不登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("马上登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ArtistDetails.this, Login.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                }

                break;
        }
    }

    //关注&取消关注
    private void followStar() {
        // Acts only after the detail response has loaded. The current label picks the request:
        // "已关注" calls the delete action with state "2", and "未关注" calls the add action with state
        // "1".
        if (listStar != null) {
            String uriPath = null;
            String state = "0";
            String tag = tvFollow.getText().toString();
            if (tag.contains("已关注")) {
                uriPath = "http://203.0.113.10:8080/webs!delUserStar.action";
                state = "2";
            } else if (tag.contains("未关注")) {
                uriPath = "http://203.0.113.10:8080/webs!addUserStar.action";
                state = "1";
            }
            if (!tag.equals("0")) {
                RequestParams params = new RequestParams();
                // The user id comes from stored preferences, and this method does not check the
                // login flag first.
                params.addQueryStringParameter("userStarPOJO.user_id", ShareUtils.getString("user_id", ""));
                params.addQueryStringParameter("userStarPOJO.star_id", star_id);
                // A final copy is needed so the anonymous callback can pass the chosen state on to
                // processDelAdd.
                final String finalState = state;
                utils.send(HttpRequest.HttpMethod.POST, uriPath, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        processDelAdd(responseInfo.result, finalState);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        UiUtils.showNet();

                    }
                });
            }
        }

    }

    /**
     * Only a server state of "0" changes the UI. Any other state shows the network message, and
     * malformed JSON just prints the stack trace.
     */
    private void processDelAdd(String result, String state) {

        //处理数据
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("state").equals("0")) {
                // State "2" means an unfollow was sent, so the label flips to "未关注" and the count
                // goes down. For example, "粉丝:120" yields "120" after the last colon and becomes
                // "粉丝:119". The else branch flips to "已关注" and adds one.
                if (state.equals("2")) {
                    tvFollow.setText("未关注");
                    String fans = tvNumber.getText().toString().trim();
                    String fans_num = fans.substring(fans.lastIndexOf(":") + 1);
                    int num = Integer.parseInt(fans_num);
                    tvNumber.setText("粉丝:" + (num - 1));
                    tvFollow.setBackgroundColor(getResources().getColor(R.color.font_99));

                } else {
                    tvFollow.setText("已关注");
                    tvFollow.setBackgroundColor(getResources().getColor(R.color.red_tab));
                    String fans = tvNumber.getText().toString().trim();
                    String fans_num = fans.substring(fans.lastIndexOf(":") + 1);
                    int num = Integer.parseInt(fans_num);
                    tvNumber.setText("粉丝:" + (num + 1));
                }
            } else {
                UiUtils.showNet();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fixed at four pages. Positions 0–2 map to home, dynamics and album, and every other position
     * falls to video, so getItem and getPageTitle use the same mapping.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment = null;
            Bundle bundle = new Bundle();
            // A new Bundle is built on every call, but only the home fragment receives it.
            bundle.putString("id", star_id);
            switch (position) {
                case 0:
                    homepage.setArguments(bundle);
                    fragment = homepage;
                    break;
                case 1:
                    fragment = dynamic;
                    break;
                case 2:
                    fragment = album;
                    break;
                default:
                    fragment = video;
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of cases handled in getItem and getPageTitle, where position 3
            // is reached through the default branch.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "主页";
                    break;
                case 1:
                    title = "动态";
                    break;
                case 2:
                    title = "相册";
                    break;
                default:
                    title = "视频";
                    break;
            }
            return title;
        }
    }
}
