/*
 * Flattens grouped SortModel data into one row per star, for a ListView. Each row shows the group
 * letter above it only when it is the first row of its group. Positions and letters can be mapped
 * both ways, so a SideBar can jump to the first row of a letter.
 */
package com.norbera.idol.sortlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbera.idol.Constants;
import com.norbera.idol.R;
import com.norbera.idol.model.StarSortModelSet;
import com.norbera.idol.tool.PicassoUtils;
import com.norbera.idol.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的明星列表：每个明星一行，每组第一行上方显示字母
 */
public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<StarSortModelSet.StarSortModel> stars = new ArrayList<StarSortModelSet.StarSortModel>();
    /**
     * Parallel to stars: letters.get(i) is the group letter of stars.get(i).
     */
    private List<String> letters = new ArrayList<String>(); // 每一行所属的字母

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        // Rows keep the order of the groups as given, so the groups must already be sorted for the
        // headers to appear once each.
        for (SortModel sm : list) {
            for (StarSortModelSet.StarSortModel star : sm.data) {
                stars.add(star);
                letters.add(sm.sortLetters);
            }
        }
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int position) {
        return stars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 某个字母第一次出现的行，没有则返回-1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < letters.size(); i++) {
            // A section is a char value. For example, 'B' is 66 and matches the first row whose
            // letter starts with 'B'.
            if (letters.get(i).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /** 某一行所属字母的char值 */
    public int getSectionForPosition(int position) {
        // Uses only the first character of the group string.
        return letters.get(position).charAt(0);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        HolderView hv;
        if (cv == null) {
            hv = new HolderView();
            cv = View.inflate(context, R.layout.sort_item, null);
            hv.letter = (TextView) cv.findViewById(R.id.sort_catalog);
            hv.img = (CircleImageView) cv.findViewById(R.id.sort_img);
            hv.name = (TextView) cv.findViewById(R.id.sort_name);
            cv.setTag(hv);
        } else {
            hv = (HolderView) cv.getTag();
        }
        // 该组的第一行显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            hv.letter.setVisibility(View.VISIBLE);
            hv.letter.setText(letters.get(position));
        } else {
            hv.letter.setVisibility(View.GONE);
        }
        StarSortModelSet.StarSortModel star = stars.get(position);
        // The icon is a path relative to Constants.URL, so the two are joined into a full address.
        PicassoUtils.LoadImage(Constants.URL + star.icon, hv.img);
        hv.name.setText(star.star_name);
        return cv;
    }

    class HolderView {
        TextView letter, name;
        CircleImageView img;
    }
}
