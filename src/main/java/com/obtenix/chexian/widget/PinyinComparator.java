/*
 * Orders brands by plain string comparison of their sort letters, except that "#" sorts after
 * every other value.
 */
package com.obtenix.chexian.widget;

import com.obtenix.chexian.domain.entity.CarBandItemEntity;

import java.util.Comparator;

/**
 * 按拼音首字母排序品牌, "#" 排在最后。
 */
public class PinyinComparator implements Comparator<CarBandItemEntity> {

	@Override
	public int compare(CarBandItemEntity o1, CarBandItemEntity o2) {
		// Equal letters, including two "#", return 0 first, so "#" never compares greater than
		// itself.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
