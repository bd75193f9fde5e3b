package net.zalvelix.smarthome;

import android.content.Context;

/**
 * Display label of a device model code, the short text a sub-device carries (QR type code, RF
 * model, zone info field), e.g. "A013". The label is the app string named "model_" followed by the
 * code; a code without such a string is shown as it is. A null or blank code gives "".
 */
public class LabelTable {

	public static String getLabel(String code) {
		if (code == null) {
			return "";
		}
		code = code.trim();
		if (code.length() == 0) {
			return "";
		}
		Context context = wiflyhome.getAppContext();
		if (context != null) {
			int id = context.getResources().getIdentifier("model_" + code, "string",
					context.getPackageName());
			if (id != 0) {
				return context.getString(id);
			}
		}
		return code;
	}
}
