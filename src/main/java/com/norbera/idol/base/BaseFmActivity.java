/*
 * Adds two pickers to BaseActivity. The first is a two-column province/city chooser built from
 * assets/area.json, which writes its current choice into cityTxt. The second is a date-time dialog
 * that writes the picked moment into a TextView. Subclasses place the view returned by dialogm
 * wherever they need it, then read cityTxt afterwards.
 */
package com.norbera.idol.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norbera.idol.R;
import com.norbera.idol.timepicker.SlideDateTimeListener;
import com.norbera.idol.timepicker.SlideDateTimePicker;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * BaseActivity 另带地区选择和时间选择
 */
public class BaseFmActivity extends BaseActivity {

    // 地区选择的结果 "省 市"
    protected String cityTxt;

    /**
     * 地区选择View：省份、城市两列，数据在assets/area.json，选中的"省 市"写入cityTxt
     */
    protected View dialogm() {
        // provinces and cities are parallel lists: index i of cities holds the city names of
        // provinces.get(i).
        final List<String> provinces = new ArrayList<>();
        final List<List<String>> cities = new ArrayList<>();
        try {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so the
            // entire file is parsed as one JSON array of {name, city[]} objects.
            JSONArray array = new JSONArray(new Scanner(getAssets().open("area.json"), "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                provinces.add(array.getJSONObject(i).getString("name"));
                JSONArray c = array.getJSONObject(i).getJSONArray("city");
                List<String> list = new ArrayList<>();
                for (int j = 0; j < c.length(); j++) {
                    list.add(c.getString(j));
                }
                cities.add(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = View.inflate(this, R.layout.area_picker, null);
        final ListView lvProvince = (ListView) view.findViewById(R.id.area_province);
        final ListView lvCity = (ListView) view.findViewById(R.id.area_city);
        // The city adapter is backed by this mutable copy, so a province change can refill it in
        // place without touching the lists in cities.
        final List<String> cityList = new ArrayList<>(cities.get(0));
        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, cityList);
        lvProvince.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, provinces));
        lvCity.setAdapter(cityAdapter);
        AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Read on every click, whichever list fired, because the text built below always
                // needs the current province.
                int p = lvProvince.getCheckedItemPosition();
                if (parent == lvProvince) {   // 换省份时城市列表换成该省的，选第一个
                    cityList.clear();
                    cityList.addAll(cities.get(p));
                    cityAdapter.notifyDataSetChanged();
                    lvCity.setItemChecked(0, true);
                }
                // With province "P" and city "C" checked, cityTxt becomes "P C". When the province
                // changes, the city list has just been refilled and row 0 checked, so this reads
                // the new province's first city.
                cityTxt = provinces.get(p) + " " + cityList.get(lvCity.getCheckedItemPosition());
            }
        };
        lvProvince.setOnItemClickListener(l);
        lvCity.setOnItemClickListener(l);
        // 默认第一个省的第一个城市
        lvProvince.setItemChecked(0, true);
        lvCity.setItemChecked(0, true);
        // Sets a valid value before any click, so cityTxt is never left unset once the view is
        // returned.
        cityTxt = provinces.get(0) + " " + cityList.get(0);
        return view;
    }

    /**
     * 选择日期时间，写入tv（yyyy-MM-dd HH:mm）
     */
    protected void TimeDialogShow(final TextView tv) {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // For example, 5 March at 14:07 becomes "yyyy-MM-dd HH:mm" filled with
                        // that date and 14:07; the pattern uses the default locale.
                        tv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                })
                .setInitialDate(new Date())
                .build()
                .show();
    }
}
