/*
 * Carries a state, a time and two lists of travel entries whose two element types have identical
 * fields, plus a static helper that builds month labels. The label list lives in a static field
 * shared by every caller.
 */
package com.norbera.idol.model;

import java.util.ArrayList;
import java.util.List;

public class TravelModelSet {
    public String state;
    public String time;
    public static List<String> data;
    public List<TravelModel> list;

    public List<TravelModel1> listOne;

    /**
     * Each call replaces the static data with a new list of 19 labels. i=6 gives 2016-06, through
     * i=12 giving 2016-12, then 2017-01 to 2017-12. A single-digit month gets a leading 0, so 9
     * becomes 09 and 10 stays 10.
     */
    public static List<String> getData() {
        data = new ArrayList<String>();

        for (int i = 6; i <= 12; i++) {
            if (i < 10){
                data.add("2016-0"+i);
            }else {
                data.add("2016-"+i);
            }

        }
        for (int i = 1; i <= 12; i++) {
            if (i < 10){
                data.add("2017-0"+i);
            }else {
                data.add("2017-"+i);
            }
        }

        return data;
    }

    public static class TravelModel {
        public String star_id;
        public String star_name;
        public String stroke_id;
        public String stroke_name;
        public String time;
        public String stroke_address;
        public String date;
        public String day;
        public String week;

        public String is_delete;

        public String create_by;
        public String create_time;
        public String modify_by;
        public String modify_time;
    }

    public static class TravelModel1 {
        public String star_id;
        public String star_name;
        public String stroke_id;
        public String stroke_name;
        public String time;
        public String stroke_address;
        public String date;
        public String day;
        public String week;

        public String is_delete;

        public String create_by;
        public String create_time;
        public String modify_by;
        public String modify_time;
    }
}
