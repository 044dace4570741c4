/*
 * Holds a state and a list of star entries. Each entry's own state is private behind accessors,
 * while its other fields are public.
 */
package com.norbera.idol.model;

import java.util.List;

public class EntryModelSet {
    public String state;
    public List<EntryModel> list;


    public class EntryModel {
        public String star_name;
        public String star_name_abc;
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
        public String top_flg;
        /**
         * This is the entry's own state, distinct from the outer state field. It is the only field
         * here reached through accessors.
         */
        private String state;

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }


}
