/*
 * Holds a list of followed star entries. Besides the server fields, each ConcernModle carries a
 * local isChoose flag.
 */
package com.norbera.idol.model;

import java.util.List;

public class ConcernModleSet {
    public List<ConcernModle> list;

    public class ConcernModle{
        public String star_name;
        public String star_name_abc;
        public String top_flg;
        public String num;
        public String user_id;
        public String type;
        public String icon;
        public String create_by;
        public String star_id;
        public String fans_num;
        public String sort_id;
        public String description;
        public String attest_flg;
        public String is_delete;
        public String modify_by;
        public String create_time;
        public String modify_time;
        public String sort_name;
        public String state;
        private String state_s;

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        /**
         * Public and also reachable through isChoose and setChoose, which all touch this one
         * field. It starts false, which is also the default for a boolean field.
         */
        public boolean isChoose = false;

        /**
         * state_s is reachable only through this getter and its setter.
         */
        public String getState_s() {
            return state_s;
        }

        public void setState_s(String state_s) {
            this.state_s = state_s;
        }

        /**
         * state is public, so this getter and direct field access read the same value.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
