/*
 * Holds a state and a list of grid items, each with a name, label, number and image.
 */
package com.norbera.idol.model;

import java.util.List;

public class OneGdModelSet {
    public String state;
    public List<OneGdModel> list;

    public static class OneGdModel {
        public String name;
        public String lable;
        public String number;
        public String imgUrl;

        /**
         * Parameters come in the order image, name, label, number, which differs from the field
         * order. Since all four are strings, swapping two arguments still compiles.
         */
        public OneGdModel(String imgUrl, String name, String lable, String number) {
            this.imgUrl = imgUrl;
            this.number = number;
            this.lable = lable;
            this.name = name;
        }
    }
}
