/*
 * Callback that receives a ResultReport through onReport.
 */
package net.zalvelix.signin.view;

import net.zalvelix.signin.model.ResultReport;

public interface ReportListener
{
	void onReport(ResultReport report);
}
