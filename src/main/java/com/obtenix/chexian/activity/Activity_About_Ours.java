/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under a title bar with a back
 * arrow. onCreate inflates the layout, runs InitView and then InitTitleBar. InitView finds the
 * WebView and starts the asset page only when NetworkUtils reports a usable network; otherwise it
 * shows a long toast. It then calls InitDate, which applies the WebView settings through
 * initWebView. The back key walks the WebView history before closing the screen, and onDestroy
 * detaches and destroys the WebView.
 */
package com.obtenix.chexian.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.view.BiHuDialogView;

public class Activity_About_Ours extends Activity_Base {
    //—————————————————————————————————————————————————————————————标题栏
    private ImageView back_iview; //标题栏
    private TextView title_name_tview;
    private TextView titleName;
    private ImageButton titleNameButton;
    private ImageButton rightbutton;
    private String titlename;
    private ImageView icon_view;
    private ImageView share_iview;
    private ImageView tel_iview;
    //—————————————————————————————————————————————————————————————公共控件
    private WebView msgWebView;
    private WebSettings webSetting;
    private LinearLayout parent;
    private LinearLayout layout;
    private View gameprogresslayout;
    private View webviewbottom;
    private View webviewtop;
    private Button toBack;
    private Button toForward;
    private Button toRefresh;
    private TextView textView;
    private TextView tv_fudao;
    private SharedPreferences mSharedPreferences;
    ProgressBar loading_progress;
    private ProgressBar progressBar = null;
    BiHuDialogView dialog;
    String TAg = "TopicDetailsActivity";
    public final static String WEB_VIEW_URL = "MessageWebViewUrl";
    public String url = null;
    boolean mInLoad = false;
    private boolean isInstallAdobe = true;
    private boolean isFirst = false;
    private boolean isGame = false;
    private String BEHIND2_2URL = "http://203.0.113.1/r/cms/www/Adobe_Flash_Player_11.1.111.5_dou365.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAg, "进入其他详情页");
        setContentView(R.layout.layout_about_ours);
        InitView();
        InitTitleBar();
    }

    @Override
    public void InitView() {
        getIntent();
        parent = (LinearLayout) this.findViewById(R.id.message_webView_layout);
        msgWebView = (WebView) this.findViewById(R.id.topic_details_webview);
        // The settings object is cached here so that initWebView, reached later through InitDate,
        // can use it; InitDate must keep running after this line or initWebView would dereference
        // a null field.
        webSetting = msgWebView.getSettings();
        if (NetworkUtils.getNetIsVali(this)) {
            // When the network check fails nothing is loaded, so the WebView stays blank and only
            // the toast appears.
            msgWebView.loadUrl("file:///android_asset/bihu.html");
        } else {
            Toast.makeText(this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
        }
        InitDate();
    }

    @Override
    public void InitDate() {
        initWebView();
        Log.d("fldy", "连接地址:" + url);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its parent layout and its children are cleared before
        // destroy() is called, so the view tree no longer holds it when it is torn down.
        if (msgWebView != null) {
            parent.removeView(msgWebView);
            msgWebView.removeAllViews();
            msgWebView.destroy();
        }
    }
    private static final int PROGRESS_MAX = 95;

    private void bindView() {
    }

    private void initWebView() {
        // Images fetched over the network are blocked, while setLoadsImagesAutomatically below
        // still lets the page show images it can load without the network.
        webSetting.setBlockNetworkImage(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setJavaScriptEnabled(true);// 设置支持js脚本
        webSetting.setLoadsImagesAutomatically(true);
        // A fixed user agent string is sent, so the page sees the same mobile browser identity on
        // every device.
        webSetting.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
    }


    @Override
    public void InitTitleBar() {
        // Both ids must exist in layout_about_ours, which onCreate inflates before this method
        // runs.
        back_iview = (ImageView) findViewById(R.id.title_back_iv);
        title_name_tview = (TextView) findViewById(R.id.title_name);
        back_iview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name_tview.setText("关于示例保险");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled. For example, after following two links in
        // the page, two back presses step back through the history and a third closes the screen.
        // Every other key goes to the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (msgWebView.canGoBack()) {
                msgWebView.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
