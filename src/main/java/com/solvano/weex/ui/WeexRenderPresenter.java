/*
 * Chooses where a Weex page's JavaScript comes from and hands it to the view, doing the choosing
 * and file work on a background HandlerThread. fetchBundle first drops a stale local manifest
 * entry whose hybrid file fails its MD5 check. It then either renders the local entry directly, or
 * merges replacement and patch files and picks between online and local manifest entries, asking
 * the server only when the last check is over ten minutes old. Local bundles come from a cached JS
 * file when one exists; otherwise they are extracted, and the extracted file is copied into the
 * cache by an AsyncTask. source, version and startTime record the chosen origin, its bsdiff
 * version and the request start for the getters.
 */
package com.solvano.weex.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.weex.commons.WeexFileIo;
import com.solvano.weex.commons.WeexJsFileCache;
import com.solvano.weex.data.ApiProvider;
import com.solvano.weex.data.RenderError;
import com.solvano.weex.data.Resp.RespWxCheckResult;
import com.solvano.weex.data.WeexApi;
import com.solvano.weex.service.WeexResCache;
import com.taobao.weex.utils.WXFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class WeexRenderPresenter extends BasePresenter<WeexRenderContract.View>
    implements WeexRenderContract.Presenter {

  /**
   * Current request's line id; findByLineId matches against this field, so fetchBundle sets it
   * before any lookup.
   */
  private String lineId;
  private String source;
  private String version;
  /**
   * Bound to the looper of the weexRender thread started in the constructor; destroy quits that
   * looper.
   */
  private Handler handler;
  private long startTime;

  /**
   * Ten minutes, that is 600000 ms.
   */
  private static final long UPDATE_INTERVAL_MS = 10 * 60 * 1000;
  private static final String LAST_CHECK_TIME_KEY = "weex_last_check_time";

  public WeexRenderPresenter(WeexRenderContract.View baseView) {
    super(baseView);
    HandlerThread thread = new HandlerThread("weexRender");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  @Override public void fetchBundle(final String lineId) {
    this.lineId = lineId;
    baseView.loading();
    startTime = System.currentTimeMillis();
    handler.post(new Runnable() {
      @Override public void run() {
        discardInvalidCache(lineId);
        try {
          // A line id already in use skips the merges and the remote check and renders straight
          // from the local manifest.
          if (WeexResCache.isLineIdInUse(lineId)) {
            renderByLineId(lineId);
          } else {
            //是否有替换文件，如果有，将所有的替换文件合并到hybrid中
            WeexResCache.mergeReplaceIntoHybrid(baseView.getActivityContext());
            //合并bspatch文件并生成新的cache文件到hybrid目录，删除老的cache文件,
            WeexResCache.mergePatches(baseView.getActivityContext());
            if (isCheckDue()) {
              fetchRemote();
            } else {
              renderCandidates();
            }
          }
        } catch (IOException e) {
          // This code runs on the handler thread, so the retry view is posted to the UI thread.
          e.printStackTrace();
          baseView.getActivityContext().runOnUiThread(new Runnable() {
            @Override public void run() {
              showRetry();
            }
          });
        }

      }
    });
  }

  /**
   * Measured from startTime, which fetchRemote resets, so after a remote check the time excludes
   * the merge steps.
   */
  @Override public long getRenderTime() {
    return System.currentTimeMillis() - startTime;
  }

  /**
   * Bsdiff version of the last rendered entry; null before any render.
   */
  @Override public String getBusinessId() {
    return version;
  }

  /**
   * Holds "online" or "local", whichever branch rendered last.
   */
  @Override public String getBusinessVersion() {
    return source;
  }

  /**
   * 从网络获取js信息
   */
  private void fetchRemote() {
    try {
      startTime = System.currentTimeMillis();
      // The check request sends an empty JSON object; UrlConfig.usePreEnvironment selects the pre
      // endpoint.
      RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
          "{}");
      WeexApi api = ApiProvider.weexApi();
      Call<GFBResponse<List<RespWxCheckResult>>> call;
      if (UrlConfig.usePreEnvironment) {
        call = api.checkJsPre(body);
      } else {
        call = api.checkJs(body);
      }
      putCall(call);
      // A blocking call, which is acceptable because every caller runs on the handler thread.
      Response<GFBResponse<List<RespWxCheckResult>>> response = call.execute();
      baseView.getActivityContext().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          baseView.closeRetry();
        }
      });
      // Stored online results are replaced only for status "1" with non-empty data; otherwise the
      // earlier list stays and rendering still proceeds.
      if (response.isSuccessful()) {
        GFBResponse<List<RespWxCheckResult>> resp = response.body();
        if (resp != null
            && TextUtils.equals(resp.getStatus(), "1") //检查接口返回成功
            && resp.getData() != null
            && !resp.getData().isEmpty()) {
          WeexResCache.setOnlineResults(resp.getData());
        }
      }
      renderCandidates();
    } catch (IOException e) {
      // A network failure falls back to whatever online and local lists are already stored.
      e.printStackTrace();
      renderCandidates();
    }
  }

  /**
   * 获取可渲染的数据
   * 网络和本地都有时，版本不同则使用网络数据，否则使用本地数据
   */
  private void renderCandidates() {
    List<RespWxCheckResult> onlines = WeexResCache.getOnlineResults();
    List<RespWxCheckResult> locals = WeexResCache.getLocalResults();
    boolean hasOnline = !(onlines == null || onlines.isEmpty());
    boolean hasLocal = !(locals == null || locals.isEmpty());
    // Example: online has version 5 and local has version 4 for lineId, so renderNewer picks
    // online. If neither list has lineId, a business-id error with version "-1" is reported. If
    // both lists are empty, the retry view appears.
    if (hasOnline || hasLocal) {
      RespWxCheckResult resultOnline = findByLineId(onlines);
      RespWxCheckResult resultLocal = findByLineId(locals);
      if (resultOnline == null && resultLocal == null) {
        baseView.renderError(RenderError.createBusinessIdError(null, lineId, "-1"));
      } else if (resultOnline != null && resultLocal != null) {
        renderNewer(resultOnline, resultLocal);
      } else if (resultOnline != null) {
        renderOnline(resultOnline);
      } else {
        renderLocal(resultLocal);
      }
    } else {
      baseView.getActivityContext().runOnUiThread(new Runnable() {
        @Override public void run() {
          showRetry();
        }
      });
    }
  }

  /**
   * Retry always goes to fetchRemote, bypassing the ten-minute check, the cache cleanup and the
   * merges that fetchBundle does.
   */
  private void showRetry() {
    baseView.disLoading();
    baseView.showRetryView(new RetryFragment.Retry() {
      @Override public void onRetry() {
        baseView.loading();
        handler.post(new Runnable() {
          @Override public void run() {
            fetchRemote();
          }
        });
      }
    });
  }

  private void renderNewer(RespWxCheckResult resultOnline, RespWxCheckResult resultLocal) {
    // Any difference in version, higher or lower, favours the online entry; equal versions use the
    // local bundle.
    if (resultOnline.getBsdiffVer() != resultLocal.getBsdiffVer()) {
      renderOnline(resultOnline);
    } else {
      renderLocal(resultLocal);
    }
  }

  private void renderOnline(RespWxCheckResult resultOnline) {
    source = "online";
    version = String.valueOf(resultOnline.getBsdiffVer());
    // An entry without a JS URL is reported as a manifest error instead of being loaded.
    if (!TextUtils.isEmpty(resultOnline.getJsUrl())) {
      baseView.renderWeexByUrl(resultOnline.getJsUrl(),
          String.valueOf(resultOnline.getBsdiffVer()));
    } else {
      baseView.renderError(
          RenderError.createManifestNonError("online", resultOnline.getLineId(),
              String.valueOf(resultOnline.getBsdiffVer())));
    }
  }

  private void renderLocal(RespWxCheckResult resultLocal) {
    source = "local";
    version = String.valueOf(resultLocal.getBsdiffVer());
    // Example: lineId "home" gives "home.weex.js".
    String fileName = String.format("%s.weex.js", resultLocal.getLineId());
    File cachedFile = WeexJsFileCache.getCachedJsFile(baseView.getApplicationContext(),
        resultLocal.getLineId(), fileName);
    if (cachedFile == null) {//没有找到js的cache文件
      CommonUtils.log(getClass(),"加载本地js"+fileName);
      // With no cached file, the bundle is extracted and rendered as a string. The extracted file
      // is then copied in the background to a cache path built from the line id and MD5.
      File zipFile = WeexJsFileCache.extractJsFile(baseView.getActivityContext(), resultLocal);
      if (zipFile != null && zipFile.exists()) {
        String js = WeexFileIo.readText(zipFile);
        if (js != null) {
          try {
            baseView.renderWeexByString(js, String.valueOf(resultLocal.getBsdiffVer()));
            File cache = WeexJsFileCache.buildCacheFile(baseView.getActivityContext(),resultLocal.getLineId(),resultLocal.getFileMd5(),fileName);
            new FileCopyTask().execute(new FilePair(zipFile,cache));
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // If reading fails, the same local entry goes to renderOnline, which loads its JS URL or
          // reports a manifest error.
          renderOnline(resultLocal);
        }
      }else{
        renderOnline(resultLocal);
      }
    } else {
      CommonUtils.log(getClass(),"加载缓存js"+fileName);
      baseView.renderWeexByString(
          WXFileUtils.loadFileOrAsset(cachedFile.getAbsolutePath(), baseView.getApplicationContext()),
          String.valueOf(resultLocal.getBsdiffVer()));
    }
  }

  /**
   * Returns the first entry whose line id equals the lineId field, or null on a null or empty list
   * or no match.
   */
  private RespWxCheckResult findByLineId(List<RespWxCheckResult> results) {
    if (results != null && !results.isEmpty()) {
      for (RespWxCheckResult item : results) {
        if (TextUtils.equals(lineId, item.getLineId())) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * The current time is saved before comparing, so every call restarts the window; a missing
   * record reads as "0", which makes the first call due.
   */
  private boolean isCheckDue() {
    String record = SpUtils.getDefault().getString(LAST_CHECK_TIME_KEY, "0");
    long lastTime;
    long now = System.currentTimeMillis();
    SpUtils.getDefault().putString(LAST_CHECK_TIME_KEY, String.valueOf(now));
    lastTime = Long.parseLong(record);
    return (now - lastTime) > UPDATE_INTERVAL_MS;
  }

  /**
   * Only the first entry matching lineId is examined, and its hybrid file is named
   * lineId_bsdiffVer. A matching MD5 keeps the entry. A mismatched file is deleted, and both a
   * mismatch and a missing file remove the entry from the saved local list.
   */
  private void discardInvalidCache(String lineId) {
    List<RespWxCheckResult> locals = WeexResCache.getLocalResults();
    if (locals == null || locals.isEmpty()) return;
    RespWxCheckResult delItem = null;
    for (RespWxCheckResult res : locals) {
      if (!TextUtils.equals(res.getLineId(), lineId)) {
        continue;
      }
      File test = WeexResCache.getHybridFile(baseView.getActivityContext(),
          String.format("%s_%s", res.getLineId(), res.getBsdiffVer()));
      if (test.exists()) {
        if (TextUtils.equals(res.getFileMd5(), WeexFileIo.fileMd5(test))) {
          break;
        }
        //md5不匹配删除本地缓存
        test.delete();
      }
      delItem = res;
      break;
    }
    if (delItem != null) {
      locals.remove(delItem);
      WeexResCache.setLocalResults(locals);
    }
  }

  /**
   * With no local match, falls back to the online/local choice without a remote check.
   */
  private void renderByLineId(String lineId) {
    RespWxCheckResult result =
        WeexJsFileCache.findResultByLineId(WeexResCache.getLocalResults(), lineId);
    if (result != null) {
      renderLocal(result);
    } else {
      renderCandidates();
    }
  }

  /**
   * Quitting the looper stops the weexRender thread and discards work still queued on it.
   */
  @Override public void destroy() {
    super.destroy();
    handler.getLooper().quit();
  }

  private static class FilePair{
    private File source;
    private File target;

    public FilePair(File source,File target){
      this.source = source;
      this.target = target;
    }
  }

  /**
   * Copy errors are only printed, because the bundle has already been rendered from the extracted
   * file.
   */
  private static class FileCopyTask extends AsyncTask<FilePair,Void,Object>{

    @Override protected Object doInBackground(FilePair... params) {
      FilePair pair = params[0];
      try {
        WeexJsFileCache.copyFile(pair.source,pair.target);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
