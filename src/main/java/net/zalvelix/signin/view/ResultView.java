/*
 * Callbacks both register activities implement: showProgress applies a visibility and onResult
 * receives a Result.
 */
package net.zalvelix.signin.view;

import net.zalvelix.signin.model.Result;

public interface ResultView
{
	void showProgress(int visibility);
	void onResult(Result res);
}
