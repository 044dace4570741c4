/*
 * Carries a login flag, a state, a list of posts and a list of comments. Each comment has a
 * spirit_id, the same field name a post uses. Both nested types are inner classes, so each
 * instance belongs to an enclosing VideoNewsDynModelSet.
 */
package com.norbera.idol.model;

import java.util.List;

public class VideoNewsDynModelSet {
    public String is_login;
    public String state;

    public List<VideoNewsDynEntity> list;
    public class VideoNewsDynEntity {

        public String spirit_id;
        public String star_id;
        public String type;
        public String spirit_name;
        public String spirit_photo;
        public String spirit_crogary;
        public String spirit_video;
        public String is_delete;

        /**
         * These are three fixed photo slots rather than a list, and each is null when unset.
         */
        public String photo1;
        public String photo2;
        public String photo3;

        public String create_by;
        public String create_time;
        public String modify_by;
        public String modify_time;
        public String spirit_icon;
        public String star_name;
        /**
         * praise_num and comment_num are ints that default to 0; every other field is a String
         * that starts as null.
         */
        public int praise_num;
        public int comment_num;
    }


    public List<VideoNewsDynModelEntity> listComment;
    public class VideoNewsDynModelEntity{
        public String content;
        public String user_icon;
        public String user_name;
        public String parent_id;
        public String is_delete;
        public String create_time;
        public String comment_id;
        public String user_id;

        public String spirit_id;
        public String spiritCommentPOJOList;

    }


}
