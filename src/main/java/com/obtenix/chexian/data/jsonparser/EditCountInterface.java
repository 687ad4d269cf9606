/*
 * Callback that passes an edited count, as an int, back to a listener.
 */
package com.obtenix.chexian.data.jsonparser;

// 回调修改后的数量
public interface EditCountInterface{
	   public void callBackEditCount(int count);

}
