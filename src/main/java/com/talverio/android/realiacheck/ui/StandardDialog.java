/*
 * Shows a teaching aid's standard. The setters store an image URL and a component list, and
 * onCreate draws them. onCreate runs when the dialog is first shown, so both must be set before
 * that.
 */
package com.talverio.android.realiacheck.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.bean.RealiaConstitute;

import java.util.List;
import java.util.Locale;

/**
 * The standard a teaching aid is checked against: its picture and the goods kinds (with counts)
 * it is made of.
 */
public class StandardDialog extends Dialog {

    private String image;
    private List<RealiaConstitute> goodsKinds;

    public StandardDialog(Context context) {
        super(context);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setGoodsKinds(List<RealiaConstitute> goodsKinds) {
        this.goodsKinds = goodsKinds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_realia_standard);
        // With no image, the ImageView stays as the layout defines it.
        if (image != null) {
            ImageLoader.load(getContext(), image, (ImageView) findViewById(R.id.image_view));
        }
        // Each component becomes one line, e.g. a kind named "Ball" with number 3 gives "Ball x3".
        // trim removes the last newline, and a null list leaves the text empty.
        StringBuilder text = new StringBuilder();
        if (goodsKinds != null) {
            for (RealiaConstitute kind : goodsKinds) {
                text.append(String.format(Locale.getDefault(), "%s x%d\n", kind.getGoodsKindName(), kind.getNumber()));
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(text.toString().trim());
    }
}
