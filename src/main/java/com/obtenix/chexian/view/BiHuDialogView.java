/*
 * Builds a dialog with no window title from the view_bihu_dialog layout, with a title, a
 * description and two buttons. The Builder setters only store values, and nothing touches the
 * dialog until create(). create() inflates the layout, hides each part whose text was never set
 * and wires click handlers. Those handlers pass the dialog itself to the caller's DialogInterface
 * listeners. The positive and negative paths differ only in whether the dialog is dismissed after
 * the listener runs.
 */
package com.obtenix.chexian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obtenix.chexian.R;

/**
 * 自定义提示框: 标题(可无), 描述, 取消与确定两个按钮. Built through Builder. The positive
 * listener decides itself whether to dismiss; the negative button always closes the dialog after
 * its listener.
 */
public class BiHuDialogView extends Dialog {

    public BiHuDialogView(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String descrition;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless the caller turns this off.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTsingTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTsingDescrition(String descrition) {
            this.descrition = descrition;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BiHuDialogView create() {
            final BiHuDialogView dialog = new BiHuDialogView(context);
            // The no-title feature has to be requested before setContentView, because Android
            // rejects window feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_bihu_dialog);
            dialog.setCancelable(cancelable);

            TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);
            // A null title hides the title view with GONE, so it takes no space. An empty string
            // would still keep the view in the layout.
            if (title != null) {
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            ((TextView) dialog.findViewById(R.id.dialog_description)).setText(descrition);

            Button positive = (Button) dialog.findViewById(R.id.dialog_positive_btn);
            // A button whose text was never set is hidden, so a one-button dialog comes from
            // setting only one of the two.
            if (positiveText != null) {
                positive.setText(positiveText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No dismiss follows this call, so the dialog stays open after a positive
                        // click unless the listener closes it. With a null listener the button
                        // does nothing.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }

            Button negative = (Button) dialog.findViewById(R.id.dialog_negative_btn);
            if (negativeText != null) {
                negative.setText(negativeText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        // Runs after the listener, so the listener still sees the dialog showing.
                        // With a null listener the button only closes the dialog.
                        dialog.dismiss();
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
