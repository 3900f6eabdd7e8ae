/*
 * Callback the updater uses when a check run ends, whatever path it took.
 */
package com.solvano.weex.service;

public interface WxJsView {
	void onUpdateUnavailable();
}
