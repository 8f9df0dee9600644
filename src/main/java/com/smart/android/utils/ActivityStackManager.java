/*
 * Keeps an app-wide stack of open Activity objects, with the most recently pushed entry treated as
 * the current one. Callers push activities as they open and remove them as they close. The finish
 * methods call finish() on matching entries and also drop them from the stack. The stack is a
 * static field created together with the single instance in getInstance, so any instance method
 * called on that instance finds it. Several public methods are second names that forward to the
 * main ones.
 */
package com.smart.android.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 自定义 Activity 栈管理
 */
public class ActivityStackManager {

    private ActivityStackManager() {
    }

    private static Stack<Activity> activityStack;//Activity栈
    private static ActivityStackManager instance;

    /**
     * The first call creates both the instance and the stack inside the class lock; later calls
     * return the stored instance.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (activityStack == null) {
                    instance = new ActivityStackManager();
                    activityStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    /**
     * 获取栈大小, 即当前存在的 Activity 数量
     */
    public int getStackSize() {
        // This is the only method that tolerates a stack that was never created, returning 0 in
        // that case.
        return activityStack != null ? activityStack.size() : 0;
    }

    public int getActivityCount() {
        return getStackSize();
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public void finishAllExcept(Class<?> cls) {
        finishAllExceptClass(cls);
    }

    /**
     * 退出应用：结束所有 Activity
     */
    public void exitApp() {
        finishAllActivities();
    }

    /**
     * 添加Activity到栈
     */
    public void push(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（栈顶Activity）
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // The end of the Stack holds the most recently pushed Activity, so the last one added
        // counts as the current one.
        return activityStack.lastElement();
    }

    /**
     * * 结束指定类型的 Activity, 只会结束一个
     *
     * @param cls Activity 类型
     */
    public void finishActivity(Class<?> cls) {
        // Iteration runs from the oldest entry upward, so the oldest instance of exactly this
        // class is finished. Subclasses do not match because the Class objects are compared with
        // equals. Removing through the iterator avoids a ConcurrentModificationException, and the
        // break limits the call to one Activity.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                it.remove();
                break;
            }
        }
    }

    /**
     * 结束指定的多个 Activity
     */
    public void finishActivities(Class<?>... clses) {
        // Each listed class finishes at most one instance, so passing the same class twice
        // finishes two instances of it.
        for (Class<?> cls : clses) {
            finishActivity(cls);
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivities() {
        // Null entries are skipped. The stack is cleared only after every entry has been told to
        // finish.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 除了某个 Activity 实例 外, 其余全部结束
     */
    public void finishAllExcept(Activity activity) {
        // The kept instance is removed first so that finishAllActivities does not finish it, and
        // it is then pushed back as the only entry. If it is null or was not on the stack, every
        // Activity is finished and nothing is pushed.
        boolean flag = false;
        if (activity != null) {
            flag = activityStack.remove(activity);
        }
        finishAllActivities();
        if (flag) {
            push(activity);
        }
    }

    /**
     * 除了某个Activity 类型 外, 其余全部结束
     */
    public void finishAllExceptClass(Class<?> cls) {
        // If no instance of cls is on the stack, the lookup gives null and every Activity is
        // finished.
        finishAllExcept(getActivityByClass(cls));
    }


    /**
     * 通过 Activity 类型, 获取 Activity 实例对象
     */
    public Activity getActivityByClass(Class<?> cls) {
        // Returns the oldest instance whose class exactly equals cls, or null if none does.
        for (Activity act : activityStack) {
            if (act.getClass().equals(cls)) {
                return act;
            }
        }
        return null;
    }

    /**
     * Removes the entry only; the Activity is not finished.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }


}
