/*
 * Models a detail response for one spirit entry. It carries a praise flag as a string, a state,
 * the entry list and its comment list.
 */
package com.norbera.idol.model;

import java.util.List;

public class DynaDetailsModelSet {
    public String is_praise;
    public String state;
    public List<DynaDetaEntity> list;
    public List<DynaDetaCommentEntity> listComment;

    /**
     * Same fields as ArtDetailsModelSet.ListSpiritEntity but declared separately, so a change to
     * one is not reflected in the other.
     */
    public class DynaDetaEntity {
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
     * One comment row, carrying the commenting user's id, name and icon next to the text, all as
     * strings.
     */
    public class DynaDetaCommentEntity {
        public String spiritCommentPOJOList;
        public String create_time;
        public String user_name;
        public String is_delete;
        public String user_id;
        public String spirit_id;
        public String content;
        public String comment_id;
        public String user_icon;
        public String parent_id;
    }

}
