/*
 * Shows one FFile held by BaseFileActivity. applyStyleFromIntent sets the toolbar's right action
 * from mFStyle. onViewReady then picks the viewer fragment by the URL's file type and places it in
 * R.id.R0.
 */
package map.android.com.lib.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.R;

/**
 * Shows one file: video and audio play in VideoX5Fragment, everything else is fetched and shown
 * by FileLookFragment. The bar offers sharing the link and/or opening it for download, as the
 * Factory asked.
 */
public class FileLookTXActivity extends BaseFileActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_look;
    }

    @Override
    protected void applyStyleFromIntent() {
        super.applyStyleFromIntent();
        // Without a file there is no URL to share or open, so the bar stays as the base class left
        // it.
        if (mFFile == null) return;
        // Share wins when both flags are set; the load button is only offered when share is off.
        if (mFStyle.showShareBtn) {
            setRightVisible(true);
            setRightIcon(R.drawable.ic_file_share);
            setRightClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, mFFile.getUrl()), mFFile.getName())));
        } else if (mFStyle.showLoadBtn) {
            // An empty or null loadBtnText falls back to the default download label.
            setRightText(TextUtils.isEmpty(mFStyle.loadBtnText) ? "下载" : mFStyle.loadBtnText);
            setRightClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mFFile.getUrl()))));
        }
    }

    @Override
    protected void onViewReady() {
        if (mFFile == null || TextUtils.isEmpty(mFFile.getUrl())) {
            Toast.makeText(this, "文件获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        FileType type = ExplorUtils.getFileType(mFFile.getUrl());
        // replace drops whatever fragment R.id.R0 held before, so the container shows a single
        // viewer under the tag file_look.
        getSupportFragmentManager().beginTransaction().replace(R.id.R0,
                type == FileType.Video || type == FileType.Audio
                        ? VideoX5Fragment.newInstance(mFFile) : FileLookFragment.newInstance(mFFile), "file_look")
                .commit();
    }
}
