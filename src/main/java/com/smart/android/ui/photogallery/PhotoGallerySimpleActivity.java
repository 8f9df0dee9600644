/*
 * Full-screen image gallery built from intent extras: "listData" holds the image paths, the
 * optional "listData_2" holds captions, and "id" is the starting index. A ViewPager shows the
 * images through PhotoGalleryAdapter. Selecting a page updates currentIndex and refreshes the
 * caption. A tap on a photo flips barsVisible and slides the bottom bar up by 44dp or back down.
 * onCreate applies the status bar colour through ImmersionBar.
 */
package com.smart.android.ui.photogallery;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;
import com.smart.android.utils.DisplayUtil;

import java.util.ArrayList;

public class PhotoGallerySimpleActivity extends BaseActivity {

	private ImmersionBar immersionBar;

	private ViewPager viewPager;
	private TextView indexText;
	private RelativeLayout bottomLayout;

	/*传入的图片列表*/
	private ArrayList<String> listData;

	/*当前图片的索引*/
	private int currentIndex = 0;

	private PhotoGalleryAdapter galleryAdapter;


	/*栏是否显示*/
	private boolean barsVisible = true;

	/*可选传入的文字列表,优先于图片列表显示在indexText中*/
	private ArrayList<String> secondListData;
	/*更新索引内容*/
	private void updateIndexText() {
		// Captions take priority whenever the extra was given, even if that list is shorter. An
		// index beyond the chosen list leaves the previous text unchanged.
		if(secondListData!=null){
			if(currentIndex < secondListData.size())
				indexText.setText(secondListData.get(currentIndex));
		}else if(listData!=null){
			if(currentIndex < listData.size())
				indexText.setText(listData.get(currentIndex));
		}
	}

	/*栏显示和隐藏(向上移出44dp)*/
	private void toggleBottomBar(boolean isShow) {
		// Example: showing animates translationY from -44dp (converted to pixels) to 0; hiding
		// goes from 0 to -44dp, moving the bar up out of place over 300 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout,"translationY",isShow ? -DisplayUtil.dip2px(this,44) :0f,isShow ? 0f : -DisplayUtil.dip2px(this,44));
		animator.setDuration(300);
		animator.start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_photo_gallery_simple;
	}

	@Override
	public void initViewsAndBind() {
		super.initViewsAndBind();

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		bottomLayout = (RelativeLayout)findViewById(R.id.bar_layout);
		indexText = (TextView)findViewById(R.id.index_text);
		// Assumes the intent carries extras; getExtras() returning null would throw here.
		if(getIntent().getExtras().containsKey("listData_2")){
			secondListData = (ArrayList<String>) getIntent().getSerializableExtra("listData_2");
		}
		// A missing "id" gives 0, so the gallery opens on the first image.
		currentIndex = getIntent().getExtras().getInt("id");
		listData = (ArrayList<String>) getIntent().getSerializableExtra("listData");
		// A missing image list becomes empty, so the adapter always has a list to count.
		if(listData == null){
			listData = new ArrayList<>();
		}
		// Keeps up to three pages built on each side of the current one, so nearby images are
		// already loaded while swiping.
		viewPager.setOffscreenPageLimit(3);

		galleryAdapter = new PhotoGalleryAdapter(PhotoGallerySimpleActivity.this,listData);
		viewPager.setAdapter(galleryAdapter);
		// currentIndex keeps the raw extra even if it is out of range, and updateIndexText's size
		// check then skips the caption.
		viewPager.setCurrentItem(currentIndex);

		// Called directly because the page listener is added after setCurrentItem and does not
		// fire for the starting page.
		updateIndexText();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				updateIndexText();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		galleryAdapter.setOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick() {
				// The flag is flipped before animating, so each tap alternates between hiding and
				// showing, starting from shown.
				barsVisible = !barsVisible;
				toggleBottomBar(barsVisible);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar colour and fitsSystemWindows only take effect after init() is called.
		immersionBar = ImmersionBar.with(this);
		immersionBar.statusBarColor(R.color.photo_gallery_bar_color);
		immersionBar.fitsSystemWindows(true);
		immersionBar.init();

	}
}
