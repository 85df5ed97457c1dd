/*
 * Puts plain text on the system clipboard through the context the helper was built with.
 */
package me.alritra.mowidroid.kit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * helper for the system clipboard
 */
public class ClipboardHelper {

    /**
     * Held for the helper's lifetime; each setContent call looks the clipboard service up again
     * through it.
     */
    private Context context;

    public ClipboardHelper(Context context) {
        this.context = context;
    }

    /**
     * put plain text on the clipboard
     */
    public void setContent(String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries a null label and replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
    }
}
