// Stand-in for WMRouter's com.sankuai.waimai.router.core.OnCompleteListener: told how a request ended.
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
