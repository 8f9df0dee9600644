/*
 * ViewPager adapter with one page per image path. Each page inflates a layout with a PhotoView and
 * a progress bar and starts ImageLoader on the path converted by Utility.getWebpImageUrl. The
 * progress bar is hidden once loading succeeds or fails. A tap on the photo is passed to the
 * optional OnItemClickListener. Because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page.
 */
package com.smart.android.ui.photogallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.RequestListener;
import com.smart.android.ui.R;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends PagerAdapter {

	private Context context;
	/**
	 * The caller's list is stored by reference and read by getCount and instantiateItem, so it
	 * must not be null.
	 */
	private ArrayList<String> photoPaths;
	public interface OnItemClickListener {
		public void onItemClick();
	}
	/**
	 * Optional; taps are ignored while it is null.
	 */
	OnItemClickListener onItemClickListener;
	
	public PhotoGalleryAdapter(Context context,ArrayList<String> photoPaths) {
		super();
		this.context = context;
		this.photoPaths = photoPaths;
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * object is the FrameLayout returned by instantiateItem, so removing it detaches exactly that
	 * page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return photoPaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the page is attached to the container only after loading and
		// the tap listener are set up.
		final FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_photo_gallery, null);
		final PhotoView photoView = view.findViewById(R.id.photo_view);
		final ProgressBar progressBar = view.findViewById(R.id.progress_bar);

		final String photoPath = photoPaths.get(position);
		ImageLoader.loadWithListener(context,Utility.getWebpImageUrl(photoPath), new RequestListener() {
			@Override
			public boolean onFailed(boolean isSync) {
				// Posted through photoView so the visibility change runs on that view's UI thread,
				// whichever thread delivers the callback.
				photoView.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
				
				new Handler().post(new Runnable(){
					@Override
					public void run(){
					}
				});
				return false;
			}

			@Override
			public boolean onReady(Drawable resource, boolean isSync) {
				// Success hides the progress bar the same way as failure, so the bar never stays
				// visible after loading ends.
				photoView.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
				return false;
			}
		}, R.drawable.pic_bg_noup_normal, photoView);

		photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
			@Override
			public void onPhotoTap(ImageView view, float x, float y) {
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick();
				}
			}
		});

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and re-create pages on notifyDataSetChanged
		// instead of keeping old ones.
		return POSITION_NONE;
	}

}
