/*
 * Callback that reports a tap on a list row by its position.
 */
package com.norbera.idol.fragment;

public interface OnRecyclerListener {
    void onItemClick(int position);
}
