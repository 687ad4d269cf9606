/*
 * Shows a three-page swipeable intro whose backgrounds are decoded at half resolution and kept in
 * fields so onDestroy can recycle them. A page-change listener moves the dot indicator and shows
 * an animated arrow only on the last page. Tapping the arrow reads a stored preference. If car
 * info has already been chosen it opens the main screen; otherwise it stores a first-run flag and
 * opens the car band screen.
 */
package com.obtenix.chexian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtenix.chexian.R;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.Utils;
import com.obtenix.chexian.widget.AnimImageView;
import com.obtenix.chexian.widget.PageIndicaterView;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity{
	private ArrayList<View> views;
	private ViewPager welcome_viewpager;
	private PageIndicaterView pageView;
	private LinearLayout ly_page_nav;
	/**
	 * Index of the last selected page, set by the listener; starts at 0 to match the ViewPager's
	 * initial page.
	 */
	private int currIndex = 0;
	AnimImageView img;
	/**
	 * Each decoded bitmap is held here so onDestroy can recycle it once the pages are gone.
	 */
	Bitmap mBgBitmap1 = null;
	Bitmap mBgBitmap2 = null;
	Bitmap mBgBitmap3 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		welcome_viewpager = (ViewPager) findViewById(R.id.welcome_viewpager);
		welcome_viewpager
				.setOnPageChangeListener(new MyOnPageChangeListener());
		img = (AnimImageView) findViewById(R.id.anim_image);
		Drawable draw = getResources().getDrawable(
				R.drawable.up_arrow_anim);
		img.setBackgroundDrawable(draw);
		// Starts hidden; onPageSelected makes it visible only on the third page.
		img.setVisibility(View.GONE);
		ly_page_nav = (LinearLayout) findViewById(R.id.ly_page_nav);
		ly_page_nav.removeAllViews();
		// The indicator is built for 3 pages to match the three ImageViews added to views below,
		// so both must change together.
		pageView = new PageIndicaterView(this, 3);
		ly_page_nav.addView(pageView);

		views = new ArrayList();
		ImageView img1 = new ImageView(getApplicationContext());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// An inSampleSize of 2 halves width and height, so a 1080x1920 source decodes to 540x960,
		// a quarter of the pixels; the same options object is reused for all three images.
		opts.inSampleSize = 2;
		mBgBitmap1 = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), R.drawable.bihu1, opts);
		img1.setBackgroundDrawable(new BitmapDrawable(mBgBitmap1));
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView img2 = new ImageView(getApplicationContext());
		mBgBitmap2 = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), R.drawable.bihu2, opts);
		img2.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView img3 = new ImageView(getApplicationContext());
		mBgBitmap3 = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), R.drawable.bihu3, opts);
		img3.setBackgroundDrawable(new BitmapDrawable(mBgBitmap3));
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChooseCar = SharedPerUtils.getInstanse(
						WelcomeActivity.this).getIsChooseCarInfo();
				// Both branches finish this activity, so Back from the next screen does not return
				// to the intro.
				if (isChooseCar) {
					Intent intent = new Intent(getApplicationContext(),
							BiHuMainActivity.class);
					startActivity(intent);
					WelcomeActivity.this.finish();
				} else {
					Utils.setSettingByBoolean(getApplicationContext(),
							"fristRun", false);
					Intent intent = new Intent(getApplicationContext(),
							CarBandActivity.class);
					startActivity(intent);
					WelcomeActivity.this.finish();
				}
			}
		});
		views.add(img1);
		views.add(img2);
		views.add(img3);
		// The adapter serves the prebuilt views by position, and instantiateItem returns the view
		// itself as the page key, which is why isViewFromObject compares by identity.
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mPagerAdapter.notifyDataSetChanged();
		welcome_viewpager.setAdapter(mPagerAdapter);

		// -2 is LayoutParams.WRAP_CONTENT for both width and height; the left margin is 10 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-2, -2);
		params.leftMargin = 10;

		for (int i = 0; i < views.size(); i++) {
			ImageView page = new ImageView(getApplicationContext());
			page.setBackgroundResource(R.drawable.page_nav_bg);
			page.setScaleType(ImageView.ScaleType.MATRIX);
			page.setLayoutParams(params);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			pageView.setFocusedIndex(currIndex);
			// Index 2 is the last of the three pages, the only one where the arrow is shown.
			if (currIndex == 2) {
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	protected void onResume() {
		Utils.logd(getClass().getSimpleName()+ " onResume" );
		super.onResume();
	}

	@Override
	protected void onPause() {
		Utils.logd(getClass().getSimpleName()+ " onStart" );
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Utils.logd(getClass().getSimpleName()+ " onStart" );
		// The isRecycled check keeps a bitmap from being recycled twice, and nulling the field
		// drops the reference afterwards.
		if(mBgBitmap1!=null&&!mBgBitmap1.isRecycled()){
			mBgBitmap1.recycle();
			mBgBitmap1 = null;
		}
		if(mBgBitmap3!=null&&!mBgBitmap3.isRecycled()){
			mBgBitmap3.recycle();
			mBgBitmap3 = null;
		}
		if(mBgBitmap2!=null&&!mBgBitmap2.isRecycled()){
			mBgBitmap2.recycle();
			mBgBitmap2 = null;
		}
		if(mBgBitmap3!=null&&!mBgBitmap3.isRecycled()){
			mBgBitmap3.recycle();
			mBgBitmap3 = null;
		}
		super.onDestroy();
	}
	/**
	 * Left empty; all setup for this screen happens in onCreate.
	 */
	@Override
	public void InitView() {
		
	}

	@Override
	public void InitDate() {
		
	}

	@Override
	public void InitTitleBar() {
		
	}

}
