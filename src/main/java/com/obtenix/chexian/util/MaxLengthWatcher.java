/*
 * TextWatcher that cuts the bound EditText down to maxLen characters after each change, then
 * reports its length to the callback when one is given.
 */
package com.obtenix.chexian.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obtenix.chexian.data.jsonparser.EditCountInterface;

/**
 * 限制输入框最多 maxLen 个字符, 每次改动后把该输入框的字数回调出去
 */
public class MaxLengthWatcher implements TextWatcher {
    private int maxLen;
    private EditText editText;
    private EditCountInterface editCountInterface;

    public MaxLengthWatcher(int maxLen, EditText editText, EditCountInterface editCountInterface) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.editCountInterface = editCountInterface;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the bound EditText rather than the Editable passed in, so the watcher should be
        // added to that same field.
        Editable editable = editText.getText();
        if (editable.length() > maxLen) {
            // 删去多出的字符, 会再次回到这里
            editable.delete(maxLen, editable.length());
            // Returns without reporting, so only the nested call after the delete reports; for
            // example, pasting 12 characters into a limit of 10 reports 10 once.
            return;
        }
        if (editCountInterface != null) {
            editCountInterface.callBackEditCount(editable.length());
        }
    }
}
