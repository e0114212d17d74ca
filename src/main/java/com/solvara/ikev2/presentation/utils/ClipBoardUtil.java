/*
 * Reads and empties the system clipboard. Both methods reach the clipboard service through MyApp's
 * static context, so callers need no Context of their own and may call them from anywhere after
 * that context is available.
 */
package com.solvara.ikev2.presentation.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.solvara.ikev2.presentation.MyApp;

public class ClipBoardUtil {
    //获取粘贴板内容
    public static String paste() {
        ClipboardManager  clipboard = (ClipboardManager) MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The checks run in this order, so getPrimaryClip is never dereferenced when there is no
        // clip or the clip has no items.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            // Only the first item is read. If its text is null or empty, the method falls through
            // to the empty-string result, so callers never receive null.
            CharSequence content = clipboard.getPrimaryClip().getItemAt(0).getText();
            if (!TextUtils.isEmpty(content)) {
                return content.toString();
            }
        }
        return "";
    }
    //清空粘贴板内容
    public static void clear() {
        ClipboardManager  clipboard = (ClipboardManager) MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard!=null){
            // Any exception from the clipboard service is printed and swallowed, so the caller
            // gets no signal whether clearing worked.
            try {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                // Replaces the primary clip with an empty plain-text clip that also has an empty
                // label.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace(); // 清除剪贴板内容失败
            }
        }
    }
}
