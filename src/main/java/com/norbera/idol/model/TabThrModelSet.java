/*
 * Holds a code string and a list of TabThrModel entries whose fields, including the counts, are
 * all text.
 */
package com.norbera.idol.model;

import java.util.List;

public class TabThrModelSet {
    public String code;
    public List<TabThrModel> list;

    public static class TabThrModel {
        public String title;
        public String lable;
        public String[] imgUrl;
        public String source;
        public String number;
        public String like;
        public String id;

        /**
         * Sets six of the seven fields, so id stays null until it is assigned directly; imgUrl
         * keeps the caller's array reference.
         */
        public TabThrModel(String title, String lable, String[] imgUrl, String source, String number, String like) {
            this.title = title;
            this.lable = lable;
            this.imgUrl = imgUrl;
            this.source = source;
            this.number = number;
            this.like = like;
        }
    }
}
