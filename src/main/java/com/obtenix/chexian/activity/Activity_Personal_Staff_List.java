/*
 * Shows a staff list as a four-page ViewPager with a row of tab buttons and an underline image
 * under each tab. onCreate inflates the layout, and InitView wires up the title bar, the two
 * search entry points and the tab buttons, then the pager. Tapping a button and swiping to a page
 * both end in the same state: the chosen button is red, the other three use the normal text
 * colour, and courseState moves the red underline. The search box and the row around it both open
 * Activity_Renewal_Search flagged as a staff search.
 */
package com.obtenix.chexian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.Adapter_Satff_ViewPager;

import java.util.ArrayList;

public class Activity_Personal_Staff_List  extends Activity_Base {
    public   static   final  int  MESSAGE_TOPIC_UPDATE_VIEW  = 0;
    /**
     * Request path and parameter key names for an order list query, kept as public constants so
     * other classes can read them.
     */
    public static String orderHead = "/api/Orders/GetOrderList";
    public static String USERID = "userId";
    public static String PAGESIZE = "pageSize";
    public static String PAGEINDEX = "pageIndex";
    public ViewPager tabPager;
    RelativeLayout waitPing_RL;
    RelativeLayout noUse_RL;
    Button waitPing_BT;
    Button waitPay_BT;
    Button noUse_BT;
    Button allOrder_BT;
    TextView noUse_TV;
    TextView waitPay_TV;
    TextView allOrder_TV;
    TextView waitPing_TV;
    RelativeLayout allOrder_RL;
    RelativeLayout waitPay_RL;
    private ImageView curse_nouse;
    private ImageView curse_nopay;
    private ImageView curse_noping;
    private ImageView curse_all ;
    private Animation animation;
    private ImageView back_iview;
    private TextView  title_name_tview;
    private  int bmpW;
    private  int offset  = 0 ;
    private int one;
    private  int two ;
    private  Adapter_Satff_ViewPager  vadapter;
    /**
     * Ranges 0–3 in btns order. The tab buttons set it, while swiping only recolours the tabs and
     * leaves this value as it was.
     */
    private  int  currIndex  = 0  ; //当前页面
    /**
     * Page count handed to the adapter. It equals the four buttons in btns, so each page index has
     * a matching button and underline.
     */
    private  int  TotalTab = 4;
    private LinearLayout ll_search = null;
    private EditText search_edit = null;
    private ImageView kefu_img;
    /**
     * Tab buttons in page-index order. The loops in InitViewPager and onPageSelected colour each
     * button by its position in this list, so the add order in InitView must follow the pager's
     * page order.
     */
    ArrayList<Button> btns = new ArrayList<Button>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_staff_list);
        InitView();
        // InitDate has an empty body, so this call and the one at the end of InitView have no
        // effect.
        InitDate();
    }

    @Override
    public void InitView() {
        InitTitleBar();
        search_edit = (EditText)findViewById(R.id.cet_research);
        // The search field and the row around it open the same search screen with isSatffSearch
        // set to true, so a tap on either lands in staff search mode.
        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itent = new Intent(Activity_Personal_Staff_List.this, Activity_Renewal_Search.class);
                itent.putExtra("isSatffSearch" , true);
                startActivity(itent);
            }
        });
        ll_search = (LinearLayout)findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itent = new Intent(Activity_Personal_Staff_List.this , Activity_Renewal_Search.class);
                itent.putExtra("isSatffSearch" , true);
                startActivity(itent);
            }
        });
        allOrder_RL = (RelativeLayout) findViewById(R.id.ll_all_order);
        waitPay_RL = (RelativeLayout) findViewById(R.id.ll_wait_pay);
        waitPing_RL = (RelativeLayout) findViewById(R.id.ll_no_ping);
        noUse_RL = (RelativeLayout) findViewById(R.id.ll_no_use);
        curse_all = (ImageView)findViewById(R.id.cursor);
        curse_nouse = (ImageView)findViewById(R.id.no_use_cursor);
        curse_nopay = (ImageView)findViewById(R.id.pay_cursor);
        curse_noping = (ImageView)findViewById(R.id.no_ping_cursor);
        allOrder_BT = (Button) findViewById(R.id.btn_all_order);
        waitPay_BT = (Button) findViewById(R.id.btn_wait_pay);
        noUse_BT = (Button) findViewById(R.id.btn_no_use);
        waitPing_BT = (Button) findViewById(R.id.btn_no_ping);
        // Insertion order fixes each button's page index: all orders is 0, noUse is 1, waitPay is
        // 2 and waitPing is 3. This differs from the order of the field declarations above.
        btns.add(allOrder_BT);
        btns.add(noUse_BT);
        btns.add(waitPay_BT);
        btns.add(waitPing_BT);
        // Each tab listener paints its own button red and the other three normal, stores its index
        // in currIndex, turns the pager to that page and moves the underline. Example: tapping
        // waitPay sets currIndex to 2, so page 2 shows and pay_cursor gets red_line01.
        allOrder_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allOrder_BT.setTextColor(getResources().getColor(R.color.login_red));
                waitPay_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                waitPing_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                noUse_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                currIndex  = 0 ;
                tabPager.setCurrentItem(currIndex);
                courseState(currIndex);

            }
        });

        waitPay_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allOrder_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                waitPay_BT.setTextColor(getResources().getColor(R.color.login_red));
                waitPing_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                noUse_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                currIndex  = 2 ;
                tabPager.setCurrentItem(currIndex);
                courseState(currIndex);
            }
        });

        waitPing_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allOrder_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                waitPay_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                waitPing_BT.setTextColor(getResources().getColor(R.color.login_red));
                noUse_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                currIndex  = 3 ;
                tabPager.setCurrentItem(currIndex);
                courseState(currIndex);
            }
        });

        noUse_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allOrder_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                waitPay_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                waitPing_BT.setTextColor(getResources().getColor(R.color.subject_item_title_text));
                noUse_BT.setTextColor(getResources().getColor(R.color.login_red));
                currIndex  = 1 ;
                tabPager.setCurrentItem(currIndex);
                courseState(currIndex);
            }
        });
        // The pager is set up last because InitViewPager colours the buttons in btns and calls
        // courseState. Both need the buttons and the four cursor images found above.
        InitImageView();
        InitViewPager();
        InitDate();
    }

    @Override
    public void InitDate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化pageView
     */

    private  void InitViewPager(){
        tabPager = (ViewPager) findViewById(R.id.view_tab_vPager);
        vadapter = new Adapter_Satff_ViewPager(Activity_Personal_Staff_List.this ,TotalTab);
        tabPager.setAdapter(vadapter);
        // currIndex is still 0 on first start, so the pager opens on the all-orders page.
        tabPager.setCurrentItem(currIndex);
        tabPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The listener is attached only after setCurrentItem, so the starting state is coloured
        // here by hand instead of through onPageSelected.
        for (int i = 0; i < btns.size(); i++) {
            if (i == currIndex) {
                btns.get(i).setTextColor(getResources().getColor(R.color.login_red));
            } else {
                btns.get(i).setTextColor(getResources().getColor(R.color.subject_item_title_text));
            }
        }
        courseState(currIndex);
    }

    /**
     * 初始化图片
     */
    private  void InitImageView(){
        // A zero-size UNSPECIFIED spec in both directions lets allOrder_RL measure itself at its
        // wanted size before the first layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        allOrder_RL.measure(w, h);
        allOrder_RL.getMeasuredHeight();
        allOrder_RL.getMeasuredWidth();
    }

    /**
     * 头布局
     */

    @Override
    public void InitTitleBar() {
        back_iview = (ImageView)findViewById(R.id.title_back_iv);
        title_name_tview = (TextView)findViewById(R.id.title_name);
        // The back arrow closes this screen and returns to the previous activity in the stack.
        back_iview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name_tview.setText("员工列表");
    }

    /**
     * Shows red_line01 under the tab at position and the plain line under the other three.
     * Positions follow btns, and any value outside 0–3 matches no case and leaves all four images
     * as they were.
     */
    public void  courseState(int position) {
        switch (position){
            case  0  :
                curse_all.setBackgroundResource(R.mipmap.red_line01);
                curse_nouse.setBackgroundResource(R.mipmap.line);
                curse_nopay.setBackgroundResource(R.mipmap.line);
                curse_noping.setBackgroundResource(R.mipmap.line);
                break;
            case  1  :
                curse_all.setBackgroundResource(R.mipmap.line);
                curse_nouse.setBackgroundResource(R.mipmap.red_line01);
                curse_nopay.setBackgroundResource(R.mipmap.line);
                curse_noping.setBackgroundResource(R.mipmap.line);
                break;
            case  2  :
                curse_all.setBackgroundResource(R.mipmap.line);
                curse_nouse.setBackgroundResource(R.mipmap.line);
                curse_nopay.setBackgroundResource(R.mipmap.red_line01);
                curse_noping.setBackgroundResource(R.mipmap.line);
                break;
            case  3  :
                curse_all.setBackgroundResource(R.mipmap.line);
                curse_nouse.setBackgroundResource(R.mipmap.line);
                curse_nopay.setBackgroundResource(R.mipmap.line);
                curse_noping.setBackgroundResource(R.mipmap.red_line01);
                break;
        }
    }
    /**
     * Keeps swipes in step with the tabs. Only onPageSelected acts; the two scroll callbacks are
     * empty.
     */
    public class  MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is built, from the outer offset and bmpW. With offset 0
         * and bmpW at its default 0, one is 0*2+0 = 0 and two is 0*2 = 0.
         */
        int one = offset  * 2 + bmpW ;
        int two = one * 2 ;
        @Override
        public   void onPageScrolled(int arg0, float arg1, int arg2){

        }
        @Override
        public void onPageSelected(int arg0) {
            // Same recolouring as InitViewPager, with arg0 as the selected page. Swiping to page 3
            // turns waitPing red and the rest normal, then courseState moves the underline to
            // no_ping_cursor.
            for (int i = 0; i < btns.size(); i++) {
                if (i == arg0) {
                    btns.get(i).setTextColor(getResources().getColor(R.color.login_red));
                } else {
                    btns.get(i).setTextColor(getResources().getColor(R.color.subject_item_title_text));
                }
            }
            courseState(arg0);
								    /* 表示滑动到第几个页面 */
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
