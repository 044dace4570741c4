/*
 * Carries a state, a praise flag for the whole reply, a list of article entries and a list of
 * comments. Each comment has an article_id, the same field name the entries use. Both nested types
 * are inner classes tied to an enclosing VideoNewsModelSet.
 */
package com.norbera.idol.model;

import java.util.List;

/**
 * video动态model
 */
public class VideoNewsModelSet {
    public String state;
    public String is_praise;
    public List<VideoNewsEntity> list;

    public class VideoNewsEntity {

        public String article_id;
        public String star_id;
        public String type;
        public String star_name;
        public String article_name;
        public String create_time;
        public String top_flg;
        public String article_sort;
        public String article_num;
        public String article_review;
        public String is_delete;
        public String modify_by;
        public String modify_time;

        public String article_icon;
        public String article_source;

        public String article_content;
        public String article_photo1;
        public String article_photo2;
        public String article_photo3;


        /**
         * Sits beside the three article_photo fields, but nothing here fills one from the other,
         * so each stays null until set on its own.
         */
        public String[] photos;

        public String comment_num;
    }

    public List<VideoNewsModelEntity> listComment;
    public class VideoNewsModelEntity{
        public String content;
        public String icon;
        public String user_name;
        public String parent_id;
        public String is_delete;
        public String create_time;
        public String comment_id;
        public String user_id;

        public String article_id;

    }


}
