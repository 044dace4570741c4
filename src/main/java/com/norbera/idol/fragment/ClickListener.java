/*
 * Callback that reports a click on a list item by its position.
 */
package com.norbera.idol.fragment;

public interface ClickListener {
    void onClick(int position);
}
