/*
 * Supplies the settings BlockCanary uses while watching the main thread for stalls. These include
 * a 1000 ms block threshold that also serves as the stack-dump interval, an output path under the
 * cache dir, a device id from DeviceUuidFactory and a white list holding org.chromium. Detected
 * blocks are logged through CommonUtils.
 */
package com.altevia.global;

import android.content.Context;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DeviceUuidFactory;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

class BlockCanaryConfig extends BlockCanaryContext {

    @Override
    public String provideUid() {
        // Reads App.getInstance(), so it relies on App.onCreate having run.
        DeviceUuidFactory duf = new DeviceUuidFactory(App.getInstance());
        return duf.getDeviceUuid().toString();
    }

    @Override
    public String provideNetworkType() {
        return "unknown";
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }

    @Override
    public int provideBlockThreshold() {
        return 1000;
    }

    @Override
    public int provideDumpInterval() {
        // Tied to the threshold, so changing provideBlockThreshold changes both.
        return provideBlockThreshold();
    }

    @Override
    public String providePath() {
        // Gives <cacheDir>/blockcanary/; App.getInstance() must already be set.
        return App.getInstance().getCacheDir() + "/blockcanary/";
    }

    @Override
    public void upload(File file) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean displayNotification() {
        return true;
    }

    @Override
    public List<String> concernPackages() {
        return null;
    }

    @Override
    public List<String> provideWhiteList() {
        LinkedList<String> rv = new LinkedList<String>();
        rv.add("org.chromium");
        return rv;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public void onBlock(Context context, BlockInfo block) {
        CommonUtils.log(BlockCanaryConfig.class,
                String.format("on block %s", block.toString()));
    }

    @Override
    public boolean zip(File[] files, File currentFile) {
        return false;
    }

    @Override
    public String provideQualifier() {
        return "com.jc.bzsh";
    }
}
