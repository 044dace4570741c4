/*
 * Holds an article list response: a state string and ArtcleModel entries. Each entry has text
 * fields, three numbered photo fields and a photos array.
 */
package com.norbera.idol.model;

import java.util.List;

public class ArtcleModelSet {
    public String state;

    public List<ArtcleModel> list;

    public class ArtcleModel{

        public String article_review;
        public String article_name;
        public String is_delete;
        public String modify_by;
        public String create_time;
        public String modify_time;
        public String comment_num;
        public String article_content;
        public String article_source;
        public String article_id;
        public String article_icon;
        public String top_flg;
        public String type;
        public String article_num;
        public String article_sort;
        public String article_photo1;
        public String article_photo2;
        public String article_photo3;
        /**
         * Array form of the pictures, kept separate from article_photo1 to article_photo3.
         */
        public String[] photos;

        @Override
        public String toString() {
            return "ArtcleModel{" +
                    "article_name='" + article_name + '\'' +
                    ", article_num='" + article_num + '\'' +
                    '}';
        }
    }
}
