/*
 * Shows a three-page welcome pager of full-screen images, with an enter button that appears only
 * on the last page. Tapping the button records in SharedPerUtil that the first-install flow is
 * done, opens Activity_UserLogin and finishes this screen. The three bitmaps are kept in fields so
 * onDestroy can recycle them. The Activity_Base init hooks are left empty.
 */
package com.obtenix.chexian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtenix.chexian.R;
import com.obtenix.chexian.util.SharedPerUtil;

import java.util.ArrayList;

/**
 * 欢迎页
 */
public class Activity_Welcome extends Activity_Base {

	private ViewPager welcome_viewpager;

	private ArrayList<View> views;

	// 底部小点的图片
	private LinearLayout ly_page_nav;

	private int currIndex = 0;

	Button img;

	Bitmap mBgBitmap1 = null;
	Bitmap mBgBitmap2 = null;
	Bitmap mBgBitmap3 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		welcome_viewpager = (ViewPager) findViewById(R.id.welcome_viewpager);
		welcome_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

		img= (Button) findViewById(R.id.anim_image);
		// Hidden at start; onPageSelected shows it only when page index 2 is selected.
		img.setVisibility(View.GONE);

		ly_page_nav = (LinearLayout) findViewById(R.id.ly_page_nav);

		// Clears the nav container; nothing is added back to it here.
		ly_page_nav.removeAllViews();

		views = new ArrayList<View>();
		ImageView img1 = new ImageView(getApplicationContext());

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 decodes each image at half width and half height, a quarter of the
		// pixels: a 1080×1920 source becomes 540×960. The same options object serves all three
		// images.
		opts.inSampleSize=2;
		mBgBitmap1 = BitmapFactory.decodeResource (getApplicationContext().getResources(), R.mipmap.bihu1, opts);
		img1.setBackgroundDrawable(new BitmapDrawable(mBgBitmap1));


		img1.setScaleType(ImageView.ScaleType.FIT_XY);


		ImageView img2 = new ImageView(getApplicationContext());
		mBgBitmap2 = BitmapFactory.decodeResource (getApplicationContext().getResources(), R.mipmap.bihu2, opts);
		img2.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));
		img2.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageView img3 = new ImageView(getApplicationContext());
		mBgBitmap3 = BitmapFactory.decodeResource (getApplicationContext().getResources(), R.mipmap.bihu3, opts);
		img3.setBackgroundDrawable(new BitmapDrawable(mBgBitmap3));
		img3.setScaleType(ImageView.ScaleType.FIT_XY);

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The flag is saved before the login screen starts. finish then removes this
                // screen, so pressing Back on the login screen does not return here.
                SharedPerUtil.getInstanse(Activity_Welcome.this).setIsFirstInstallInfo(false);
                Intent intent = new Intent(Activity_Welcome.this, Activity_UserLogin.class);
                startActivity(intent);
               finish();
			}});
		
		
		// The add order sets the page order, so the third image is page index 2, the page that
		// shows the button.
		views.add(img1);
		views.add(img2);
		views.add(img3);

		// Pages are views built ahead of time and kept in views. instantiateItem therefore returns
		// the view itself, and isViewFromObject can compare by identity.
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// Detaches the page's view but keeps it in views, so scrolling back re-adds the same
			// view without decoding the bitmap again.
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

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitView() {

	}


	@Override
	public void InitTitleBar() {


	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {

			currIndex = arg0;

			// 最后一页才显示进入按钮
			if (currIndex==2){
				img.setVisibility(View.VISIBLE);

			}else {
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
	protected void onDestroy() {
		
		// The null and isRecycled checks let each bitmap be recycled at most once. The fields are
		// then nulled so nothing refers to the freed pixels.
		if (null != mBgBitmap1 && !mBgBitmap1.isRecycled()) {
			mBgBitmap1.recycle();
			mBgBitmap1 = null;
		}
		if (null != mBgBitmap3 && !mBgBitmap3.isRecycled()) {
			mBgBitmap3.recycle();
			mBgBitmap3 = null;
		}
		
		if (null != mBgBitmap2 && !mBgBitmap2.isRecycled()) {
			mBgBitmap2.recycle();
			mBgBitmap2 = null;
		}
		
		if (null != mBgBitmap3 && !mBgBitmap3.isRecycled()) {
			mBgBitmap3.recycle();
			mBgBitmap3 = null;
		}
		
		super.onDestroy();
	}

}
