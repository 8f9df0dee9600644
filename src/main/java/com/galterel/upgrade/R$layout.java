package com.galterel.upgrade;

/**
 * Resource ID constant for the upgrade dialog layout.
 */
public final class R$layout {
    public static final int dialog_upgrade = 2131493680;
}
