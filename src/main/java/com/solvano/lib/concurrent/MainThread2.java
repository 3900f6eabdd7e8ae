/*
 * Lazily created singleton that posts runnables to the main thread's Looper through one shared
 * Handler, either at once or after a delay.
 */
package com.solvano.lib.concurrent;

import android.os.Handler;
import android.os.Looper;

public class MainThread2 {

    private Handler handler;

    private MainThread2(){
        // Bound to the main looper, so posts from any thread run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例对象
     */
    public static MainThread2  getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 切换到UI线程
     */
    public void post(Runnable runnable){
        handler.post(runnable);
    }

    /**
     * 延迟切换到UI线程
     */
    public void postDelayed(Runnable runnable, long delayMillis){
        // The delay is counted from this call, and the runnable still runs on the main thread.
        handler.postDelayed(runnable,delayMillis);
    }

    /**
     * 单例的持有者，当且仅当该类被启用的时候才会生成单例实例，且保持唯一性
     */
    private static class SingletonHolder {
        private static final MainThread2 INSTANCE=new MainThread2();
    }
}
