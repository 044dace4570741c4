/*
 * Callback for a row action, passing the view, position, invite id and state.
 */
package com.norbera.idol.fragment;

import android.view.View;

public interface OnRecyclerLayerListener {
    void onItemClick(View v, int position, String invite_id, String state);
}
