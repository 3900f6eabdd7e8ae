/*
 * Static store for Weex bundle state. Four lists of check results (local, online, pending patches
 * and pending replacements) are kept as JSON through SpUtils. Bundle files live in the hybrid,
 * patch and replace directories under external files, and a map ties registered Contexts to the
 * line each one uses. Downloads for a line in use are parked, and the merge methods fold them into
 * hybrid on a later check once no registered Context uses that line. Only the local and online
 * lists are cached in memory; patch and replace lists are parsed fresh on every read, so callers
 * must write back any change.
 */
package com.solvano.weex.service;

import android.content.Context;
import android.text.TextUtils;

import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.FileUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.weex.commons.WeexFileIo;
import com.solvano.weex.data.Resp.RespWxCheckResult;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*

缓存目录

下载的替换文件暂时存在于 replace 目录，待对应功能线不再使用时，再转移到 hybrid 目录。
下载好的补丁文件暂时存在于 patch 目录，待对应功能线不再使用时，完成patch并删除旧版文件。

 */
public class WeexResCache {
	private WeexResCache() {}

	private static final String WEEX_RES_LOCAL_KEY = "weex_res_local";
	private static final String WEEX_RES_PATCH_KEY = "weex_res_patch";
	private static final String WEEX_RES_REPLACE_KEY = "weex_res_replace";
	private static final String HYBRID_DIR = "hybrid";
	private static final String PATCH_DIR = "patch";
	private static final String REPLACE_DIR = "replace";
	private static final String FILES_CACHE_DIR = "files_cache";
	private static final String ZIP_CACHE_DIR = "zip_cache";

	/**
	 * In-memory copy of the local list. getLocalResults may hand out this same instance, and
	 * callers such as pruneLocalFiles change it before saving.
	 */
	private static volatile List<RespWxCheckResult> localResults = null;
	/**
	 * Maps each Context to a lineId. isLineIdInUse scans the values, so two Contexts may share a
	 * line, and unregistering one of them leaves the line in use.
	 */
	private static final Map<Context, String> contextTags = Collections.synchronizedMap(new HashMap<Context, String>());

	public static synchronized void setOnlineResults(List<RespWxCheckResult> localResults) {
		WeexResCache.onlineResults = localResults;
		String json = GsonUtils.getGson().toJson(localResults);
		SpUtils.getDefault().putString("_weex_res_online", json);
	}

	private static volatile List<RespWxCheckResult> onlineResults = null;

	/**
	 * Uses the same lookup as getLocalResults, under its own preference key.
	 */
	public static List<RespWxCheckResult> getOnlineResults() {
		if (onlineResults != null && onlineResults.size() > 0) {
			return onlineResults;
		} else {
			String json = SpUtils.getDefault().getString("_weex_res_online", null);
			if (!TextUtils.isEmpty(json)) {
				java.lang.reflect.Type t = new TypeToken<List<RespWxCheckResult>>(){}.getType();
				List<RespWxCheckResult> loadedList = GsonUtils.getGson().fromJson(json, t);
				if (onlineResults == null) {
					onlineResults = loadedList;
				}
				return loadedList;
			} else {
				return null;
			}
		}
	}

	/**
	 * The cached field and the stored JSON are replaced together, so readers of either one see the
	 * same list.
	 */
	public static synchronized void setLocalResults(List<RespWxCheckResult> localResults) {
		WeexResCache.localResults = localResults;
		String json = GsonUtils.getGson().toJson(localResults);
		SpUtils.getDefault().putString(WEEX_RES_LOCAL_KEY, json);
	}

	private static final String PRE_RELEASE_KEY = "last_is_pre_release";

	public static synchronized void setPreRelease(boolean isPre) {
		SpUtils.getDefault().putBoolean(PRE_RELEASE_KEY, isPre);
	}

	public static synchronized boolean isPreRelease() {
		return SpUtils.getDefault().getBoolean(PRE_RELEASE_KEY, false);
	}

