/*
 * Holds an order list response: a state string and OrderModel records. Every field is private
 * behind a getter and a setter. OrderDetailsModel reuses OrderModel as its element type, so both
 * responses share one record shape. Every value, including price and the times, is a String.
 */
package com.norbera.idol.model;

import java.util.List;

public class OrderModelSet {
    /**
     * Response-level state. OrderModel has its own state field, and the two hold separate values.
     */
    private String state;
    /**
     * Null until set or filled from a response. getList returns this reference as is, not a copy.
     */
    private List<OrderModel> list;

    public void setState(String state) {
        this.state = state;
    }

    public void setList(List<OrderModel> list) {
        this.list = list;
    }

    public String getState() {
        return state;
    }

    public List<OrderModel> getList() {
        return list;
    }

    /**
     * Inner class, so creating a record in code needs an enclosing instance, as in set.new
     * OrderModel().
     */
    public class OrderModel {
        /**
         * Five invite_-prefixed fields sit beside separate cellphone and user_id fields, and each
         * keeps its own value.
         */
        private String invite_cellphone;
        private String invite_time;
        private String star_name;
        private String invite_address;
        private String create_time;
        private String order_info_id;
        private String modify_time;
        private String description;
        private String modify_by;
        /**
         * price is text, so arithmetic needs parsing. For example, Double.parseDouble("12.50")
         * gives 12.5, a null argument throws NullPointerException, and an empty string throws
         * NumberFormatException.
         */
        private String price;
        private String is_delete;
        private String invite_id;
        private String create_by;
        private String star_icon;
        private String invite_name;
        private String star_id;
        private String cellphone;
        /**
         * The order's own state, separate from the outer OrderModelSet state.
         */
        private String state;
        private String star_sort_name;
        private String user_id;

        /**
         * Every setter assigns the argument with no checks, and passing null clears the field. No
         * field is derived from another, so the setters can be called in any order.
         */
        public void setStar_name(String star_name) {
            this.star_name = star_name;
        }

        public void setModify_by(String modify_by) {
            this.modify_by = modify_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public void setStar_id(String star_id) {
            this.star_id = star_id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        /**
         * invite_time, create_time and modify_time stay plain strings, and no date parsing happens
         * here.
         */
        public void setInvite_time(String invite_time) {
            this.invite_time = invite_time;
        }

        public void setOrder_info_id(String order_info_id) {
            this.order_info_id = order_info_id;
        }

        public void setStar_icon(String star_icon) {
            this.star_icon = star_icon;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setInvite_name(String invite_name) {
            this.invite_name = invite_name;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setInvite_address(String invite_address) {
            this.invite_address = invite_address;
        }

        public void setInvite_id(String invite_id) {
            this.invite_id = invite_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setInvite_cellphone(String invite_cellphone) {
            this.invite_cellphone = invite_cellphone;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setStar_sort_name(String star_sort_name) {
            this.star_sort_name = star_sort_name;
        }

        /**
         * Every getter returns the stored reference, which is null when the value was never set.
         */
        public String getStar_name() {
            return star_name;
        }

        public String getModify_by() {
            return modify_by;
        }

        public String getCreate_by() {
            return create_by;
        }

        public String getStar_id() {
            return star_id;
        }

        public String getState() {
            return state;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getInvite_time() {
            return invite_time;
        }

        public String getOrder_info_id() {
            return order_info_id;
        }

        public String getStar_icon() {
            return star_icon;
        }

        /**
         * Returns the price text unchanged, so any numeric use needs the parsing described on the
         * field.
         */
        public String getPrice() {
            return price;
        }

        public String getInvite_name() {
            return invite_name;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getDescription() {
            return description;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getInvite_address() {
            return invite_address;
        }

        public String getInvite_id() {
            return invite_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getInvite_cellphone() {
            return invite_cellphone;
        }

        public String getModify_time() {
            return modify_time;
        }

        /**
         * star_sort_name has a getter and setter like every other field; nothing here is computed.
         */
        public String getStar_sort_name() {
            return star_sort_name;
        }
    }
}
