/*
 * Keeps a process-wide stack of live activities so code can close screens by class. The stack is
 * static, so every caller of getAppManager sees the same list.
 */
package com.belnevo.winerystar.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {

    /**
     * Static rather than an instance field, so the singleton itself holds no state.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈
     */
    public void removeActivity(Activity activity) {
        // Removes the first entry equal to the activity; does nothing if it is absent.
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches the exact class only, so subclasses of cls are left open; every instance of that
        // class is closed.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator keeps the loop free of
                // ConcurrentModificationException and takes the activity out before finish, so a
                // later removeActivity for it finds nothing.
                iterator.remove();
                activity.finish();
            }
        }
    }
}
