/*
 * Search screen with a query box above a frame that holds one of two inflated views. view1 shows
 * while the box is empty and links to hot information and the main screen. view2 shows once there
 * is text, with a grid of artists and a list of articles. Every change that leaves text in the box
 * posts a name search. A reply is used only if the box still holds the text it was sent for, and
 * it replaces both lists and their adapters. onItemClick opens an article by its position in the
 * last accepted article list.
 */
package com.norbera.idol.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.MainActivity;
import com.norbera.idol.R;
import com.norbera.idol.adapter.MoreNewsAdapter;
import com.norbera.idol.fragment.OnRecyclerListener;
import com.norbera.idol.model.SearchInfoModelSet;
import com.norbera.idol.tool.CallBackSelf;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.tool.UiUtils;
import com.norbera.idol.view.CircleImageView;
import com.norbera.idol.view.ClearEditText;
import com.norbera.idol.view.MyGridView;

import java.util.List;

public class SearchInfo extends Activity implements View.OnClickListener,OnRecyclerListener{
    private CallBackSelf call;
    private FrameLayout sear_fml;
    private View view1,view2;
    private Intent intent;
    private TextView v1tv1,v1tv2,v2tv1,v2tv2;
    /**
     * Both lists are replaced on each accepted reply; onItemClick indexes listArticle, so it must
     * stay the list handed to the article adapter.
     */
    private List<SearchInfoModelSet.ListStarEntity> listStar;
    private List<SearchInfoModelSet.ListArticleEntity> listArticle;
    private MyGridView mgd;
    private RecyclerView mrv;
    private TextView tv0;
    private ClearEditText et0;
    /**
     * setBackground(Drawable), used below, needs API 16.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain view as tall as the status bar is placed at the top of the decor view with the
        // toolbar background, which colours the status bar area.
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(getWindow().getContext());
        int statusBarHeight = UiUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;   //使設置的颜色在狀態欄内顯示
        statusBarView.setLayoutParams(params);
        statusBarView.setBackground(getResources().getDrawable(R.drawable.toolbar_bg_color));
        decorViewGroup.addView(statusBarView);
        setContentView(R.layout.view_search_info);
        // Marking the layout's root view fitsSystemWindows pads it below the status bar, so
        // content does not sit under the coloured strip.
        ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        initView();
    }

    private void initView() {
        intent=getIntent();
        et0= (ClearEditText) findViewById(R.id.sear_et0);
        tv0=(TextView) findViewById(R.id.sear_tv0);
        sear_fml= (FrameLayout) findViewById(R.id.sear_fml);
        tv0.setOnClickListener(this);
        // Both views are inflated once and reused; only which one sits in the frame changes.
        view1=View.inflate(getApplicationContext(),R.layout.view_sear_view1,null);
        view2=View.inflate(getApplicationContext(),R.layout.view_sear_view2,null);
        v1tv1= (TextView) view1.findViewById(R.id.view1_tv0);
        v1tv2= (TextView) view1.findViewById(R.id.view1_tv1);
        v2tv1= (TextView) view2.findViewById(R.id.view2_tv0);
        v2tv2= (TextView) view2.findViewById(R.id.view2_tv1);
        mgd= (MyGridView) view2.findViewById(R.id.view2_gd);
        mrv= (RecyclerView) view2.findViewById(R.id.view2_rv);
        mrv.setLayoutManager(new LinearLayoutManager(this));
        v1tv1.setOnClickListener(this);
        v1tv2.setOnClickListener(this);
        v2tv1.setOnClickListener(this);
        v2tv2.setOnClickListener(this);
        sear_fml.removeAllViews();
        // The box starts empty, so view1 is shown first.
        sear_fml.addView(view1);
        et0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change with a non-empty box sends a new request at once, so typing "abc"
                // sends "a", "ab" and "abc". removeAllViews comes before addView because a view
                // may have only one parent, and adding view2 while it is still attached would
                // throw.
                if(s.length()>0){
                    sear_fml.removeAllViews();
                    sear_fml.addView(view2);
                    getData(s.toString());
                }else {
                    sear_fml.removeAllViews();
                    sear_fml.addView(view1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getData(String s) {
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("type","0");
        rp.addQueryStringParameter("name",s);
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchName.action", rp, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                UiUtils.showNet();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("searchName="+responseInfo.result);
                // For example, if the reply for "ab" arrives after "abc" was typed, the reply is
                // dropped here.
                if (!s.equals(et0.getText().toString())) {
                    return; // 输入已变：较早的回答不覆盖新的结果
                }
                processData(responseInfo.result);
            }
        });
    }
MoreNewsAdapter mna;
    private void processData(String result) {
        Gson gson=new Gson();
        SearchInfoModelSet sms;
        try {
            sms=gson.fromJson(result,SearchInfoModelSet.class);
        } catch (JsonSyntaxException e) {
            sms=null;   // 不是 JSON 的回答同空回答：结果不变
        }
        // A reply whose state is not "0" leaves the previous results on screen. New adapters are
        // built on every accepted reply rather than updating the old ones.
        if (sms!=null&&"0".equals(sms.state)){
            listStar=sms.listStar;
            listArticle=sms.listArticle;
            mgd.setAdapter(new MGDAdapter(listStar));
            // This activity is passed as both constructor arguments.
            mna=new MoreNewsAdapter(this,this);
            mna.setData(listArticle);
            mrv.setAdapter(mna);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
//            进入完成页面显示热门艺人
            case R.id.view1_tv0:

                // The incoming intent is retargeted rather than rebuilt, so it keeps extras added
                // by earlier clicks, such as a previous "name".
                intent.setClass(getApplicationContext(),HotInformation.class);
                startActivity(intent);
                break;
            case R.id.view1_tv1:
                // The main screen is opened with result "0", and the search screen finishes.
                Intent mainIntent=new Intent(getApplicationContext(),MainActivity.class);
                mainIntent.putExtra("result","0");
                startActivity(mainIntent);
                finish();
                break;
//            进入完整页面显示更多艺人
            case R.id.view2_tv0:
                intent.setClass(getApplicationContext(),MoreArts.class);
                // The current box text goes along as "name"; the article case below does the same.
                intent.putExtra("name",et0.getText().toString());
                startActivity(intent);
                break;
            case R.id.view2_tv1:
                intent.setClass(getApplicationContext(),MoreNews.class);
                intent.putExtra("name",et0.getText().toString());
                startActivity(intent);
                break;
//            点击后退按钮关闭页面
            case R.id.sear_tv0:
                finish();
                break;
        }
    }

    class MGDAdapter extends BaseAdapter{
private List<SearchInfoModelSet.ListStarEntity> listStar;
public MGDAdapter( List<SearchInfoModelSet.ListStarEntity> listStar){
    this.listStar=listStar;
}
        @Override
        public int getCount() {
            // A null list gives an empty grid instead of a crash.
            return listStar!=null?listStar.size():0;
        }

        @Override
        public Object getItem(int position) {
            return listStar.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are looked up once per inflated row and cached in its tag, so recycled
            // rows skip findViewById.
            MGDHolder mh=null;
            if (convertView==null){
                mh=new MGDHolder();
                convertView= View.inflate(getApplicationContext(),R.layout.ivew_seartnfo_item,null);
                mh.lin=(LinearLayout)
                        convertView.findViewById(R.id.sear_gd_lin);
                mh.img= (CircleImageView) convertView.findViewById(R.id.sear_gd_img);
                mh.tv0= (TextView) convertView.findViewById(R.id.sear_gd_tv0);
                mh.tv1= (TextView) convertView.findViewById(R.id.sear_gd_tv2);
                convertView.setTag(mh);
            }else {
                mh= (MGDHolder) convertView.getTag();
            }
            // Final so the click listener can capture it. The listener is set again on every bind
            // because a recycled row may now show a different artist.
            final SearchInfoModelSet.ListStarEntity lse=listStar.get(position);
            PicassoUtils.LoadImage("http://203.0.113.10:8080/"+lse.icon,mh.img);
            mh.tv0.setText(lse.star_name);
            // The attestation flag is shown as the server sends it.
            mh.tv1.setText(lse.attest_flg);
            mh.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(SearchInfo.this,ArtistDetails.class);
                    // The new task flag is set along with the star name and id.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("star_name",lse.star_name);
                    intent.putExtra("star_id",lse.star_id);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
    /**
     * Holds one grid cell's views, stored in the row's tag.
     */
    class MGDHolder{
        CircleImageView img;
        TextView tv0,tv1;
        LinearLayout lin;
    }


    @Override
    public void onItemClick(final int position) {
        Intent intent= new Intent(this, NewsDetails.class);
        // The position indexes the article list from the last accepted reply.
        intent.putExtra("article_id",listArticle.get(position).article_id);

        startActivity(intent);
    }
}
