/*
 * Drains a list of check results one at a time through WeexJsUpdater.downloadFile. Each outcome
 * goes to an optional per-item listener, and an optional completion listener fires once the list
 * is empty. Each callback removes its item and calls downloadNext again, so the list passed in
 * shrinks in place and must be mutable.
 */
package com.solvano.weex.service;

import com.solvano.weex.data.Resp.RespWxCheckResult;

import java.util.List;

public class DownloadController {
	private List<RespWxCheckResult> pendingResults;
	private WeexJsUpdater downloader;

	public DownloadController(WeexJsUpdater downloader, List<RespWxCheckResult> pendingResults) {
		this.downloader = downloader;
		this.pendingResults = pendingResults;
	}

	// 依次下载队列中的更新，全部处理完后回调completeListener
	public void downloadNext() {
		// If the list is empty on the first call, completion fires at once.
		if (pendingResults.isEmpty()) {
			if (completeListener != null) {
				completeListener.onAllComplete();
			}
			return;
		}

		// The head is read here but removed in the callbacks; without that removal get(0) would
		// return the same item forever.
		RespWxCheckResult result = pendingResults.get(0);
		downloader.downloadFile(result, new DownloadListener() {
			@Override
			public void onFailed(RespWxCheckResult result, int statusCode) {
				pendingResults.remove(result);
				if (downloadListener != null) {
					downloadListener.onFailed(result, statusCode);
				}
				downloadNext();
			}

			@Override
			public void onDownloaded(RespWxCheckResult result, byte[] content) {
				pendingResults.remove(result);
				if (downloadListener != null) {
					downloadListener.onDownloaded(result, content);
				}
				downloadNext();
			}
		});
	}

	public void reset() {
	}

	private DownloadCompleteListener completeListener;
	public void setCompleteListener(DownloadCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	private DownloadListener downloadListener;

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public interface DownloadListener {
		void onFailed(RespWxCheckResult result, int statusCode);
		void onDownloaded(RespWxCheckResult result, byte[] content);
	}

	public interface DownloadCompleteListener {
		void onAllComplete();
	}


}
