/*
 * Hides the soft keyboard for the window that holds a given EditText, and guesses whether the
 * keyboard is showing. isKeyboardShowing is true only when the window has a decor view, the input
 * method manager reports active, and some view holds focus.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	/*隐藏键盘*/
	public static void hideKeyboard(EditText editText, Context activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
			Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 判断键盘是否显示
	 *
	 * @param activity activity
	 */
	public static boolean isKeyboardShowing(Activity activity) {
		return activity.getWindow()
			.peekDecorView() != null && ((InputMethodManager) activity
			.getSystemService(Context.INPUT_METHOD_SERVICE))
			.isActive() && (activity.getWindow()
			.getCurrentFocus() != null);
	}
}
