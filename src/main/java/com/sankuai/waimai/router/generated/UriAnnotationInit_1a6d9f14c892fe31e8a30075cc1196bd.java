/*
 * Registers two /android/issue/ paths on the handler passed to init, mapping each to an FAQ
 * activity named only by a string, which the compiler does not check against real classes.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/issue/issueinfo", "com.smart.android.faq.ui.QuestionDetailsActivity", false);
        handler.register("", "", "/android/issue/index", "com.smart.android.faq.ui.FaqListActivity", false);
    }
}
