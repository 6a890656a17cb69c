/*
 * Keeps a list of activities in the order they are added, so the last entry stands for the top of
 * the stack. Activities are registered and unregistered through addActivity and removeActivity.
 * Lookups and bulk finishing identify an activity by the simple class name cut out of its toString
 * text. One shared instance is created lazily by getInstance.
 */
package com.mitero.charge.utils;

import android.app.Activity;
import android.app.Application;

import com.mitero.charge.act.common.ModelActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * ActivityManagerMine 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityManagerMine extends Application {

    /**
     * Insertion order is stack order, so the last element is the newest activity. Duplicates are
     * allowed, and remove drops only the first equal entry.
     */
    private List<Activity> mList = new LinkedList<Activity>();
    private static ActivityManagerMine instance;

    private ActivityManagerMine() {

    }

    // 单例模式中获取唯一的ActivityManagerMine实例
    public static synchronized ActivityManagerMine getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (null == instance) {
            instance = new ActivityManagerMine();

        }
        return instance;
    }

    // 获取最新添加的Activity
    public ModelActivity currentActivity() {

        if (mList != null && mList.size() > 0) {

            // The cast requires the newest activity to be a ModelActivity; an empty list gives
            // null.
            return (ModelActivity) mList.get(mList.size() - 1);
        }
        return null;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    // 移除某个activity
    public void removeActivity(Activity activity) {
        if (mList != null) {
            mList.remove(activity);
        }
    }

    //得到栈顶的activity
    public synchronized Activity getForwardActivity() {
        return mList.size() > 0 ? mList.get(mList.size() - 1) : null;
    }

    /**
     * 判断某个Activity界面是否已经被打开
     *
     * @param actName 要判断界面的activity的名字
     * @return 真-已启动，假-没启动
     */
    public boolean isRunningActivity(String actName) {
        boolean result = false;
        try {
            String temp;
            for (Activity activity : mList) {
                temp = activity.toString();
                // For example, "com.mitero.charge.act.ActMain@5e2f1a" yields "ActMain". If an
                // exception is thrown, the scan stops and the result found so far is returned.
                temp = temp.substring(temp.lastIndexOf(".") + 1, temp.indexOf("@"));
                if (null != activity && !activity.isFinishing() && temp.equals(actName)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<Activity> getActivityList() {
        return mList;
    }

    // 遍历所有Activity并finish除了某个Activity以外
    public void exit(String actClassName) {
        String temp;
        Activity tempActivity = null;
        try {
            for (Activity activity : mList) {
                temp = activity.toString();
                temp = temp.substring(temp.lastIndexOf(".") + 1, temp.indexOf("@"));

                if (null != activity && !activity.isFinishing()) {
                    // The matching activity is kept, and every other activity that is not already
                    // finishing gets finish().
                    if (temp.equals(actClassName)) {
                        tempActivity = activity;
                    } else {
                        activity.finish();
                    }
                }
            }
            // The list is rebuilt to hold only the kept activity. If several activities match,
            // only the last one is kept.
            mList.clear();
            if (tempActivity != null) {
                mList.add(tempActivity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭对应名字的activity
     *
     * @param actClassName actClassName
     */
    public void finishClass(String actClassName) {
        try {
            String temp;
            for (Activity activity : mList) {
                temp = activity.toString();
                temp = temp.substring(temp.lastIndexOf(".") + 1, temp.indexOf("@"));

                if (null != activity && !activity.isFinishing() && temp.equals(actClassName)) {
                    // Every unfinished match is finished, but it stays in the list.
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 遍历所有Activity并finish
    public void exitAll() {
        try {
            for (Activity activity : mList) {
                if (null != activity) {
                    activity.finish();
                }
            }
            mList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in the finally block, the process ends even if a finish call throws.
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
