/*
 * Shows every slide image of one class hour full screen as a horizontally swiped pager, opened at
 * a chosen slide. The class hour arrives as a serializable extra. Its slide list feeds a
 * RecyclerView whose PagerSnapHelper stops each swipe on a single page. The title shows the
 * current page as "n/total" and is refreshed whenever scrolling comes to rest.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.PptImage;

import java.util.List;
import java.util.Locale;

public class BigPPTPictureViewerActivity extends BaseActivity {

    /**
     * Packs the class hour and the zero-based slide position into the extras that onInitViews
     * reads back under the same "obj" and "index" keys.
     */
    public static void start(Context context, ClassHour classHour, int position) {
        Intent intent = new Intent(context, BigPPTPictureViewerActivity.class);
        intent.putExtra("obj", classHour);
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_ppt_picture_viewer;
    }

    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        super.configureImmersionBar(immersionBar);
        // Full-screen mode with bars in the viewer background colour, so the images sit on one
        // continuous backdrop.
        immersionBar.fullScreen(true);
        immersionBar.barColorInt(ContextCompat.getColor(this, R.color.ppt_viewer_background));
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        ClassHour hour = (ClassHour) getIntent().getSerializableExtra("obj");
        // A missing class hour leaves nothing to show, so the screen closes before any list setup.
        if (hour == null) {
            finish();
            return;
        }
        // Without an index extra the viewer opens on the first slide.
        int index = getIntent().getIntExtra("index", 0);
        // Taken once here and captured by the scroll listener, so the "n/total" denominator stays
        // fixed even if the list changes later.
        int total = hour.getPptData().size();
        RecyclerView list = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new PictureAdapter(this, hour.getPptData()));
        PagerSnapHelper helper = new PagerSnapHelper();
        // The snap helper turns free horizontal scrolling into page-by-page paging.
        helper.attachToRecyclerView(list);
        // Jumps straight to the requested slide without animating through the earlier ones.
        list.scrollToPosition(index);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the title changes once per settled swipe
                // rather than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The one-based counter comes from the first visible position; for example,
                    // settling on position 2 of 10 slides gives "3/10".
                    setTitleText(String.format(Locale.getDefault(), "%d/%d", layoutManager.findFirstVisibleItemPosition() + 1, total));
                }
            }
        });
        // Sets the starting title directly, because scrollToPosition does not go through an idle
        // scroll-state change; index 0 of 10 shows "1/10".
        setTitleText(String.format(Locale.getDefault(), "%d/%d", index + 1, total));
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleColor(R.color.ppt_viewer_title);
        setNavigationIcon(R.drawable.ic_nav_back);
        setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.ppt_viewer_background));
    }

    /**
     * Binds one PhotoView page to each slide, loading that slide's URL as the page is bound.
     */
    private static class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {

        private List<PptImage> pptImages;
        private Context context;

        PictureAdapter(Context context, List<PptImage> images) {
            this.context = context;
            pptImages = images;
        }

        @Override
        public int getItemCount() {
            return pptImages.size();
        }

        @Override
        public void onBindViewHolder(PictureHolder holder, int position) {
            PptImage image = pptImages.get(position);
            // Recycled holders get a fresh load for their new position, so a page always shows the
            // image of the slide it is bound to.
            ImageLoader.load(context, image.getUrl(), holder.photoView);
        }

        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_big_ppt_picture, parent, false));
        }
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;

        PictureHolder(View itemView) {
            super(itemView);
            // The item layout's root view must itself be a PhotoView, or this cast throws
            // ClassCastException.
            photoView = (PhotoView) itemView;
        }
    }

}
