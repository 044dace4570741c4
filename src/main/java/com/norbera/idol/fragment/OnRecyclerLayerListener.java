package com.norbera.idol.fragment;

import android.view.View;

public interface OnRecyclerLayerListener {
    void onItemClick(View v, int is_del, String invite_id, String is_delete);
}
