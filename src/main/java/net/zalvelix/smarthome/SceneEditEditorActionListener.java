/*
 * On the keyboard's Done action in the scene editor, this clears focus from the name field and
 * hides the soft keyboard using the focused view's window token. It also marks the content as
 * changed, so back will ask before discarding. It returns false for every action, so the default
 * editor handling still runs.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Editor action listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditEditorActionListener implements TextView.OnEditorActionListener {

	final IPCSettingSceneEdit editScene;

	SceneEditEditorActionListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			editScene.sceneWordEdit.clearFocus();
			IBinder imeToken = editScene.getCurrentFocus().getWindowToken();
			InputMethodManager imm = (InputMethodManager) editScene.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(imeToken, InputMethodManager.HIDE_NOT_ALWAYS);
			editScene.contentChanged = true;
		}
		return false;
	}
}
