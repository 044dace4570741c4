/*
 * Application subclass that stores itself statically on creation and initializes Vitamio once per
 * process.
 */
package com.norbera.idol;

import android.app.Application;
import android.content.Context;

import io.vov.vitamio.Vitamio;

public class App extends Application {

    private static App application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Vitamio.initialize(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getApplication() {
        return application;
    }


}
