/*
 * Holds int constants that download code can use to find the views of a dialog by id.
 */
package com.smart.android.download;

public final class R$id {
    public static final int dialog_root = 2131297246;

    public static final int dialog_progress = 2131297717;

    public static final int dialog_message = 2131297772;

    public static final int dialog_title = 2131297824;
}
