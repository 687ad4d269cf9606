/*
 * Shows topics as rows of an image and a name, with images loaded through the shared Universal
 * Image Loader instance. The data changes in three ways: clearList empties the current list in
 * place, updateTopicList appends a page, and rushTopicData replaces the list. The constructor and
 * the first updateTopicList keep the caller's list by reference. Because clearList and
 * updateTopicList then change that same object, the caller's list changes too.
 */
package com.obtenix.chexian.adapter.topicadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.TopicInfoEntity;
import com.obtenix.chexian.domain.entity.TopicViewCache;
import com.obtenix.chexian.tools.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 专题列表: 每行一张专题图和专题名。
 */
public class Topic_Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TopicInfoEntity> topicList;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public Topic_Adapter(Context context, ArrayList<TopicInfoEntity> list) {
		mInflater = LayoutInflater.from(context);
		topicList = list;
	}

	/**
	 * 清空列表
	 */
	public void clearList() {
		if (topicList != null) {
			// This clears the list object in place. If the list is null, nothing happens and no
			// redraw is requested.
			topicList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 追加一页
	 */
	public void updateTopicList(ArrayList<TopicInfoEntity> list) {
		// If no list is held yet, the page is adopted by reference. Otherwise it is appended, e.g.
		// 10 rows plus a page of 10 gives 20. A null page just triggers a redraw.
		if (topicList == null) {
			topicList = list;
		} else if (list != null) {
			topicList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 换成新的一页(第一页)
	 */
	public void rushTopicData(ArrayList<TopicInfoEntity> list) {
		// No copy is made. Passing null leaves the list empty, since getCount treats null as zero
		// rows.
		topicList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topicList != null ? topicList.size() : 0;
	}

	@Override
	public TopicInfoEntity getItem(int position) {
		// Returns null when the list is null, but getCount is 0 then, so getView is never called
		// for that case.
		return topicList != null ? topicList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewCache cache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_topic_item, null);
			cache = new TopicViewCache(convertView);
			// TopicViewCache is built from the row view once, and recycled rows fetch it from the
			// tag.
			convertView.setTag(cache);
		} else {
			cache = (TopicViewCache) convertView.getTag();
		}
		TopicInfoEntity info = getItem(position);
		cache.getTitleContentView().setText(info.getTopicName());

		// The placeholder is reset first, so a recycled row never shows the previous topic's
		// image.
		cache.getImageView().setImageResource(R.drawable.default_picture);
		if (info.getLogoImg() != null && !info.getLogoImg().equals("")) {
			try {
				// These are the same loader options as the brand list: disk cache only, RGB_565,
				// and integer-factor downsampling.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
						.showImageOnFail(R.drawable.default_picture).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				imageLoader.displayImage(info.getLogoImg(), cache.getImageView(), options);
			} catch (Exception e) {
				// A failed display call is only logged, and the row keeps the placeholder.
				e.printStackTrace();
				Log.d("Exception", "Topic_Adapter" + e.getMessage());
			}
		}
		return convertView;
	}
}
