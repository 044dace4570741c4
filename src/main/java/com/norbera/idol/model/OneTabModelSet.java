/*
 * Models a tab page response with a state and four lists: banners, articles, stars and
 * ListCrogaryEntity entries. Each list uses an inner entity class. The outer toString prints only
 * the article list, and each article expands through ListArticleEntity.toString.
 */
package com.norbera.idol.model;

import java.util.Arrays;
import java.util.List;

public class OneTabModelSet {
    public String state;
    /**
     * None of the four lists is initialized here, so each is null until assigned.
     */
    public List<ListBananerEntity> listBananer;
    public List<ListArticleEntity> listArticle;
    public List<ListStarEntity> listStar;
    public List<ListCrogaryEntity> listCrogary;


    @Override
    public String toString() {
        return "OneTabModelSet{" +
                "listArticle=" + listArticle +
                '}';
    }


    /**
     * Has the same nineteen fields as SearchInfoModelSet.ListStarEntity but is a separate type.
     * The two cannot be mixed in one typed list.
     */
    public class ListStarEntity {
        public String top_flg;
        public String num;
        public String star_name;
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
        public String sort_name;
        public String star_name_abc;
    }

    /**
     * sort_seq is a String. Ordering by it as text puts "10" before "9".
     */
    public class ListCrogaryEntity {
        public String sort_icon;
        public String top_flg;
        public String modify_by;
        public String create_by;
        public String is_delete;
        public String sort_seq;
        public String create_time;
        public String modify_time;
        public String sort_name;
        public String sort_id;
    }

    /**
     * Banner entry with an id, name, content, URL and icon, plus bookkeeping fields.
     */
    public class ListBananerEntity {
        public String advertise_id;
        public String advertise_content;
        public String top_flg;
        public String advertise_url;
        public String modify_by;
        public String create_by;
        public String is_delete;
        public String create_time;
        public String modify_time;
        public String advertise_icon;
        public String advertise_name;

        @Override
        public String toString() {
            return "ListBananerEntity{" +
                    "advertise_id='" + advertise_id + '\'' +
                    ", advertise_content='" + advertise_content + '\'' +
                    ", top_flg='" + top_flg + '\'' +
                    ", advertise_url='" + advertise_url + '\'' +
                    ", modify_by='" + modify_by + '\'' +
                    ", create_by='" + create_by + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", is_delete='" + is_delete + '\'' +
                    ", modify_time='" + modify_time + '\'' +
                    ", advertise_icon='" + advertise_icon + '\'' +
                    ", advertise_name='" + advertise_name + '\'' +
                    '}';
        }
    }

    /**
     * Article entry whose photos field is an array, unlike the single String in
     * SearchInfoModelSet.ListArticleEntity.
     */
    public class ListArticleEntity {
        /**
         * This C-style array declaration means the same as String[] photos.
         */
        public String photos[];
        public String article_review;
        public String modify_by;
        public String article_name;
        public String comment_num;
        public String is_delete;
        public String article_content;
        public String article_source;
        public String create_time;
        public String article_id;
        public String article_icon;
        public String top_flg;
        public String type;
        public String modify_time;
        public String article_num;
        public String article_sort;
        public String article_photo1;
        public String article_photo2;
        public String article_photo3;

        @Override
        public String toString() {
            // Prints all nineteen fields. photos goes through Arrays.toString, which gives "null"
            // for a null array and [a, b] for two items, rather than the array's identity hash.
            return "ListArticleEntity{" +
                    "article_num='" + article_num + '\'' +
                    ", article_sort='" + article_sort + '\'' +
                    ", article_content='" + article_content + '\'' +
                    ", article_id='" + article_id + '\'' +
                    ", article_icon='" + article_icon + '\'' +
                    ", article_source='" + article_source + '\'' +
                    ", top_flg='" + top_flg + '\'' +
                    ", type='" + type + '\'' +
                    ", comment_num='" + comment_num + '\'' +
                    ", article_review='" + article_review + '\'' +
                    ", article_name='" + article_name + '\'' +
                    ", is_delete='" + is_delete + '\'' +
                    ", modify_by='" + modify_by + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", modify_time='" + modify_time + '\'' +
                    ", photos=" + Arrays.toString(photos) +
                    ", article_photo1='" + article_photo1 + '\'' +
                    ", article_photo2='" + article_photo2 + '\'' +
                    ", article_photo3='" + article_photo3 + '\'' +
                    '}';
        }
    }
}
