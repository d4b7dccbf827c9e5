/*
 * Lazily builds one shared instance with double-checked locking. Its method styles an activity's
 * system bars with ImmersionBar, marking topView as the title bar before init applies the
 * settings.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

public class ImmersionHelper {
	private static ImmersionHelper instance;

	public static ImmersionHelper getInstance() {
		if (instance == null) {
			synchronized (ImmersionHelper.class) {
				if (instance == null) {
					instance = new ImmersionHelper();
				}
			}
		}
		return instance;
	}

	public void initImmersionBar(Activity activity, View topView) {
		ImmersionBar immersionBar = ImmersionBar.with(activity);
		immersionBar.titleBar(topView);
		immersionBar.init();
	}
}
