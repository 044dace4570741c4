/*
 * Fragment base that forwards onCreateView to an abstract createView. Subclasses supply only their
 * view-building code and inherit the public no-argument constructor the framework uses to recreate
 * fragments.
 */
package com.norbera.idol.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类只需实现 createView 返回自己的视图
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are passed through unchanged, so createView has the same contract as
        // onCreateView.
        return createView(inflater, container, savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
