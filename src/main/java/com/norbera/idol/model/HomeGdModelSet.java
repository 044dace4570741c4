/*
 * Holds a code and a list of home items, each with a title, an image and an id.
 */
package com.norbera.idol.model;

import java.util.List;

public class HomeGdModelSet {
    public String code;
    public List<HomeGdModel> list;

    public static class HomeGdModel {
        public String title;
        public String imgUrl;
        public String id;

        /**
         * Takes the image first and the title second, and leaves id null.
         */
        public HomeGdModel(String imgUrl, String title) {
            this.title = title;
            this.imgUrl = imgUrl;
        }
    }
}
