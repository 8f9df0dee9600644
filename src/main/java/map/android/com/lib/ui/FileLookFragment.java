/*
 * onViewCreated picks one of three routes and each one ends in onFileReady on the main thread: a
 * local path goes straight there, while an http url goes through the FileLoader callback or a
 * background download. onFileReady then chooses what to show from the url's extension, and a null
 * or missing file gets the failure message.
 */
package map.android.com.lib.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the file of its FFile (through ExplorInit's FileLoader when one is set, else by a plain
 * download into the cache; a local path is used as it is) and shows it: images and text inline,
 * other documents by name with a tap that opens them in another app.
 */
public class FileLookFragment extends Fragment {
    protected BaseFileActivity.FFile mFFile;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FileLookFragment newInstance(BaseFileActivity.FFile file) {
        Bundle args = new Bundle();
        // This key must match the one onViewCreated reads back.
        args.putSerializable("file_word_ffile", file);
        FileLookFragment fragment = new FileLookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_look, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFFile = getArguments() == null ? null : (BaseFileActivity.FFile) getArguments().getSerializable("file_word_ffile");
        if (mFFile == null || mFFile.getUrl() == null) {
            onFileReady(null);
        } else if (!mFFile.getUrl().startsWith("http")) {
            onFileReady(new File(mFFile.getUrl()));
        } else if (ExplorInit.getFileLoader() != null) {
            // The callback is posted to the main looper, so onFileReady touches views on the UI
            // thread whichever thread the loader answers on.
            ExplorInit.getFileLoader().loadFile(mFFile, dest -> handler.post(() -> onFileReady(dest)));
        } else {
            // The blocking OkHttp call cannot run on the main thread, so the download gets its own
            // thread.
            new Thread(this::download).start();
        }
    }

    private void download() {
        File dir = new File(ExplorInit.getBaseDir() != null ? ExplorInit.getBaseDir()
                : requireContext().getCacheDir().getAbsolutePath(), "files");
        String url = mFFile.getUrl();
        // The name is the url's hash in hex, an underscore and the url's last path segment, so
        // ".../a/report.pdf" becomes "<hex>_report.pdf". The same url always maps to the same
        // file, and a new download overwrites it.
        File dest = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1));
        File result = null;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The directory is created only after a successful response; if it cannot be made, the
            // result stays null.
            if (response.isSuccessful() && response.body() != null && (dir.exists() || dir.mkdirs())) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                result = dest;
            }
        } catch (Exception e) {
            // Any network or write error ends as null, which onFileReady shows as the failure
            // message.
            result = null;
        }
        File file = result;
        handler.post(() -> {
            // The fragment may have been detached during the download; isAdded skips the update in
            // that case.
            if (isAdded()) onFileReady(file);
        });
    }

    protected void onFileReady(File file) {
        View root = getView();
        // Without a view, for example after onDestroyView, there is nothing to fill.
        if (root == null) return;
        TextView textView = root.findViewById(R.id.tv_file_content);
        ImageView imageView = root.findViewById(R.id.iv_file_content);
        if (file == null || !file.exists()) {
            textView.setText("文件获取失败");
            return;
        }
        // The type is judged from the url, not from the file on disk.
        String name = mFFile.getUrl();
        if (ExplorUtils.getFileType(name) == FileType.IMAGE) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else if (name.toLowerCase().endsWith(".txt")) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                textView.setText(out.toString("UTF-8"));
            } catch (Exception e) {
                textView.setText("文件获取失败");
            }
        } else {
            textView.setText(mFFile.getName() + "\n点击用其他应用打开");
            textView.setOnClickListener(v -> {
                // The authority is the package name plus ".fileprovider", which must match a
                // declared provider whose paths cover this file.
                Uri uri = FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + ".fileprovider", file);
                try {
                    // The read grant lets the receiving app open the content uri; when no app can
                    // handle it, the exception is caught and the text says so.
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                } catch (Exception e) {
                    textView.setText(mFFile.getName() + "\n没有可以打开此文件的应用");
                }
            });
        }
    }
}
