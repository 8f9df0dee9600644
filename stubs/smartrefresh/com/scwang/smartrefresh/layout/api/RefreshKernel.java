// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshKernel: the handle a
// header gets in onInitialized to drive its layout. The app's header uses none of its members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
