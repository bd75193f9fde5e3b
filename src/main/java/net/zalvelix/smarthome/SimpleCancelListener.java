package net.zalvelix.smarthome;

/**
 * No-op cancel button for delete dialog (simple variant).
 */
class SimpleCancelListener implements android.content.DialogInterface.OnClickListener {

    final SimpleMenuClickListener parent;

    SimpleCancelListener(SimpleMenuClickListener parent) {
        this.parent = parent;
    }

    /**
     * Empty: clicking No only lets the dialog dismiss itself.
     */
    public void onClick(android.content.DialogInterface dialog, int which) {
    }
}
