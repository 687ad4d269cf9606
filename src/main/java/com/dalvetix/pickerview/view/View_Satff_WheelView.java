/*
 * Compound view that inflates a layout holding a single wheel and forwards all configuration to
 * that wheel. setPicker loads the items and applies the spacing, text size and initial selection.
 * The remaining setters change the selected position, the unit label, cyclic scrolling and the
 * item-selected listener. A separate options-select listener is only stored in a field.
 */
package com.dalvetix.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.dalvetix.pickerview.adapter.ArrayWheelAdapter;
import com.dalvetix.pickerview.lib.WheelView;
import com.dalvetix.pickerview.listener.OnItemSelectedListener;
import com.dalvetix.pickerview.listener.SatffOnOptionsSelectListener;

import java.util.ArrayList;

public class View_Satff_WheelView<T> extends LinearLayout {
  private static final String TAG_CANCEL = "cancel";
  private static final String TAG_SUBMIT = "submit";
  private WheelView wv_option1;
  private OnItemSelectedListener wheelListener_option1;
  private SatffOnOptionsSelectListener optionsSelectListener;
  private LayoutInflater inflater = null;
  private TextView tvTitle;
  public View_Satff_WheelView(Context context) {
    super(context);
  }

  public View_Satff_WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with this view as the root attaches the layout's children to it, so the
    // findViewById calls below can reach the wheel.
    inflater.inflate(R.layout.view_satff_wheelview, this);
    findViewById(R.id.optionspicker);
    wv_option1 = (WheelView)  findViewById(R.id.my_wheelview);
  }

  /**
   * 设置选项
   *
   * @param optionsItems
   */
  public void setPicker(ArrayList<T> optionsItems) {
    wv_option1.lineSpacingMultiplier=3;
    // Wraps the list in an array adapter, so each element becomes one row on the wheel.
    wv_option1.setAdapter(new ArrayWheelAdapter(optionsItems));
    // Each new item list resets the selection to its first entry; call setSelectOptions afterwards
    // to choose another one.
    wv_option1.setCurrentItem(0);
    wv_option1.setTextSize(25);
  }

  /**
   * 设置选中的item位置
   *
   * @param option1 位置
   */
  public void setSelectOptions(int option1) {
    // The index refers to the list most recently passed to setPicker.
    wv_option1.setCurrentItem(option1);
  }

  /**
   * 设置选项的单位
   *
   * @param label1
   */
  public void setLabels(String label1) {
    wv_option1.setLabel(label1);
  }

  /**
   * 设置是否循环滚动
   *
   * @param cyclic 是否循环
   */
  public void setCyclic(boolean cyclic) {
    wv_option1.setCyclic(cyclic);
  }

  /**
   * 设置第一项的监听
   * @param OnItemSelectedListener
   */
  public void setOnItemSelectedListener(OnItemSelectedListener OnItemSelectedListener) {
    // The listener is kept in a field and is also registered on the wheel, which reports item
    // selections to it.
    this.wheelListener_option1 = OnItemSelectedListener;
    wv_option1.setOnItemSelectedListener(wheelListener_option1);
  }
  /**
   * 设置监听
   *
   * @param optionsSelectListener
   */
  public void setOnoptionsSelectListener(SatffOnOptionsSelectListener optionsSelectListener) {
    this.optionsSelectListener = optionsSelectListener;
  }


}
