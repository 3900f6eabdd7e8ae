/*
 * Runs the Weex bundle update check on its own HandlerThread. It tidies the on-disk cache through
 * WeexResCache, posts a request to the check endpoint, diffs the reply against the local records
 * and downloads whatever changed. Downloads go through a DownloadController that calls back into
 * downloadFile, so each step of a run executes in sequence on that one background thread. A run
 * ends with WxJsView.onUpdateUnavailable whether it fails, finds nothing or finishes downloading.
 */
package com.solvano.weex.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.config.UrlConfig;
import com.solvano.weex.commons.WeexFileIo;
import com.solvano.weex.commons.WeexStatistics;
import com.solvano.weex.data.ApiProvider;
import com.solvano.weex.data.Resp.RespWxCheckResult;
import com.solvano.weex.data.WeexApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class WeexJsUpdater {

	public static final String PATCH_NAME_FORMAT = "";
	/**
	 * Bundle files are named lineId_version, so line home at version 3 becomes home_3. The same
	 * name is used in both the hybrid and replace directories.
	 */
	public static final String BUNDLE_NAME_FORMAT = "%s_%s";
	public static final String EMPTY_FORMAT = "";

	public static final String KEY_DOWNLOAD_TIME = "downloadTime";
	public static final String KEY_RENDERING_TIME = "renderingTime";

	public static final String ENTRY_FORMAT = "";

	private static final String STATUS_SUCCESS = "0";
	/**
	 * Failure codes sent to the statistics reports: 2 for an HTTP or I/O failure and 3 for an md5
	 * mismatch.
	 */
	private static final String STATUS_DOWNLOAD_FAILED = "2";
	private static final String STATUS_HASH_MISMATCH = "3";

	private WxJsView view;
	private Context context;
	private WeexApi api;
	private Handler handler;

	public WeexJsUpdater(Context context, WxJsView view) {
		this.context = context;
		this.view = view;
		this.api = ApiProvider.weexApi();

		HandlerThread thread = new HandlerThread("weexUpdate");
		thread.start();
		// The updater owns a dedicated looper thread, so the blocking network and file calls stay
		// off the caller's thread.
		this.handler = new Handler(thread.getLooper());
	}

	// 在后台线程整理本地缓存，然后向服务端检查更新并下载有变化的文件
	public void checkUpdate() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// These cache steps must run before getLocalResults. They drop broken records
					// and fold deferred replacements and patches into the local list, so the diff
					// sees the current state.
					WeexResCache.clearCache(context);
					WeexResCache.pruneLocalFiles(context);
					WeexResCache.mergeReplaceIntoHybrid(context);
					WeexResCache.mergePatches(context);

					List<RespWxCheckResult> local = WeexResCache.getLocalResults();
					String reqBody = buildCheckParams(local);
					MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
					Response<GFBResponse<List<RespWxCheckResult>>> response;
					RequestBody body = RequestBody.create(mediaType, reqBody);
					// The flag selects the pre-release endpoint; clearCache has already wiped the
					// cache if the flag changed since the last run.
					if (UrlConfig.usePreEnvironment) {
						response = api.checkJsPre(body).execute();
					} else {
						response = api.checkJs(body).execute();
					}

					// An HTTP error, a status other than "1", or empty data ends the run before
					// anything is downloaded.
					if (!response.isSuccessful()) {
						view.onUpdateUnavailable();
						return;
					}

					GFBResponse<List<RespWxCheckResult>> checkResponse = response.body();
					if (checkResponse == null || !TextUtils.equals(checkResponse.getStatus(), "1") || checkResponse.getData() == null || checkResponse.getData().isEmpty()) {
						view.onUpdateUnavailable();
						return;
					}

					List<RespWxCheckResult> resultList = checkResponse.getData();
					// The full remote list is stored even when nothing turns out to need
					// downloading.
					WeexResCache.setOnlineResults(resultList);

					List<RespWxCheckResult> updates = computeChangedResults(local, resultList);
					downloadUpdates(local, updates);
				} catch (Exception e) {
					e.printStackTrace();
					view.onUpdateUnavailable();
				}
			}

		});
	}

	/**
	 * Returns the remote entries to download. As a side effect it deletes the bundle files of
	 * superseded or withdrawn lines and saves the local list without them. Example: local {A v1, B
	 * v2} and remote {A v1, B v3, C v1} delete B_2 and return {B v3, C v1}. A null or empty local
	 * list returns remote unchanged.
	 */
	private List<RespWxCheckResult> computeChangedResults(List<RespWxCheckResult> local, List<RespWxCheckResult> remote) {
		if (local == null || local.isEmpty()) {
			return remote;
		}

		Set<RespWxCheckResult> removedChildrenSet = new HashSet<>();
		Map<String, RespWxCheckResult> map = WeexFileIo.indexByLineId(remote);
		for (RespWxCheckResult child : local) {
			if (!map.containsKey(child.getLineId())) {
				// 此处表示功能线已下掉
				removedChildrenSet.add(child);
			}
		}

		Map<String, RespWxCheckResult> listCplcMap = WeexFileIo.indexByLineId(local);
		List<RespWxCheckResult> newChildrenList = new ArrayList<>();
		for (RespWxCheckResult result : remote) {
			if (listCplcMap.containsKey(result.getLineId())) {
				// Versions are compared only for inequality, so a lower remote version also counts
				// as a change.
				if (result.getBsdiffVer() != listCplcMap.get(result.getLineId()).getBsdiffVer()) {
					// 如果远端与本地版本不一致
					newChildrenList.add(result);
					removedChildrenSet.add(listCplcMap.get(result.getLineId()));
				}
			} else {
				newChildrenList.add(result);
			}
		}

		if (removedChildrenSet.size() > 0) {
			for (RespWxCheckResult deleteChild : removedChildrenSet) {
				File deleteFile = WeexResCache.getHybridFile(context, String.format(BUNDLE_NAME_FORMAT, deleteChild.getLineId(), deleteChild.getBsdiffVer()));
				deleteFile.delete();
			}
			// local is changed in place, and downloadUpdates later receives this same list.
			local.removeAll(removedChildrenSet);
			WeexResCache.setLocalResults(local);
		}

		return newChildrenList;
	}

	/**
	 * cplcs is the local list as computeChangedResults left it, and its map tells onDownloaded
	 * whether a line still has a local bundle. Callbacks run inside downloadFile, so each one
	 * finishes before the next download starts.
	 */
	private void downloadUpdates(List<RespWxCheckResult> cplcs, List<RespWxCheckResult> updates) {

		if (updates == null || updates.isEmpty()) {

			view.onUpdateUnavailable();
			return;
		}

		final Map<String, RespWxCheckResult> listCplcMap = WeexFileIo.indexByLineId(cplcs);
		final List<RespWxCheckResult> listCplc = cplcs;
		DownloadController controller = new DownloadController(this, updates);
		controller.setCompleteListener(new DownloadController.DownloadCompleteListener() {
			@Override
			public void onAllComplete() {

				view.onUpdateUnavailable();
			}
		});

		controller.setDownloadListener(new DownloadController.DownloadListener() {
			@Override
			public void onFailed(RespWxCheckResult result, int statusCode) {

				// 出现404时，删除该lineId本地的weex文件
				if (statusCode == 404 && listCplcMap.containsKey(result.getLineId())) {
					RespWxCheckResult cplc = listCplcMap.get(result.getLineId());
					File outputFile = WeexResCache.getHybridFile(context, String.format(BUNDLE_NAME_FORMAT, cplc.getLineId(), cplc.getBsdiffVer()));
					outputFile.delete();
					listCplc.remove(cplc);
					WeexResCache.setLocalResults(listCplc);
				}

				WeexStatistics.reportJsDownloadFailure(context, result.getLineId(), result.getBsdiffVer(), STATUS_DOWNLOAD_FAILED);
			}

			@Override
			public void onDownloaded(RespWxCheckResult result, byte[] content) {
				try {
					boolean update = listCplcMap.containsKey(result.getLineId());

					String digest = WeexFileIo.bytesMd5(content);

					// Content is checked against the server md5 before anything is written; on a
					// mismatch nothing is saved and only status 3 is reported.
					if (TextUtils.equals(digest, result.getFileMd5())) {

						if (update) { // 如果有，就用patch
							RespWxCheckResult cplc = listCplcMap.get(result.getLineId());

							File patchFile = WeexResCache.getPatchFile(context, String.format("%s_%s_%s.patch", result.getLineId(), result.getBsdiffVer(), cplc.getBsdiffVer()));
							saveBytes(content, patchFile);

							// A line in use by a registered Context is not touched now. The patch
							// file stays on disk and its record is queued for mergePatches on a
							// later run.
							if (isDownloading(result.getLineId())) {
								// 当前有这个功能线正在运行，如果这个时候执行patch，可能会造成数据错乱

								List<RespWxCheckResult> localResult = WeexResCache.getPatchResults();
								if (localResult == null) {
									localResult = new ArrayList<>();
								}
								localResult.add(result);
								WeexResCache.setPatchResults(localResult);
							} else {
								WeexResCache.applyPatch(context, listCplcMap, result, patchFile);

							}

						} else { // 如果没有，用全量
							// For a line in use, the full bundle is parked in the replace
							// directory and queued for mergeReplaceIntoHybrid on a later check.
							if (isDownloading(result.getLineId())) {
								// 当前有这个功能线正在运行，如果这个时候直接替换，可能会造成数据错乱

								File outputFile = WeexResCache.getReplaceFile(context, String.format(BUNDLE_NAME_FORMAT, result.getLineId(), result.getBsdiffVer()));
								saveBytes(content, outputFile);

								List<RespWxCheckResult> localResult = WeexResCache.getReplaceResults();
								if (localResult == null) {
									localResult = new ArrayList<>();
								}
								localResult.add(result);
								WeexResCache.setReplaceResults(localResult);

							} else {
								// Otherwise the bundle goes straight into hybrid, and the map,
								// which now includes this line, is saved as the local list.
								File outputFile = WeexResCache.getHybridFile(context, String.format(BUNDLE_NAME_FORMAT, result.getLineId(), result.getBsdiffVer()));
								saveBytes(content, outputFile);
								listCplcMap.put(result.getLineId(), result);
								List<RespWxCheckResult> List = new ArrayList<>(listCplcMap.values());
								WeexResCache.setLocalResults(List);
							}
						}

						WeexStatistics.reportJsDownloadSuccess(context, result.getLineId(), result.getBsdiffVer());

					} else {

						WeexStatistics.reportJsDownloadFailure(context, result.getLineId(), result.getBsdiffVer(), STATUS_HASH_MISMATCH);
					}
					// Elapsed time is measured from downloadStartTime, which downloadFile set for
					// this same item, and it is reported even after an md5 mismatch.
					WeexStatistics.reportDownloadTime(context, result.getLineId(), String.valueOf(result.getBsdiffVer()), String.valueOf(System.currentTimeMillis() - downloadStartTime));
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
		});

		controller.downloadNext();
	}

	private long downloadStartTime;
	/**
	 * Blocks on the HTTP call, then calls one listener method: onDownloaded with the whole body as
	 * bytes, onFailed with the HTTP code, or onFailed with 0 on an IOException.
	 */
	public void downloadFile(RespWxCheckResult result, @NonNull DownloadController.DownloadListener listener) {
		downloadStartTime = System.currentTimeMillis();
		Call<ResponseBody> call = api.downloadFile(result.getFileUrl());
		try {
			Response<ResponseBody> response = call.execute();
			if (response.isSuccessful()) {
				listener.onDownloaded(result, response.body().bytes());
			} else {
				listener.onFailed(result, response.code());
			}
		} catch (IOException e) {
			e.printStackTrace();
			listener.onFailed(result, 0);
		}
	}

	// 判断这个平台下的这个功能线是不是正在运行
	private boolean isDownloading(String lineId) {
		return WeexResCache.isLineIdInUse(lineId);
	}

	private void saveBytes(byte[] content, File saveFile) throws IOException {
		if (!saveFile.exists()) {
			saveFile.createNewFile();
		}

		WeexFileIo.writeBytes(content, saveFile);
	}

	private String buildCheckParams(List<RespWxCheckResult> cplcs) throws JSONException {
		return "{}";
	}

}
