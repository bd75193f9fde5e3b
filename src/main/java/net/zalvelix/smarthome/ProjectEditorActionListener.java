/*
 * Closes the keyboard when the project name field reports the Done action. actionId 6 is
 * EditorInfo.IME_ACTION_DONE; on it, remoteText loses focus and the soft input is hidden with flag
 * 2, InputMethodManager.HIDE_NOT_ALWAYS.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ProjectEditorActionListener implements TextView.OnEditorActionListener
{
    final IPCSettingEditTrainProject owner;
    
    ProjectEditorActionListener(IPCSettingEditTrainProject project)
    {
        super();
        this.owner = project;
    }
    
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        if (actionId == 6)
        {
            this.owner.remoteText.clearFocus();
            ((InputMethodManager)this.owner.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs.
        return false;
    }
}
