/*
 * Models a search response with a state, a star list and an article list. MoreArtsModelSet and
 * MoreNewsModelSet reuse its two inner entity types for their own lists.
 */
package com.norbera.idol.model;

import java.util.List;

public class SearchInfoModelSet {
    public String state;
    public List<ListStarEntity> listStar;
    public List<ListArticleEntity> listArticle;

    /**
     * Article entry whose photos field is a single String, unlike the String[] in
     * OneTabModelSet.ListArticleEntity and ArtcleModel.
     */
    public class ListArticleEntity {
        public String article_review;
        public String is_delete;
        public String modify_by;
        public String article_name;
        public String comment_num;
        public String article_content;
        public String article_source;
        public String create_time;
        public String article_id;
        public String article_icon;
        public String top_flg;
        public String type;
        public String article_num;
        public String article_sort;
        public String article_photo1;
        public String article_photo2;
        public String article_photo3;
        public String modify_time;
        public String photos;
    }
    /**
     * Star entry. Both this type and the article type are inner classes, so building one in code
     * needs an enclosing SearchInfoModelSet instance.
     */
    public class ListStarEntity {
        public String attest_flg;
        public String description;
        public String is_delete;
        public String fans_num;
        public String modify_by;
        public String create_by;
        public String star_id;
        public String create_time;
        public String icon;
        public String modify_time;
        public String sort_name;
        public String num;
        public String star_name;
        public String user_id;
        public String type;
        public String star_name_abc;
        public String top_flg;
        public String state;
        public String sort_id;
    }
}
