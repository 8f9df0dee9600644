package map.android.com.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.smart.android.ui.BaseActivity;

import java.io.Serializable;

/**
 * Base of the file screens: reads the file (FFile) and the look (FStyle) the Factory put into the
 * intent, colours the bar and titles the screen with the file name, then calls onViewReady.
 */
public abstract class BaseFileActivity extends BaseActivity {
    public static final String EXTRA_STYLE = "Filelooktx_extra";
    public static final String EXTRA_FFILE = "Filelooktx_ffile";

    protected FFile mFFile;
    protected FStyle mFStyle;

    @Override
    public void onInitViews() {
        super.onInitViews();
        applyStyleFromIntent();
        onViewReady();
    }

    protected void applyStyleFromIntent() {
        mFFile = (FFile) getIntent().getSerializableExtra(EXTRA_FFILE);
        mFStyle = (FStyle) getIntent().getSerializableExtra(EXTRA_STYLE);
        if (mFStyle == null) mFStyle = new FStyle(0);
        if (mFStyle.color != 0) setToolbarBackgroundColor(ContextCompat.getColor(this, mFStyle.color));
        if (mFFile != null && !TextUtils.isEmpty(mFFile.name)) setTitleText(mFFile.name);
    }

    protected void onViewReady() {
    }

    /** The file to show: its display name and its url (or local path). */
    public static class FFile implements Serializable {
        private final String name;
        private final String url;

        public FFile(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Bar colour (a colour resource, 0 keeps the theme's) and which bar buttons show. */
    public static class FStyle implements Serializable {
        final int color;
        boolean showShareBtn;
        boolean showLoadBtn;
        String loadBtnText;

        public FStyle(int color) {
            this.color = color;
        }
    }

    /** Builds the intent of a file screen and starts it. */
    public static class Factory {
        private final Context context;
        private final Class<? extends BaseFileActivity> cls;
        private int color;
        private boolean showShareBtn, showLoadBtn;
        private String loadBtnText;
        private FFile fFile;

        public Factory(Context context, Class<? extends BaseFileActivity> cls) {
            this.context = context;
            this.cls = cls;
        }

        public Factory setBackGroundColor(int color) {
            this.color = color;
            return this;
        }

        public Factory setShowShareBtn(boolean show) {
            this.showShareBtn = show;
            return this;
        }

        public Factory setShowLoadBtn(boolean show) {
            this.showLoadBtn = show;
            return this;
        }

        public Factory setLoadBtnText(String text) {
            this.loadBtnText = text;
            return this;
        }

        public Factory setFFile(FFile fFile) {
            this.fFile = fFile;
            return this;
        }

        public void start() {
            FStyle style = new FStyle(color);
            style.showShareBtn = showShareBtn;
            style.showLoadBtn = showLoadBtn;
            style.loadBtnText = loadBtnText;
            Intent intent = new Intent(context, cls);
            intent.putExtra(EXTRA_STYLE, style);
            intent.putExtra(EXTRA_FFILE, fFile);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
