// Stand-in for WMRouter's com.sankuai.waimai.router.components.DefaultOnCompleteListener: tells the
// user by a toast when a route could not be opened.
package com.sankuai.waimai.router.components;

import android.widget.Toast;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultOnCompleteListener implements OnCompleteListener {
    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        String text = resultCode == UriHandler.CODE_NOT_FOUND ? "不支持的跳转链接" : "跳转失败";
        Toast.makeText(request.getContext(), text + " (" + resultCode + ")", Toast.LENGTH_SHORT).show();
    }
}
