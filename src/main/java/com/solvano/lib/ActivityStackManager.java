/*
 * Keeps every live activity in one static stack in creation order, so the last element is the
 * newest. setApplication must be called once first: it registers lifecycle callbacks that add each
 * activity on create, remove it on destroy and post a resume event to EventBus. Through the shared
 * instance, callers query the top, the count or the presence of a class, and finish one activity,
 * one class or all of them. exitOnDoubleBack adds a two-press exit within two seconds.
 */
package com.solvano.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.utils.TooltipUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity堆栈管理类
 * 堆栈中最后一个元素，为当前显示的Activity
 */
public class ActivityStackManager {

    /**
     * Set only by setApplication; getApplication throws until then.
     */
    private static Application application;

    public static final ActivityStackManager instance = new ActivityStackManager();

    private static Stack<Activity> activityStack = new Stack<>();

    /**
     * Written on the caller's thread and reset from the Timer thread in exitOnDoubleBack.
     */
    private static Boolean backPressedOnce = false; // 防止用户点击两下的标志

    /**
     * 获取获取当前管理器实例
     *
     * @return 当前实例
     */
    public static ActivityStackManager getInstance() {
        return instance;
    }

    public static void setApplication(Application application) {
        ActivityStackManager.application = application;
        // Every activity enters the stack when it is created and leaves it when destroyed; each
        // resume is posted as MessageEvent.ON_ACTIVITY_RESUMED.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                instance.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                instance.removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ON_ACTIVITY_RESUMED));
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    @Nullable
    public Application getApplication() {
        // Throws until setApplication has run, so callers never get null back.
        if (application == null) {
            throw new NullPointerException("Call the 'setApplication' method first.");
        }
        return application;
    }

    /**
     * 添加到缓存栈中
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            // The contains check keeps each activity in the stack at most once, even if it is
            // added both manually and by the create callback.
            if (!activityStack.contains(activity)) {
                activityStack.add(activity);
            }
        }
    }

    /**
     * 获取最近放入堆栈中的activity
     */
    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束最近放入堆栈汇总的activity
     */
    public void finishTopActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed right away, so the later destroy callback finds it gone and
            // does nothing.
            if (activityStack.contains(activity)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 直接移除指定的activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * @return 堆栈中activity的数量
     */
    public int getActivityCount() {
        return activityStack.size();
    }

    /**
     * 结束指定的Activity
     *
     * @param index The element index
     */
    public void finishActivityAt(int index) {
        // Counts from 0 at the oldest activity, so index 2 finishes the third one created; an
        // index out of range does nothing. The activity stays in the stack until its destroy
        // callback removes it.
        int temp = -1;
        for (Activity activity : activityStack) {
            temp += 1;
            if (temp == index) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * 结束特定的Activity(类型)
     */
    public void finishActivityOfClass(Class<?> cls) {
        // Only the first, oldest activity whose class equals cls exactly is finished; subclasses
        // do not match. Removing through the iterator avoids ConcurrentModificationException.
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes every tracked activity, then clears the stack at once, so later destroy
        // callbacks find nothing to remove.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 判断堆栈中是否已经存在这个cls的activity
     *
     * @return 如果存在返回true，否则放回false
     */
    public boolean hasActivity(Class<? extends Activity> cls) {
        boolean result = false;
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i).getClass() == cls) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 结束所有Activity，忽略异常
     */
    public void finishAllQuietly(Context context) {
        // Any exception from finishing is printed and swallowed, so callers such as
        // exitOnDoubleBack carry on.
        try {
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first press sets the flag, shows a tip and returns false. A second press within 2000 ms
     * finishes all activities and ends the process with System.exit. The timer clears the flag
     * after two seconds, so a later press starts over.
     */
    public boolean exitOnDoubleBack(Activity currActivity) {
        if (!backPressedOnce) {
            backPressedOnce = true;
            TooltipUtils.showTip("再按一次退出程序");
            // Each first press creates its own Timer, which cancels itself inside its task so that
            // its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                    timer.cancel();
                }
            }, 2000);
            return false;
        }
        finishAllQuietly(currActivity);
        System.exit(0);
        return true;
    }

}
