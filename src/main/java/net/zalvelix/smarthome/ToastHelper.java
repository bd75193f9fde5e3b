/*
 * Shows short messages to the user: a brief toast, or an alert dialog with a title, a message and
 * one button.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short messages: a toast, or an alert with one button.
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The null listener means the one button only dismisses the dialog.
     */
    public static void showAlert(Context context, CharSequence title, CharSequence message, CharSequence ok) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, null)
                .show();
    }
}
