/*
 * Reads a serialized Photo holder from the intent and pages its pictures in a ViewPager whose
 * pages are plain ImageViews. It updates an index text and an info text for whichever page is
 * selected. Tapping a picture closes the screen. A missing holder or list becomes an empty list,
 * and the start index is clamped so that any position opens a valid page.
 */
package com.talverio.android.teachcenter.ui.student;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of photos starting at a given one; with showInfo each page also shows the
 * photo's description, material name and date under the picture.
 */
public class PhotoViewActivity extends BaseActivity {

    /** The photos to show and the index of the first one shown. */
    public static class Photo implements Serializable {
        /**
         * The nested class shadows the bean class with the same simple name, which is why the bean
         * is written fully qualified throughout. The list travels inside the serialized extra, so
         * its elements must be serializable.
         */
        public List<com.talverio.android.teachcenter.bean.old.Photo> photos = new ArrayList<>();
        public int position;
    }

    public static void launch(Activity activity, Photo photo) {
        launchWithFlag(activity, photo, false);
    }

    public static void start(Activity activity, Photo photo, boolean showInfo) {
        launchWithFlag(activity, photo, showInfo);
    }

    /**
     * launch and start both route here; launch passes showInfo as false.
     */
    public static void launchWithFlag(Activity activity, Photo photo, boolean showInfo) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("photo", photo);
        intent.putExtra("showInfo", showInfo);
        activity.startActivity(intent);
    }

    private List<com.talverio.android.teachcenter.bean.old.Photo> photos;
    private TextView indexText;
    private TextView infoText;
    private boolean showInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_photo_view;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        Photo photo = (Photo) getIntent().getSerializableExtra("photo");
        photos = photo == null || photo.photos == null ? new ArrayList<>() : photo.photos;
        showInfo = getIntent().getBooleanExtra("showInfo", false);
        indexText = findViewById(R.id.tc_photo_index);
        infoText = findViewById(R.id.tc_photo_info);
        ViewPager pager = findViewById(R.id.tc_photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setOnClickListener(v -> finish());
                // Images load as pages are instantiated, so only the pages the ViewPager keeps
                // alive are fetched.
                ImageLoader.load(container.getContext(), photos.get(position).getUrl(), view);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The position is clamped into range. Position 5 of 3 photos gives min(5, 2) = 2. A
        // negative position, or an empty list where size - 1 is -1, gives 0.
        int start = photo == null ? 0 : Math.max(0, Math.min(photo.position, photos.size() - 1));
        pager.setCurrentItem(start);
        // Called directly because setCurrentItem on the page that is already current, as with 0,
        // fires no onPageSelected.
        showPage(start);
    }

    private void showPage(int position) {
        // Handles the empty list, where the clamped index 0 has no photo.
        if (photos.isEmpty()) {
            indexText.setText("");
            infoText.setVisibility(View.GONE);
            return;
        }
        indexText.setText((position + 1) + "/" + photos.size());
        com.talverio.android.teachcenter.bean.old.Photo p = photos.get(position);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(p.getDesc())) info.append(p.getDesc());
        // Newlines go only between non-empty parts. For example, no description, a material name
        // and a positive createTime give the name, a newline and the formatted date.
        if (!TextUtils.isEmpty(p.getRealiaMatterName())) info.append(info.length() > 0 ? "\n" : "").append(p.getRealiaMatterName());
        if (p.getCreateTime() > 0) info.append(info.length() > 0 ? "\n" : "").append(DateTime.formatDashedDate(p.getCreateTime()));
        infoText.setText(info);
        // The text is always set, but it is shown only when showInfo is on and at least one part
        // exists.
        infoText.setVisibility(showInfo && info.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
