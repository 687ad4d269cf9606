/*
 * Paging control with a previous button, a page-number label and a next button, inflated from
 * view_switcher into this LinearLayout. The page state lives in currentPage and sumPage.
 * setSumPage, setCurrentAndSumPage and each button click end with invalidateCurrentpage, which
 * sets each button's enabled state and background and the label from that state, and can reset it.
 * A click first calls the registered external listener, then moves one page within 1..sumPage and
 * refreshes.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.tools.Log;

public class X_PageSwitcher extends LinearLayout {
    private TextView pdTextView;
    private Button prevButton;
    private Button nextButon;
    private onPreviousButtonClickListener PreviousListener;
    private onNextButtonClickListener nextListener;
    /**
     * Created in the field initializer, which runs before the constructor body, so it already
     * exists when initViews attaches it; one instance serves both buttons and tells them apart by
     * view id.
     */
    private View.OnClickListener onClickListener =
            new previousAndNextButtonClickListener();
    private Context mcontext;
    private int currentPage = 0;//当前页
    private int sumPage = 0;//总页数

    public X_PageSwitcher(Context context) {
        super(context);
        mcontext = context;
        initViews(context);
    }

    public X_PageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initViews(context);
    }

    /**
     * 设置总页数
     *
     * @param sumPage
     */
    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
        // Setting the total always restarts at page 1; with sumPage 5 the refresh disables
        // previous, enables next and shows "1", while a total of 0 or 1 is collapsed by the
        // refresh to one disabled page.
        currentPage = 1;
        invalidateCurrentpage();
    }

    /**
     * 同时设置当前页和总页数
     *
     * @param currentPage
     * @param sumPage
     */
    public void setCurrentAndSumPage(int currentPage, int sumPage) {
        // No range check here: the refresh collapses an out-of-range pair, e.g. (7, 5) ends as
        // page 1 of 1 with both buttons disabled.
        this.currentPage = currentPage;
        this.sumPage = sumPage;
        invalidateCurrentpage();
    }

    public void setPreviousListener(onPreviousButtonClickListener previousListener) {
        PreviousListener = previousListener;
    }

    public void setNextListener(onNextButtonClickListener nextListener) {
        this.nextListener = nextListener;
    }

    private void initViews(Context context) {
        // Inflated without a parent, so the root's XML layout params are ignored in favour of the
        // fill-parent size given to addView; the cast requires the layout root to be a
        // RelativeLayout.
        RelativeLayout thisLayout =
                (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.view_switcher, null);
        pdTextView = (TextView) thisLayout.findViewById(R.id.switch_textview_page_description);
        prevButton = (Button) thisLayout.findViewById(R.id.switch_button_prev);
        nextButon = (Button) thisLayout.findViewById(R.id.switch_button_next);

        addView(thisLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        prevButton.setOnClickListener(onClickListener);
        nextButon.setOnClickListener(onClickListener);
        Log.d("page", "initViews===currentPage" + currentPage);
        // Runs with both counters at 0: the first branch disables previous and enables next, the
        // reset rule does not fire, and the label reads "0".
        invalidateCurrentpage();


    }

    public void setnextButtonFocus(boolean focus) {
        if (focus) {
            nextButon.requestFocus();
        }
    }

    private void setprevButtonFocus(boolean focus) {
        prevButton.requestFocus();
    }

    public void setButtonEnable(){
        prevButton.setEnabled(false);
        nextButon.setEnabled(false);
        prevButton.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.minus_normal));
        nextButon.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.add_normal));
    }

    public void setNextButtonEnable(boolean b){
        if (b){
            nextButon.setEnabled(b);
            nextButon.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.add_selected));
        }else {
            nextButon.setEnabled(b);
            nextButon.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.add_normal));
        }
    }

    private void setTitle(CharSequence title) {
        pdTextView.setText(title);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Stores the value without refreshing, so the buttons and label keep showing the old page
        // until a later refresh.
        this.currentPage = currentPage;
    }

    private void currentPageUp() {
        // Stops at sumPage; with sumPage 0 the page does not move.
        if (currentPage < sumPage) {
            currentPage++;
        }
    }

    private void currentPageDown() {
        if (currentPage > 1) {
            currentPage--;
        }
    }


    private void invalidateCurrentpage() {
        Log.d("page", "currentPage" + currentPage);
        // Three cases: at or before page 1, strictly between the ends, and at or past the last
        // page; the first leaves the next button's background and the last leaves the previous
        // button's background unchanged.
        if (currentPage <= 1) {// 如果当前页小于等于1
            prevButton.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.minus_normal));
            prevButton.setEnabled(false);
            nextButon.setEnabled(true);
        } else if (currentPage < sumPage) {
            prevButton.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.minus_selected));
            nextButon.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.add_selected));
            prevButton.setEnabled(true);
            nextButon.setEnabled(true);
        }else {
            nextButon.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.add_normal));
            prevButton.setEnabled(true);
            nextButon.setEnabled(false);
        }
        // Checked after the three cases and overriding them: a single page, or a page past the
        // total, disables both buttons and resets the state to page 1 of 1, which the label then
        // shows.
        if (sumPage == 1 || sumPage < currentPage) {
            prevButton.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.minus_normal));
            nextButon.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.add_normal));
            prevButton.setEnabled(false);
            nextButon.setEnabled(false);
            currentPage = 1;
            sumPage = 1;
        }
        setTitle(currentPage + "");
    }

    public interface onPreviousButtonClickListener {

        void onPreviousButtonClick(View v);

    }

    public interface onNextButtonClickListener {

        void onNextButtonClick(View v);

    }

    private class previousAndNextButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.switch_button_prev:
                    // The external listener runs before the page changes, so getCurrentPage inside
                    // it returns the old page; the step and refresh happen whether or not a
                    // listener is set.
                    if (PreviousListener != null) {
                        PreviousListener.onPreviousButtonClick(v);
                    }
                    currentPageDown();
                    invalidateCurrentpage();
                    break;

                case R.id.switch_button_next:
                    if (nextListener != null) {
                        nextListener.onNextButtonClick(v);
                    }
                    currentPageUp();
                    invalidateCurrentpage();
                    break;
            }
        }
    }
}
