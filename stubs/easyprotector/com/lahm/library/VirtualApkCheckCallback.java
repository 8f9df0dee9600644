// Stand-in for EasyProtector's com.lahm.library.VirtualApkCheckCallback: told when the app seems to
// run inside a virtual (dual-app) container.
package com.lahm.library;

public interface VirtualApkCheckCallback {
    void findSuspect();
}
