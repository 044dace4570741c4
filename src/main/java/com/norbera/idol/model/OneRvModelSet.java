/*
 * Holds a code and a list of items with imgUrl, title, source, like, pinlun, id and time fields.
 */
package com.norbera.idol.model;

import java.util.List;

public class OneRvModelSet {
    public String code;
    public List<OneRvModel> list;

    public static class OneRvModel {
        public String imgUrl;
        public String title;
        public String source;
        public String like;
        public String pinlun;
        public String id;
        public String time;

        /**
         * Sets six of the seven fields and leaves id null. All arguments are strings, in the order
         * image, title, source, like, pinlun, time.
         */
        public OneRvModel(String imgUrl, String title, String source, String like, String pinlun, String time) {
            this.imgUrl = imgUrl;
            this.title = title;
            this.source = source;
            this.like = like;
            this.pinlun = pinlun;
            this.time = time;
        }
    }
}
