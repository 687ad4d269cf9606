/*
 * Shows one car read from the local MyLoveCarDao table: its picture, loaded through Universal
 * Image Loader, and a name made from brand, line and type. A row opens CarBandActivity so the user
 * can change the car. onCreate runs InitView, which wires that row and loads the data through
 * InitDate, and then runs InitTitleBar. Logged-in users get the first stored row, and logged-out
 * users get the first row whose UserId is "-1". Both the title back arrow and the hardware back
 * key open ServicePageActivity when the stored source flag equals "servicecar", and otherwise
 * finish the screen.
 */
package com.obtenix.chexian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.SQLException;

/**
 * 我的爱车
 */

public class PersonalMyCarActivity extends BaseActivity {

	private RelativeLayout changer_Layout;
	private ImageView back_iview;
	private TextView title_name_tview;
	private LinearLayout car_info_Layout;
	private ImageView car_photo_IV;
	private TextView car_Name_TV;
	private LoveCarInfoDao carInfo;
	/**
	 * The shared Universal Image Loader instance; it has to be configured elsewhere before
	 * displayImage is called.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_mycar_activity);
		InitView();
		InitTitleBar();
	}

	@Override
	public void InitView() {
		changer_Layout = (RelativeLayout) findViewById(R.id.rl_change_car);
		car_info_Layout = (LinearLayout) findViewById(R.id.ll_mycar_top);
		car_photo_IV = (ImageView) findViewById(R.id.iv_my_car_pic);
		car_Name_TV = (TextView) findViewById(R.id.iv_my_car_name);

		changer_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent toSeeting = new Intent(PersonalMyCarActivity.this,
						CarBandActivity.class);
				startActivity(toSeeting);
			}
		});
		InitDate();
	}

	@Override
	public void InitDate() {
		// 判断是否登录，没有登录出现有空，没有登录id为null,则读-1
		if (SharedPerUtils.getInstanse(this).getUserLoginState()) {
			// The logged-in query has no user filter, so it returns whatever row the table yields
			// first.
			try {
				carInfo = BiHuApplication.MyLoveCarDao.queryBuilder()
						.queryForFirst();
				// 判断爱车是否为空
				if (carInfo != null) {
					// RGB_565 uses 2 bytes per pixel instead of 4, IN_SAMPLE_INT downsamples by
					// whole-number factors, and images are cached on disk only.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
							.showImageOnLoading(R.drawable.default_picture)
							// 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.default_picture)
							// 设置下载的图片是否缓存在内存中
							.cacheInMemory(false)// 不缓存在内存
							// 设置下载的图片是否缓存在SD卡中
							.cacheOnDisk(true)// 缓存在sd卡
							// 设置图片以如何的编码方式显示
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.build();
					// The placeholder is shown while the image loads and again if the path is
					// empty or the load fails.
					imageLoader.displayImage(carInfo.getImgPath(),
							car_photo_IV, options);
					// The three parts are joined with single spaces, so brand "A", line "B" and
					// type "C" show as "A B C"; a null part appears as the text "null".
					car_Name_TV.setText(carInfo.getCarBand() + " "
							+ carInfo.getCarLine() + " " + carInfo.getCarType());
				}
			} catch (SQLException e) {
				// If the query fails, the views keep their layout defaults, just as when no row is
				// found.
				e.printStackTrace();
			}
		} else {
			try {
				// Logged-out users' cars are stored under the UserId "-1", so only those rows
				// match here.
				carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().where()
						.eq("UserId", "-1").queryForFirst();
				if (carInfo != null) {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
							.showImageOnLoading(R.drawable.default_picture)
							// 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.default_picture)
							// 设置下载的图片是否缓存在内存中
							.cacheInMemory(false)// 不缓存在内存
							// 设置下载的图片是否缓存在SD卡中
							.cacheOnDisk(true)// 缓存在sd卡
							// 设置图片以如何的编码方式显示
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.build();
					imageLoader.displayImage(carInfo.getImgPath(),
							car_photo_IV, options);
					car_Name_TV.setText(carInfo.getCarBand() + " "
							+ carInfo.getCarLine() + " " + carInfo.getCarType());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void InitTitleBar() {
		back_iview = (ImageView) findViewById(R.id.title_back_iv);
		title_name_tview = (TextView) findViewById(R.id.title_name);
		back_iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When opened from the service flow, back opens ServicePageActivity on top of this
				// screen instead of finishing it.
				if (SharedPerUtils.getInstanse(PersonalMyCarActivity.this)
						.getfromchoosecar().equals("servicecar")) {
					Intent toSeeting = new Intent(PersonalMyCarActivity.this,
							ServicePageActivity.class);
					startActivity(toSeeting);
				} else {
					finish();
				}
			}
		});
		title_name_tview.setText("我的爱车");
	}

	/**
	 * Applies the same back rule as the title arrow, so both exits lead to the same place.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (SharedPerUtils.getInstanse(PersonalMyCarActivity.this)
					.getfromchoosecar().equals("servicecar")) {
				Intent toSeeting = new Intent(PersonalMyCarActivity.this,
						ServicePageActivity.class);
				startActivity(toSeeting);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
		// Returns false for every key, including back after it has been handled above.
		return false;
	}
}
