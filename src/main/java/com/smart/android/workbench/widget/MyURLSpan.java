/*
 * Clickable text span that opens its url through WebActivity.launchWithCookies, with an empty
 * third argument, and draws the linked text in a fixed colour with no underline.
 */
package com.smart.android.workbench.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.smart.android.ui.web.WebActivity;

public class MyURLSpan extends ClickableSpan {

    private String url;

    public MyURLSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {

        WebActivity.launchWithCookies(widget.getContext(), url,"");

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#3FD3AC"));
        ds.setUnderlineText(false);

    }
}
