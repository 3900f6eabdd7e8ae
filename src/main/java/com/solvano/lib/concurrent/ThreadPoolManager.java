/*
 * Singleton Executor that passes every non-null runnable to one shared ThreadPoolExecutor whose
 * threads carry sequential names. New tasks take one of the three core threads when fewer than
 * three exist, and otherwise wait in an unbounded FIFO queue.
 */
package com.solvano.lib.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPoolManager implements Executor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    /**
     * Idle time after which a thread above the core count ends.
     */
    private static final int KEEP_ALIVE_TIME = 10;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    /**
     * Unbounded, so queued tasks never fill it and run in submission order.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadFactory threadFactory = new NamedThreadFactory();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT, workQueue, threadFactory);

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private ThreadPoolManager() {

    }

    //线程命名工厂
    private static class NamedThreadFactory implements ThreadFactory {

        private static final String THREAD_NAME_PREFIX = "android_";

        private int threadNumber = 0;

        @Override
        public Thread newThread(Runnable r) {
            // Names threads android_0, android_1 and so on, in creation order.
            return new Thread(r, THREAD_NAME_PREFIX + (threadNumber++));
        }
    }

    @Override
    public void execute(Runnable command) {
        // Rejects null early with IllegalArgumentException, before it reaches the pool.
        if (command == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        executor.execute(command);
    }

    /**
     * 单例的持有者，当且仅当该类被启用的时候才会生成单例实例，且保持唯一性
     */
    private static class SingletonHolder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
