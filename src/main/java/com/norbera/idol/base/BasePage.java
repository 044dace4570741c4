/*
 * Base for page objects. The constructor calls the subclass's initView and keeps its result as the
 * root view, and openActivity starts an activity from the stored context.
 */
package com.norbera.idol.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class BasePage {

    public Context context;

    private View rootView;

    public BasePage(Context context) {
        this.context = context;
        // initView runs during construction, before any subclass field initializers have run.
        rootView = initView();
    }

    public abstract View initView();

    public void initData() {
    }

    public View getRootView() {
        return rootView;
    }

    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }
}
