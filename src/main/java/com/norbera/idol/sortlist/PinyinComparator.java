/*
 * Orders SortModel groups by their sortLetters string, A to Z, and always puts "#" after every
 * letter.
 */
package com.norbera.idol.sortlist;

import java.util.Comparator;

/**
 * 按首字母A-Z排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Checked first, so two "#" groups compare equal rather than each claiming to come last.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("#")) {
            return 1;
        } else if (o2.sortLetters.equals("#")) {
            return -1;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
