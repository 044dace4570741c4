/*
 * Wraps one private list of category entries that is reached only through getList and setList.
 * getList returns null until setList has run, and it returns the stored list itself. Each
 * TwoGdModel keeps ten private string fields, each with a plain getter and setter that do no
 * validation.
 */
package com.norbera.idol.model;

import java.util.List;

/**
 * Star category数据对应的model
 */
public class TwoGdModelSet {

    /**
     * Starts null. setList stores the caller's list, so later changes to that list show through
     * getList.
     */
    private List<TwoGdModel> list;

    public void setList(List<TwoGdModel> list) {
        this.list = list;
    }

    public List<TwoGdModel> getList() {
        return list;
    }



    /**
     * This is an inner (non-static) class, so an instance needs an enclosing TwoGdModelSet, and
     * its fields can be read or written only through the accessors below.
     */
    public class TwoGdModel {

        private String top_flg;
        private String modify_by;
        private String create_by;
        private String create_time;
        private String sort_seq;
        private String is_delete;
        private String sort_icon;
        private String modify_time;
        private String sort_id;
        private String sort_name;
        /**
         * All ten setters come first, then the ten getters, in the same field order.
         */
        public void setTop_flg(String top_flg) {
            this.top_flg = top_flg;
        }
        public void setModify_by(String modify_by) {
            this.modify_by = modify_by;
        }
        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public void setSort_seq(String sort_seq) {
            this.sort_seq = sort_seq;
        }
        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }
        public void setSort_icon(String sort_icon) {
            this.sort_icon = sort_icon;
        }
        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }
        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }
        public void setSort_name(String sort_name) {
            this.sort_name = sort_name;
        }
        public String getTop_flg() {
            return top_flg;
        }
        public String getModify_by() {
            return modify_by;
        }
        public String getCreate_by() {
            return create_by;
        }
        public String getCreate_time() {
            return create_time;
        }
        public String getSort_seq() {
            return sort_seq;
        }
        public String getIs_delete() {
            return is_delete;
        }
        public String getSort_icon() {
            return sort_icon;
        }
        public String getModify_time() {
            return modify_time;
        }
        public String getSort_id() {
            return sort_id;
        }
        public String getSort_name() {
            return sort_name;
        }
    }

}