	/**
	 * The cached list is used only when it is non-empty. Otherwise the stored JSON is parsed,
	 * cached only if the field was null, and returned; the method returns null when nothing is
	 * stored. Example: if the field holds an empty list, every call parses the JSON again and
	 * returns a new, uncached list.
	 */
	public static List<RespWxCheckResult> getLocalResults() {
		if (localResults != null && localResults.size() > 0) {
			return localResults;
		} else {
			String json = SpUtils.getDefault().getString(WEEX_RES_LOCAL_KEY, null);
			if (!TextUtils.isEmpty(json)) {
				java.lang.reflect.Type t = new TypeToken<List<RespWxCheckResult>>(){}.getType();
				List<RespWxCheckResult> loadedList = GsonUtils.getGson().fromJson(json, t);
				if (localResults == null) {
					localResults = loadedList;
				}
				return loadedList;
			} else {
				return null;
			}
		}
	}

	/**
	 * Only JSON is stored, with no memory copy, so each getPatchResults call returns a fresh list.
	 */
	public static synchronized void setPatchResults(List<RespWxCheckResult> localResults) {
		String json = GsonUtils.getGson().toJson(localResults);
		SpUtils.getDefault().putString(WEEX_RES_PATCH_KEY, json);
	}

	public static List<RespWxCheckResult> getPatchResults() {
		String json = SpUtils.getDefault().getString(WEEX_RES_PATCH_KEY, null);
		if (!TextUtils.isEmpty(json)) {
			java.lang.reflect.Type t = new TypeToken<List<RespWxCheckResult>>(){}.getType();
			return GsonUtils.getGson().fromJson(json, t);
		} else {
			return null;
		}
	}

	public static synchronized void setReplaceResults(List<RespWxCheckResult> localResults) {
		String json = GsonUtils.getGson().toJson(localResults);
		SpUtils.getDefault().putString(WEEX_RES_REPLACE_KEY, json);
	}

	public static List<RespWxCheckResult> getReplaceResults() {
		String json = SpUtils.getDefault().getString(WEEX_RES_REPLACE_KEY, null);
		if (!TextUtils.isEmpty(json)) {
			java.lang.reflect.Type t = new TypeToken<List<RespWxCheckResult>>(){}.getType();
			return GsonUtils.getGson().fromJson(json, t);
		} else {
			return null;
		}
	}

	public static synchronized void clearAll(Context context) {
		clearOnlineResults(context);
		clearPatchFiles(context);
		clearReplaceFiles(context);
		clearLocalFiles(context);
	}

	public static void clearOnlineResults(Context context) {
		onlineResults = null;
		SpUtils.getDefault().putString("_weex_res_online", null);
	}

	public static void clearPatchFiles(Context context) {
		SpUtils.getDefault().putString(WEEX_RES_PATCH_KEY, null);
		FileUtils.deleteDirectory(context.getExternalFilesDir(PATCH_DIR).getAbsolutePath(), false);
	}

	public static void clearReplaceFiles(Context context) {
		SpUtils.getDefault().putString(WEEX_RES_REPLACE_KEY, null);
		FileUtils.deleteDirectory(context.getExternalFilesDir(REPLACE_DIR).getAbsolutePath(), false);
	}

	public static void clearLocalFiles(Context context) {
		localResults = null;
		SpUtils.getDefault().putString(WEEX_RES_LOCAL_KEY, null);
		FileUtils.deleteDirectory(context.getExternalFilesDir(HYBRID_DIR).getAbsolutePath(), false);
	}

	public static File getReplaceFile(Context context, String name) {
		return new File(context.getExternalFilesDir(REPLACE_DIR), name);
	}

	public static File getHybridFile(Context context, String name) {
		return new File(context.getExternalFilesDir(HYBRID_DIR), name);
	}

	public static File getPatchFile(Context context, String name) {
		return new File(context.getExternalFilesDir(PATCH_DIR), name);
	}

	public static File getFilesCacheDir(Context context) {
		return new File(context.getCacheDir(), FILES_CACHE_DIR);
	}

	public static File getZipCacheDir(Context context) {
		return new File(context.getExternalCacheDir(), ZIP_CACHE_DIR);
	}

	/**
	 * Registering a Context marks its line as in use until unregisterContext; registering the same
	 * Context again replaces its tag.
	 */
	public static synchronized void registerContext(Context conext, String lineId) {
		contextTags.put(conext, lineId);
	}

