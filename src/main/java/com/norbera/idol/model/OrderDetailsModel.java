/*
 * Holds a state and a list of order records, reusing OrderModelSet.OrderModel instead of its own
 * entity type.
 */
package com.norbera.idol.model;

import java.util.List;

public class OrderDetailsModel {

    private String state;
    /**
     * Shares its element type with OrderModelSet, so a field change there changes this response's
     * records too.
     */
    private List<OrderModelSet.OrderModel> list;

    public void setState(String state) {
        this.state = state;
    }

    public void setList(List<OrderModelSet.OrderModel> list) {
        this.list = list;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when none was set.
     */
    public List<OrderModelSet.OrderModel> getList() {
        return list;
    }


}
