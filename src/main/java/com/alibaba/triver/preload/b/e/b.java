/*
 * Preloads an instance of d at process creation, app close or after a page loads, so a later
 * launch can take a ready one. Each run is tagged and checked against process and remote switches.
 * Then b verifies the AppX resource and reuses a cached result from PreloadScheduler when K() is
 * false. Otherwise it builds a new one after a() has made sure PreloadScheduler.UA is set.
 * Outcomes go out through the two a(long, ...) overloads, and a new instance is also passed to the
 * listeners held by a_2.
 */
package com.alibaba.triver.preload.b.e;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.jsi.d;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class b implements IPreloadJob, com.alibaba.triver.preload.a.a_2 {

    /**
     * Static counter for run tags: the first call gets WorkerPreload_1, the next WorkerPreload_2,
     * and so on.
     */
    private static int a = 1;
    private String b_3;

    @Override
    @RunningAfterAppxJob(true)
    public Object preLoad(Map map, PreloadScheduler.PointType pointType) {
        return a(map,pointType);
    }

    @RunningAfterAppxJob(true)
    public d a(Map<String, Object> map, PreloadScheduler.PointType pointType) {
        // The tag stays in b_3 and is passed to every trace and report call of this run, tying the
        // start event to its success or failure event.
        b_3 = "WorkerPreload_"+a++;
        // Proceeds in the main process; in any other process only when
        // subProcessEnableRenderWorkerPreload() is true, else returns null.
        if (!b() && !TROrangeController.subProcessEnableRenderWorkerPreload()) {
            //子进程不需要处理
            return null;
        }
        return b(map, pointType);
    }

    @Override
    public Class<d> getResultClazz() {
        return d.class;
    }

    /**
     * Returns null for any other point type, and also whenever a switch or check below stops the
     * run.
     */
    public d b(Map<String, Object> map, PreloadScheduler.PointType pointType) {
        //只在进程创建、关闭应用以及页面加载完成后做预加载
        if (PreloadScheduler.PointType.PROCESS_CREATE.equals(pointType)
                || PreloadScheduler.PointType.CLOSE_APP.equals(pointType)
                || PreloadScheduler.PointType.AFTER_PAGE_LOADED.equals(pointType)) {
            d worker = null;
            com.alibaba.triver.trace.b.a("Triver/Preload", "WORKER_PRELOAD_START", b_3, null);
            if (TROrangeController.enableJSIWorker()) {
                // Blacklisted devices stop here; worker is still null at this point, so null is
                // returned.
                if (TROrangeController.isThisDeviceInPreloadBlackList()) {
                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "this device in preload black list ,preload stop");
                    return worker;
                }
                if (!TROrangeController.enableBasicWorkerPreload()) {
                    return null;
                }
                long startTime = System.currentTimeMillis();
                // The resource check runs before any reuse or construction; a failed check is
                // reported with code 203.
                boolean isPackageValid = TRiverUtils.verifyAppXResource(com.alibaba.triver.preload.b.a.a_2.b(), "WorkerResourceVerify");
                if (!isPackageValid) {
                    long cost = System.currentTimeMillis() - startTime;
                    a(cost, 203, b_3);
                    return null;
                }
                // Takes a ready d out of the scheduler, removing it so no other caller gets the
                // same instance.
                worker = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1, d.class);
                if (worker != null) {
                    // When K() is false the cached instance is returned as is, with no success or
                    // failure report; otherwise it is destroyed and a new one is built.
                    if (!worker.K()) {
                        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , reuse");
                        return worker;
                    } else {
                        try {
                            worker.destroy();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , but has already preload \uff0ccan not reuse");
                    }
                }
                // May block for up to 10 seconds while the UA is filled in; if UA is still null
                // afterwards the run fails with code 201.
                a();
                if (PreloadScheduler.UA == null) {
                    long cost = System.currentTimeMillis() - startTime;
                    a(cost, 201, b_3);
                    return null;
                }
                try {
                    worker = new d(null, PreloadScheduler.UA, null, null, null);
                    worker.g(b_3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long endTime = System.currentTimeMillis();
                // Cost runs from before resource verification, so it includes UA setup: start 1000
                // ms and end 1350 ms give 350.
                if (worker != null) {
                    long cost = endTime - startTime;
                    a(cost, b_3);
                    // Listeners are notified only for a newly built instance, never for one reused
                    // from cache.
                    com.alibaba.triver.triver_worker.v8worker.a.a_2.a(worker);
                } else {
                    long cost = endTime - startTime;
                    a(cost, 200, b_3);
                }
            } else {
                // With the JSI worker switch off, only an error is logged and null is returned.
                RVLogger.e("JSIWorker", "jsi worker switch disable");
            }
            return worker;
        }
        //其他点为空
        return null;
    }

    /**
     * Fills PreloadScheduler.UA only when it is null and WMLTRWebView.k() is true; the calling
     * thread waits on a latch while a temporary WMLTRWebView is built on the UI executor.
     */
    public static void a() {
        if (PreloadScheduler.UA == null && WMLTRWebView.k()) {
            // make sure the UA has been inited, so that the worker could start in sync
            final CountDownLatch latch = new CountDownLatch(1);
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        WMLTRWebView temp = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                        // The UA is the view's user agent, a space, then the engine suffix: "X"
                        // and "Y" give "X Y".
                        PreloadScheduler.UA = temp.getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
                        temp.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        // Counting down in finally releases the waiting thread even when view
                        // creation throws.
                        latch.countDown();
                    }
                }
            });
            try {
                // The timeout result is ignored; after 10 seconds the caller goes on and checks UA
                // itself.
                latch.await(10L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getJobName() {
        return "JSIWorkerPreloadJob";
    }

    /**
     * Success report: status 1.0, success flag true and code 0, plus a WORKER_PRELOAD_SUCCESS
     * trace under the run tag.
     */
    @Override
    public void a(long costTime, String preloadUT) {
        TriverLaunchPointer pointer = TriverLaunchPointer.build().setStatus(1.0).create();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(pointer, "JSIWorker", true, costTime, 0);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload success , cost = " + costTime);
        com.alibaba.triver.trace.b.a("Triver/Preload", "WORKER_PRELOAD_SUCCESS", preloadUT, null);
    }

    /**
     * Failure report with the same status but success false and the given code, e.g. 203 after a
     * failed resource check.
     */
    @Override
    public void a(long costTime, int code, String preloadUT) {
        TriverLaunchPointer pointer = TriverLaunchPointer.build().setStatus(1.0).create();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(pointer, "JSIWorker", false, costTime, code);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload failed , code = " + code);
        com.alibaba.triver.trace.b.a("Triver/Preload", "WORKER_PRELOAD_FAILED", preloadUT, null);
    }

    /**
     * True when the application context belongs to the main process.
     */
    protected boolean b() {
        return Triver.isMainProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

}
