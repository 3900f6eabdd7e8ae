/*
 * Counts started activities across the app to tell when it moves between foreground and
 * background, and tells registered listeners of each change. init2 creates the single instance and
 * registers it with the Application once; getInstance throws until init2 has run. Listeners are
 * told on the count's step from zero to one and on the step back to zero.
 */
package com.solvano.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 此类注册到Application内，用来判断应用处于前台或者后台
 *<pre>    例如：
 *    public class MyApp exteds Application{ 
 *	   public void onCreate(){
 *	    Foreground.init2(this);
 *      addListener(this);
 *		}
 *    	
 *	}时刻监听状态
 * */
public class Foreground implements Application.ActivityLifecycleCallbacks {

	private static Foreground instance;

	/**
	 * Activities started and not yet stopped; the steps from 0 to 1 and from 1 to 0 are the
	 * transitions.
	 */
	private int startedActivityCount = 0;

	private ArrayList<ForegroundListener> listeners = new ArrayList<ForegroundListener>();

	private Foreground() {
	}

	public static void init2(Application app) {
		if (instance == null) {
			synchronized (Foreground.class) {
				if (instance == null) {
					instance = new Foreground();
					app.registerActivityLifecycleCallbacks(instance);
				}

			}
		}

	}

	public static Foreground getInstance() {
		if (instance == null) {
			throw new NullPointerException("Please initialize first,Call the init(Application) method");
		}
		return instance;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {

		// Listeners are notified before the increment, so the check sees the count without this
		// activity.
		if (startedActivityCount <= 0) {
			// became foreground
			CommonUtils.log(getClass(), "Foreground");
			// Adding, removing and notifying all lock the same list, so listeners are not changed
			// from another thread while the list is being walked.
			synchronized (listeners) {
				if (!listeners.isEmpty()) {
					for (ForegroundListener l : listeners) {
						l.onBecameForeground(activity);
					}
				}
			}
		}
		startedActivityCount++;

	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedActivityCount--;
		if (startedActivityCount <= 0) {
			// became background
			CommonUtils.log(getClass(), "background");
			synchronized (listeners) {
				if (!listeners.isEmpty()) {
					for (ForegroundListener l : listeners) {
						l.onBecameBackground(activity);
					}
				}
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	public void addListener(ForegroundListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeListener(ForegroundListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public interface ForegroundListener {
		void onBecameForeground(Activity activity);

		void onBecameBackground(Activity activity);

	}
}
