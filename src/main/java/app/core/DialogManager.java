package app.core;

import android.app.Activity;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

import dialog.MessageDialog;

public final class DialogManager {

    /**
     * Holds only the latest dialog, weakly, so that it keeps no destroyed Activity alive; the next
     * successful showDialog dismisses it first while its Activity lives.
     */
    public static WeakReference<MessageDialog> currentDialog = null;

    /**
     * Shows a dialog if the context is valid and alive.
     * Dismisses any previously existing dialog before showing a new one.
     *
     * @param context A context wrapper (typically an Activity). Nothing is shown when null.
     * @param reason  The message to display in the dialog. Nothing is shown when null.
     */
    public static void showDialog(ContextWrapper context, String reason) {
        if (context == null) return;

        // Ensure the context (if an Activity) is still in a valid state
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Returns before dismissing anything, so the previous dialog stays showing.
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }

        // A null reason also leaves the current dialog in place.
        if (reason == null) return;

        // Dismiss existing dialog if present; one whose Activity is destroyed has no window left
        MessageDialog previous = currentDialog == null ? null : currentDialog.get();
        if (previous != null && previous.getWindow().getDecorView().getParent() != null) {
            previous.dismiss();
        }

        // Create and show new dialog
        MessageDialog dialog = new MessageDialog(context, reason, null);
        currentDialog = new WeakReference<>(dialog);
        dialog.show();
    }
}
