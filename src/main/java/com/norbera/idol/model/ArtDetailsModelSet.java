/*
 * Models a details response with a state and three lists: spirit entries, star videos and star
 * entries. The three entity types are non-static inner classes, so each instance is tied to an
 * enclosing ArtDetailsModelSet. toString on the outer object prints all three lists through their
 * elements' own toString.
 */
package com.norbera.idol.model;

import java.io.Serializable;
import java.util.List;

public class ArtDetailsModelSet {

    public String state;
    @Override
    public String toString() {
        return "ArtDetailsModelSet{" +
                "listSpirit=" + listSpirit +
                ", listStarVide=" + listStarVideo +
                ", listStar=" + listStar +
                ", state='" + state + '\'' +
                '}';
    }

    /**
     * Each list is not initialized here and stays null until assigned.
     */
    public List<ListSpiritEntity> listSpirit;
    public List<ListStarVideoEntity> listStarVideo;
    public List<ListStarEntity> listStar;

    /**
     * Star record, with every value, counts and flags included, kept as a String.
     */
    public class ListStarEntity implements Serializable{
        public String star_name;
        public String star_name_abc;
        public String top_flg;
        public String num;
        public String user_id;
        public String state;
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


        @Override
        public String toString() {
            // Prints only name, icon, attest flag and delete flag, leaving the other fields out.
            return "ListStarEntity{" +
                    "star_name='" + star_name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", attest_flg='" + attest_flg + '\'' +
                    ", is_delete='" + is_delete + '\'' +
                    '}';
        }
    }

    /**
     * Spirit entry with a main photo, three numbered photo fields and a video field.
     * DynamicModelSet reuses this same type for its list.
     */
    public class ListSpiritEntity implements Serializable{
        public String spirit_name;
        public String comment_num;
        public String spirit_icon;
        public String type;
        public String spirit_photo;
        public String photo2;
        public String photo3;
        public String modify_by;
        public String create_by;
        public String is_delete;
        public String create_time;
        public String star_name;
        public String star_id;
        public String spirit_id;
        public String photo1;
        public String modify_time;
        public String spirit_video;
        public String spirit_crogary;
        public String praise_num;
    }

    /**
     * Star video entry. Counts such as comment_num and praise_num are strings, so callers must
     * parse them before doing arithmetic.
     */
    public class ListStarVideoEntity implements Serializable{
        public String star_name;
        public String star_icon;
        public String type;
        public String video_description;
        public String comment_num;
        public String star_id;
        public String modify_by;
        public String create_by;
        public String is_delete;
        public String create_time;
        public String video_name;
        public String praise_num;
        public String modify_time;
        public String star_video;
        public String video_id;
        public String video_icon;

    }
}
