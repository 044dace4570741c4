/*
 * Shows the stars of one category as an A–Z grouped list with a letter side bar, plus a search
 * button. initView reads the "sort_id" and "TITLE" extras and sets up the title bar. It then
 * places the inflated layout in fm and calls setData, which wires the side bar and list and POSTs
 * sort_id to the searchStar action. On success, processData parses the JSON with Gson, and
 * filledData turns the per-letter arrays into SortModel groups. These are sorted with
 * PinyinComparator and shown through a SortAdapter, which the side bar later queries to scroll the
 * list to a letter.
 */
package com.norbera.idol.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norbera.idol.R;
import com.norbera.idol.base.BaseActivity;
import com.norbera.idol.model.StarSortModelSet;
import com.norbera.idol.sortlist.CharacterParser;
import com.norbera.idol.sortlist.PinyinComparator;
import com.norbera.idol.sortlist.SideBar;
import com.norbera.idol.sortlist.SortAdapter;
import com.norbera.idol.sortlist.SortModel;
import com.norbera.idol.tool.LogUtils;
import com.norbera.idol.tool.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtClassification extends BaseActivity {

    private CharacterParser characterParser;
    /**
     * Groups currently shown. It stays null until a response with state "0" arrives, and it is the
     * same list object that filledData stores in sList.
     */
    private List<SortModel> SourceDateList;
    private SideBar sideBar;
    private ListView sortListView;
    private TextView country_lable;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;
    /**
     * Category id from the launching intent, sent to the server as the "starPOJO.sort_id" query
     * parameter.
     */
    private String sort_id;
    private List<SortModel> sList;
    private List<List<StarSortModelSet.StarSortModel>> dataList;
    /**
     * The launching intent is kept so the search button can reuse it with all its extras, such as
     * sort_id and TITLE, retargeted only by class.
     */
    private Intent intent;

    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        sort_id = intent.getStringExtra("sort_id");
        tvTitle.setText(intent.getStringExtra("TITLE"));

        tvNext.setVisibility(View.VISIBLE);
        tvNext.setBackgroundResource(R.mipmap.sousuo);
        tvNext.setText("搜索");

        // The layout is inflated with no parent and then replaces whatever fm held before, so this
        // screen's content is only this view.
        View   view = View.inflate(getApplicationContext(), R.layout.view_art, null);
        country_lable = (TextView) view.findViewById(R.id.country_lable);
        country_lable.setText("全部" + intent.getStringExtra("TITLE"));
        fm.removeAllViews();
        fm.addView(view);
        // setData runs only after the inflated view is attached to fm, so its lookups by id search
        // a hierarchy that already contains it.
        setData();

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClass mutates this activity's own intent, so the SearchInfo screen receives
                // the same extras this screen was started with.
                intent.setClass(getApplicationContext(), SearchInfo.class);
                startActivity(intent);
            }
        });

    }


    private void setData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // The listener is registered before any data exists. It checks adapter for null itself,
        // because touches can come before the response.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means no group starts with that letter (or no list has arrived
                // yet), so the list is not scrolled.
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        // The listener reads sortListView only when a letter is touched, so it is enough that the
        // field is assigned here, right after registration.
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The request is sent last, so the list view and comparator are already set when the
        // response is handled.
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("starPOJO.sort_id", sort_id);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/webs!searchStar.action", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("searchStar=" + responseInfo.result);

                processData(responseInfo.result);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the network message is shown. No adapter is set, so the list
                // stays empty and side-bar touches do nothing.
                UiUtils.showNet();
            }
        });
    }

    /**
     * Each successful response builds a new adapter and replaces the previous one on the list
     * view.
     */
    private void processData(String result) {
        Gson gson = new Gson();
        StarSortModelSet ssms = gson.fromJson(result, StarSortModelSet.class);
        SourceDateList = filledData(ssms);
        // filledData returns null when the server state is not "0". In that case nothing is shown
        // and no message appears.
        if (SourceDateList != null) {

        // Sorting happens before the adapter is built, so positions returned by
        // getPositionForSection refer to the sorted order.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);

        }
    }

    // Groups the stars by initial letter A-Z; returns null when the request failed
    private List<SortModel> filledData(StarSortModelSet data) {
        SortModel sm;
        sList = new ArrayList<SortModel>();

        // data must be non-null, and its state must be present for this comparison. Only "0" is
        // treated as a usable result.
        if (data.state.equals("0")) {
            dataList = data.list;

            // Inner list i belongs to the letter 'A' + i. For example, a non-empty dataList.get(3)
            // becomes SortModel("D", …). Null or empty lists produce no group, so a letter without
            // stars has no section for the side bar to jump to.
            if (dataList.get(0)!= null && dataList.get(0).size() > 0) {
                LogUtils.i((dataList.get(0) != null)+"");
                sm = new SortModel("A", dataList.get(0));
                LogUtils.i("---"+String.valueOf(dataList.get(0)));
                sList.add(sm);
            }
            if (dataList.get(1)!= null && dataList.get(1).size() > 0) {
                sm = new SortModel("B", dataList.get(1));
                sList.add(sm);
            }
            if (dataList.get(2)!= null && dataList.get(2).size() > 0) {
                sm = new SortModel("C", dataList.get(2));
                sList.add(sm);
            }
            if (dataList.get(3)!= null && dataList.get(3).size() > 0) {
                sm = new SortModel("D", dataList.get(3));
                sList.add(sm);
            }
            if (dataList.get(4)!= null && dataList.get(4).size() > 0) {
                sm = new SortModel("E", dataList.get(4));
                sList.add(sm);
            }
            if (dataList.get(5)!= null && dataList.get(5).size() > 0) {
                sm = new SortModel("F", dataList.get(5));
                sList.add(sm);
            }
            if (dataList.get(6)!= null && dataList.get(6).size() > 0) {
                sm = new SortModel("G", dataList.get(6));
                sList.add(sm);
            }
            if (dataList.get(7)!= null && dataList.get(7).size() > 0) {
                sm = new SortModel("H", dataList.get(7));
                sList.add(sm);
            }
            if (dataList.get(8)!= null && dataList.get(8).size() > 0) {
                sm = new SortModel("I", dataList.get(8));
                sList.add(sm);
            }
            if (dataList.get(9)!= null && dataList.get(9).size() > 0) {
                sm = new SortModel("J", dataList.get(9));
                sList.add(sm);
            }
            if (dataList.get(10)!= null && dataList.get(10).size() > 0) {
                sm = new SortModel("K", dataList.get(10));
                sList.add(sm);
            }
            if (dataList.get(11)!= null && dataList.get(11).size() > 0) {
                sm = new SortModel("L", dataList.get(11));
                sList.add(sm);
            }
            if (dataList.get(12)!= null && dataList.get(12).size() > 0) {
                sm = new SortModel("M", dataList.get(12));
                sList.add(sm);
            }
            if (dataList.get(13)!= null && dataList.get(13).size() > 0) {
                sm = new SortModel("N", dataList.get(13));
                sList.add(sm);
            }
            if (dataList.get(14)!= null && dataList.get(14).size() > 0) {
                sm = new SortModel("O", dataList.get(14));
                sList.add(sm);
            }
            // Indices 0–14 are read without a size check, so the server must send at least 15
            // inner lists. From P onward each index is checked against the size first, so a
            // 20-element list yields no groups for U–Z. Any lists past index 25 are ignored.
            if (dataList.size() > 15 && dataList.get(15)!= null && dataList.get(15).size() > 0) {
                sm = new SortModel("P", dataList.get(15));
                sList.add(sm);
            }
            if (dataList.size() > 16 && dataList.get(16)!= null && dataList.get(16).size() > 0) {
                sm = new SortModel("Q", dataList.get(16));
                sList.add(sm);
            }
            if (dataList.size() > 17 && dataList.get(17)!= null && dataList.get(17).size() > 0) {
                sm = new SortModel("R", dataList.get(17));
                sList.add(sm);
            }
            if (dataList.size() > 18 && dataList.get(18)!= null && dataList.get(18).size() > 0) {
                sm = new SortModel("S", dataList.get(18));
                sList.add(sm);
            }
            if (dataList.size() > 19 && dataList.get(19)!= null && dataList.get(19).size() > 0) {
                sm = new SortModel("T", dataList.get(19));
                sList.add(sm);
            }
            if (dataList.size() > 20 && dataList.get(20)!= null && dataList.get(20).size() > 0) {
                sm = new SortModel("U", dataList.get(20));
                sList.add(sm);
            }
            if (dataList.size() > 21 && dataList.get(21)!= null && dataList.get(21).size() > 0) {
                sm = new SortModel("V", dataList.get(21));
                sList.add(sm);
            }
            if (dataList.size() > 22 && dataList.get(22)!= null && dataList.get(22).size() > 0) {
                sm = new SortModel("W", dataList.get(22));
                sList.add(sm);
            }
            if (dataList.size() > 23 && dataList.get(23)!= null && dataList.get(23).size() > 0) {
                sm = new SortModel("X", dataList.get(23));
                sList.add(sm);
            }
            if (dataList.size() > 24 && dataList.get(24)!= null && dataList.get(24).size() > 0) {
                sm = new SortModel("Y", dataList.get(24));
                sList.add(sm);
            }
            if (dataList.size() > 25 && dataList.get(25)!= null && dataList.get(25).size() > 0) {
                sm = new SortModel("Z", dataList.get(25));
                sList.add(sm);
            }
            // Groups are added in index order, one per non-empty letter, so the result holds
            // between 0 and 26 entries.
            return sList;
        }

        return null;
    }

}
