/*
 * Common serialisable superclass of the beans; it adds no fields or methods of its own.
 */
package com.talverio.android.user.bean;

import java.io.Serializable;

public class Base implements Serializable {
    private static final long serialVersionUID = 1L;
}
