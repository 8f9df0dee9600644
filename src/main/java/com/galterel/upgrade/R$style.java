package com.galterel.upgrade;

/**
 * Resource ID constant for the upgrade dialog style.
 */
public final class R$style {
    public static final int upgrade_dialog = 2131820797;
}
