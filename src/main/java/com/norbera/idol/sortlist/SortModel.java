/*
 * Pairs one letter heading with the stars listed under it. The constructor keeps the given list
 * itself, not a copy.
 */
package com.norbera.idol.sortlist;

import com.norbera.idol.model.StarSortModelSet;

import java.util.List;

/**
 * SortModel
 *全部明星数据对应的model
 */
public class SortModel {

	public String sortLetters;	//显示数据拼音的首字母
    public List<StarSortModelSet.StarSortModel> data;

    public SortModel(String sortLetters, List<StarSortModelSet.StarSortModel> data) {
        this.sortLetters = sortLetters;
        this.data = data;
    }
}
