/*
 * Holds a state string and a nested list of star entries, where each inner list is one group of
 * StarSortModel objects. Every StarSortModel field is public and also has a getter and setter, so
 * reading the field directly and calling its getter give the same value. Nothing here fills, sorts
 * or checks the data; the class only carries it.
 */
package com.norbera.idol.model;

import java.util.List;

/**
 * 服务器返回的数据对应的model
 */
public class StarSortModelSet{
    public String state;
    /**
     * Two levels: the outer list holds the groups and each inner list holds the stars of one
     * group. Either level is null until something assigns it.
     */
    public List<List<StarSortModel>> list;

    /**
     * This is an inner (non-static) class, so each instance belongs to an enclosing
     * StarSortModelSet object. It cannot be created with a plain new StarSortModel() outside such
     * an instance.
     */
    public class StarSortModel {
        public String star_name;
        public String icon;
        public String top_flg;
        public String attest_flg;
        public String modify_by;
        public String create_by;
        public String star_id;
        public String description;
        public String is_delete;
        public String star_name_abc;
        /**
         * fans_num and num are the only int fields, so they hold 0 when never set, while every
         * String field starts as null.
         */
        public int fans_num;
        public int num;
        public String create_time;
        public String user_id;
        public String modify_time;
        public String sort_id;

        /**
         * Each getter returns its public field as it is, and each setter overwrites it with no
         * checks, so null or empty strings pass through unchanged.
         */
        public String getStar_name() {
            return star_name;
        }

        public void setStar_name(String star_name) {
            this.star_name = star_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTop_flg() {
            return top_flg;
        }

        public void setTop_flg(String top_flg) {
            this.top_flg = top_flg;
        }

        public String getAttest_flg() {
            return attest_flg;
        }

        public void setAttest_flg(String attest_flg) {
            this.attest_flg = attest_flg;
        }

        public String getModify_by() {
            return modify_by;
        }

        public void setModify_by(String modify_by) {
            this.modify_by = modify_by;
        }

        public String getCreate_by() {
            return create_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public String getStar_id() {
            return star_id;
        }

        public void setStar_id(String star_id) {
            this.star_id = star_id;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getStar_name_abc() {
            return star_name_abc;
        }

        public void setStar_name_abc(String star_name_abc) {
            this.star_name_abc = star_name_abc;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getSort_id() {
            return sort_id;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }
    }
}
