/*
 * Entry point for a deep link. It takes the last segment of the link's path, splits it on commas
 * into a mapping key and a channel tracking key, and asks the server for the page mapped to that
 * key. If other activities are already open, the mapped page opens directly and the channel entry
 * is reported to analytics. Otherwise LaunchActivityCompat starts with the page's link, title and
 * tracking key as extras. Once the request returns, whatever the outcome, the activity finishes;
 * it also forwards the "from" extra into activities started for result and passes their results
 * back.
 */
package com.altevia.gfb.main.launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.lib.utils.StringUtils;
import com.google.gson.Gson;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.req.ConstMapping;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchemeOpenAppActivity extends Activity {

    String mappingKey = "";
    String channelTrackKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing data URI or path throws inside this try and leaves both keys empty, so no
        // request is made. For example, a last segment of "k1,t1" gives mappingKey "k1" and
        // channelTrackKey "t1", while "k1" alone leaves the tracking key empty.
        try {
            Uri intentUri = getIntent().getData();
            String scheme = intentUri.getPath();
            String host = StringUtils.getLastSegment(scheme);
            LogUtils.e(intentUri.getPath()+","+host);
            String[] parts = host.split(",");
            mappingKey = parts[0];
            if(parts.length>=2)
                channelTrackKey = parts[1];
            LogUtils.e(mappingKey+","+channelTrackKey);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both keys must be non-empty before the mapping is fetched.
        if (!TextUtils.isEmpty(channelTrackKey) && !TextUtils.isEmpty(mappingKey))
            fetchMappingAndOpen(mappingKey);
    }

    public void fetchMappingAndOpen(String mappingKey) {
        Map<String,String> map=new HashMap<>();
        // The request asks for a mapping of type WEEX_LINK keyed by subKey.
        map.put("type","WEEX_LINK");
        map.put("subKey",mappingKey);
        ApiFactory.getUserAbortApi().getConstMapping(map).enqueue(new Callback<GFBResponse<ConstMapping>>() {
            @Override
            public void onResponse(Call<GFBResponse<ConstMapping>> call, Response<GFBResponse<ConstMapping>> response) {
                LogUtils.e("111,"+response.code()+","+new Gson().toJson(response.body()));
                GFBResponse<ConstMapping> body=response.body();
                // A non-200 code or a null body skips both branches, and the activity only
                // finishes.
                if(response.code()==200&&body!=null){
                    //应用已开启
                    if (ActivityStackManager.getInstance().getActivityCount() > 1 && body.getData()!=null) {
                        RouteUtils.openUrlWithInfo(SchemeOpenAppActivity.this, body.getData().getMappingDictValue(), body.getData().getDictName(), "", "");
                        if(!StringUtils.isEmpty(channelTrackKey)) {
                            reportDirectEntry(channelTrackKey);
                        }
                    } else {
                        // In this branch the tracking key travels on as an extra instead of being
                        // reported here.
                        Intent intent=new Intent(SchemeOpenAppActivity.this,LaunchActivityCompat.class);
                        if(body.getData()!=null){
                            intent.putExtra("LinkUrl", body.getData().getMappingDictValue());
                            intent.putExtra("LinkTitle", body.getData().getDictName());
                            //推广通道追踪
                            intent.putExtra("channelTrackKey",channelTrackKey);
                        }
                        startActivity(intent);
                    }
                }

                finish();
            }
            @Override
            public void onFailure(Call<GFBResponse<ConstMapping>> call, Throwable t) {
                if(!StringUtils.isEmpty(channelTrackKey)) {
                    reportDirectEntry(channelTrackKey);
                }
                finish();
            }
        });
    }

    public void reportDirectEntry(String trackKey){
        Map<String, Object> trackingData = new HashMap<>();
        trackingData.put("track_key", trackKey);
        // Sends one ApplicationDirect analytics event with the key under track_key.
        SensorsTracker.trackMap("ApplicationDirect", trackingData);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps the "from" extra, read below, in step with the newest launch.
        setIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the started activity's result code and data straight back to this activity's
        // caller, then closes.
        setResult(resultCode, data);
        finish();
    }


    /**
     * 重写startActivityForResult，带入from参数
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Copies this activity's "from" extra, which is null when absent, into every activity
        // started for result.
        intent.putExtra("from", getIntent().getStringExtra("from"));
        super.startActivityForResult(intent, requestCode);
    }

    @RequiresApi(16)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Same forwarding for the overload that takes options.
        intent.putExtra("from", getIntent().getStringExtra("from"));
        super.startActivityForResult(intent, requestCode, options);
    }

}
