/*
 * Keeps a process-wide stack of live activities. Activities push themselves when created and pop
 * themselves when destroyed. popAllActivity then finishes everything still held, for example to
 * exit the app.
 */
package com.norbera.idol.tool;

import android.app.Activity;

import java.util.Stack;

/*管理存活的 activity，方便一次全部关闭*/
public class MyActivityManager {

    private static MyActivityManager instance;
    /**
     * Holds strong references, so each activity must be popped when destroyed or it stays in
     * memory.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        // Removes this exact instance wherever it is in the stack, not only from the top.
        activityStack.remove(activity);
    }

    // 关闭所有 activity
    public void popAllActivity() {
        while (!activityStack.isEmpty()) {
            // Popping before finishing empties the stack, even for activities that were already
            // finishing.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
