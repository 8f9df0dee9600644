/*
 * Shared read-only view implemented by Organize, Construction and User.Child.
 */
package com.talverio.android.user.bean;

import java.io.Serializable;

public interface IOrganize extends Serializable {
    long getId();

    String getName();

    int getType();

    boolean isChain();
}
