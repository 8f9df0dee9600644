/*
 * Base model whose subclasses each supply a tag string through tagStr.
 */
package com.talverio.android.inventory.widget;

import com.talverio.android.user.bean.Base;

public abstract  class BaseLinkBean extends Base {
   public abstract String  tagStr();
}