	public static synchronized void unregisterContext(Context context) {
		contextTags.remove(context);
	}

	// 判断是否有已注册的Context正在使用这个lineId
	public static boolean isLineIdInUse(String lineId) {
		synchronized (WeexResCache.class) {
			for (String tag : contextTags.values()) {
				if (tag.equals(lineId)) return true;
			}
			return false;
		}
	}

	public static synchronized boolean isContextRegistered(Context context) {
		return contextTags.containsKey(context);
	}

	/**
	 * Works on the list from getLocalResults in place and saves it only when something was
	 * dropped. A missing file just drops its record, while a file with a mismatched md5 is also
	 * deleted.
	 */
	public static void pruneLocalFiles(Context context) throws IOException {
		List<RespWxCheckResult> listCplc = getLocalResults();
		if (listCplc == null || listCplc.isEmpty()) return;
		// 去掉文件不存在或md5不匹配的本地记录
		List<RespWxCheckResult> removeList = new ArrayList<>();
		for (RespWxCheckResult result : listCplc) {
			File file = getHybridFile(context, String.format(WeexJsUpdater.BUNDLE_NAME_FORMAT, result.getLineId(), result.getBsdiffVer()));
			if (!file.exists()) {
				removeList.add(result);
				continue;
			}

			String localMd5 = WeexFileIo.fileMd5(file);
			if (!TextUtils.equals(result.getFileMd5(), localMd5)) {
				file.delete();
				removeList.add(result);
			}
		}

		if (!removeList.isEmpty()) {
			listCplc.removeAll(removeList);
			setLocalResults(listCplc);
		}
	}

	public static void mergeReplaceIntoHybrid(Context context) throws IOException {
		synchronized (WeexResCache.class) {
			List<RespWxCheckResult> listUpdates = getReplaceResults();
			if (listUpdates == null || listUpdates.isEmpty()) return;


			Map<String, RespWxCheckResult> listCplcMap = WeexFileIo.indexByLineId(getLocalResults());
			List<RespWxCheckResult> handledUpdates = new ArrayList<>();
			for (RespWxCheckResult update : listUpdates) {
				// Lines still in use are skipped and stay queued. Every other entry counts as
				// handled, whether or not its file existed or its md5 matched, so it is not
				// retried.
				if (isLineIdInUse(update.getLineId())) continue;

				File patchFile = getReplaceFile(context, String.format(WeexJsUpdater.BUNDLE_NAME_FORMAT, update.getLineId(), update.getBsdiffVer()));
				if (patchFile.exists()) {
					byte[] bytes = WeexFileIo.readBytes(patchFile);
					if (bytes != null) {
						String updateMd5 = WeexFileIo.bytesMd5(bytes);

						// 在onDownloaded方法里已经做过同样的校验，这里再校验一次纯粹是为了防止意外情形
						if (TextUtils.equals(update.getFileMd5(), updateMd5)) {

							File outputFile = getHybridFile(context, String.format(WeexJsUpdater.BUNDLE_NAME_FORMAT, update.getLineId(), update.getBsdiffVer()));
							if (!outputFile.exists()) {
								outputFile.createNewFile();
							}

							WeexFileIo.writeBytes(bytes, outputFile);

							// The previous version's hybrid file is deleted only after the new
							// bundle is written, so a failed write leaves the old file in place.
							if (listCplcMap.containsKey(update.getLineId())) {
								RespWxCheckResult oldCplc = listCplcMap.get(update.getLineId());

								File oldBundleFile = getHybridFile(context, String.format(WeexJsUpdater.BUNDLE_NAME_FORMAT, oldCplc.getLineId(), oldCplc.getBsdiffVer()));
								oldBundleFile.delete();
							}

							patchFile.delete();
							listCplcMap.put(update.getLineId(), update);
						}
					}

				}
				handledUpdates.add(update);
			}

			List<RespWxCheckResult> listCplcNew = new ArrayList<>(listCplcMap.values());
			if (!handledUpdates.isEmpty()) { // 删除掉成功和失败的更新
				listUpdates.removeAll(handledUpdates);
			}
			// Both lists are saved even when no entry was handled.
			setLocalResults(listCplcNew);
			setReplaceResults(listUpdates);
		}
	}

