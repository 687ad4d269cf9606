/*
 * Holds a list of order entries with a count string; Count is set separately and is not derived
 * from the list size, and the list starts null.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingOrderEntity implements Serializable {
  ArrayList<SettingOrderInfoEntity> OrdersList;
  private String Count;
public ArrayList<SettingOrderInfoEntity> getOrdersList() {
	return OrdersList;
}
public void setOrdersList(ArrayList<SettingOrderInfoEntity> ordersList) {
	OrdersList = ordersList;
}
public String getCount() {
	return Count;
}
public void setCount(String count) {
	Count = count;
}
}
