// Stand-in for Tencent IM SDK (com.tencent.imsdk): told when the local conversation list is refreshed.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