	@Deprecated
	public static void mergePatches(Context context) throws IOException {
		synchronized (WeexResCache.class) {
			List<RespWxCheckResult> listUpdates = getPatchResults();
			if (listUpdates == null || listUpdates.isEmpty()) return;


			Map<String, RespWxCheckResult> listCplcMap = WeexFileIo.indexByLineId(getLocalResults());
			List<RespWxCheckResult> handledUpdates = new ArrayList<>();
			for (RespWxCheckResult update : listUpdates) {
				// An entry whose line has no local bundle is skipped and kept, because the patch
				// needs the old file as its base.
				if (!listCplcMap.containsKey(update.getLineId())) continue;
				if (isLineIdInUse(update.getLineId())) continue;

				RespWxCheckResult cplc = listCplcMap.get(update.getLineId());
				// The name carries the new and the old version, so home at 4 over 3 becomes
				// home_4_3.patch; it must match the name onDownloaded saved.
				File patchFile = getPatchFile(context, String.format("%s_%s_%s.patch", update.getLineId(), update.getBsdiffVer(), cplc.getBsdiffVer()));
				if (patchFile.exists()) {
					String patchMd5 = WeexFileIo.fileMd5(patchFile);

					// 在onDownloaded方法里已经做过同样的校验，这里再校验一次纯粹是为了防止意外情形
					if (!TextUtils.equals(update.getFileMd5(), patchMd5)) {
						continue;
					}

					applyPatch(context, listCplcMap, update, patchFile);
					// Only applied entries leave the queue; skipped entries and those without a
					// patch file stay for the next run.
					handledUpdates.add(update);
				}
			}

			if (!handledUpdates.isEmpty()) { // 删除掉已执行patch的更新
				listUpdates.removeAll(handledUpdates);
			}

			setPatchResults(listUpdates);
		}
	}

	@Deprecated
	public synchronized static void applyPatch(Context context, Map<String, RespWxCheckResult> listCplcMap, RespWxCheckResult update, File patchFile) throws IOException {
		RespWxCheckResult cplc = listCplcMap.get(update.getLineId());

		File oldBundleFile = getHybridFile(context, String.format(WeexJsUpdater.BUNDLE_NAME_FORMAT, cplc.getLineId(), cplc.getBsdiffVer()));
		File newBundleFile = getHybridFile(context, String.format(WeexJsUpdater.BUNDLE_NAME_FORMAT, update.getLineId(), update.getBsdiffVer()));

		int ret = com.tencent.tinker.bsdiff.BSPatch.patchFast(new FileInputStream(oldBundleFile), new FileInputStream(patchFile), newBundleFile);
		if (ret == 1) {
			String fileMd5 = WeexFileIo.fileMd5(newBundleFile);
			if (TextUtils.equals(update.getFileMd5(), fileMd5)) {
				listCplcMap.put(update.getLineId(), update);
			} else {
				newBundleFile.delete();
				listCplcMap.remove(update.getLineId());
			}
		} else {
			newBundleFile.delete();
			listCplcMap.remove(update.getLineId());
		}

		patchFile.delete();
		oldBundleFile.delete();

		List<RespWxCheckResult> listCplcNew = new ArrayList<>(listCplcMap.values());
		setLocalResults(listCplcNew);
	}

	private static final String EMPTY_FORMAT = WeexJsUpdater.EMPTY_FORMAT;

	public static void clearCache(Context context) {
		if (UrlConfig.usePreEnvironment != isPreRelease()) { // 切换了正式和测试环境时，需要清空缓存
			clearLocalFiles(context);
			clearPatchFiles(context);
			clearReplaceFiles(context);
		}

		// The flag is saved right after the comparison, so the wipe happens only on the first run
		// after a switch.
		setPreRelease(UrlConfig.usePreEnvironment);

		// The weexJs private directory and the two older preference keys are removed on every
		// call, not only after a switch.
		File dirWeexFiles = context.getDir("weexJs", Context.MODE_PRIVATE);
		FileUtils.deleteDirectory(dirWeexFiles.getAbsolutePath(), true);

		SpUtils.getDefault().remove("weexInfoJson");
		SpUtils.getDefault().remove("wxJsOnline");
	}

}
