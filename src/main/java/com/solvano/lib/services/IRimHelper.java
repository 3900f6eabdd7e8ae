/*
 * Rim service in which every method takes a Context and the per-event methods key on an eventId
 * string. getRimData returns a String-to-Object map for an event, uploadRimData takes such a map,
 * and reportRimEvent records an upload status and message for an event.
 */
package com.solvano.lib.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IRimHelper extends IProvider {
    void initRim(Context context);
    void startRimTask(Context context, String eventId);
    Map<String,Object> getRimData(Context context,String eventId);
    void uploadRimData(Context context, Map<String, Object> rimData);
    void reportRimEvent(Context context, String eventId, String uploadStatus, String uploadMsg);

    /**
     * Pairs an int result code with the same String-to-Object map shape that getRimData returns.
     */
    interface RimCallback {
        void onRimResult(int resultCode, Map<String, Object> rimData);
    }
}
