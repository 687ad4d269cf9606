/*
 * Bottom share panel that offers a grid of targets and sends a title, text and link to WeChat,
 * Weibo or QQ. The constructor registers the WeChat and Weibo SDK clients, inflates the panel,
 * stores the share data and wires two listeners. A release of a touch above the share layout
 * closes the panel, and a grid click picks the target by position, then closes it. WeChat and
 * Weibo requests are built here with a timestamp as transaction id. The Weibo path also reads and
 * saves an OAuth token through AccessTokenKeeper, while QQ goes through the Umeng social
 * controller.
 */
package com.obtenix.chexian.widget.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.popuwindow.ShareToAdapter;
import com.obtenix.chexian.net.HttpUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class Share_To_PopuWindow extends PopupWindow {
    /**
     * 显示的View
     */
    private View mMenuView;
    boolean isInstalledWeibo = false;
    int supportApiLevel = 0;
    Bitmap rawBitmap = null;
    private GridView gridview;
    private ShareToAdapter adapter;
    private LinearLayout layout;
    private Activity mcontext;
    private String mtitle;
    private String mcontent;
    private String murl;
    final UMSocialService mController;
    private IWXAPI wxApi;
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param title   分享标题
     * @param content 分享内容
     * @param url     分享链接
     */
    public Share_To_PopuWindow(Activity context, String title, String content, String url) {
        super(context);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // Registration happens here, before any sendReq in wechatShare uses this client.
        wxApi.registerApp("YOUR_WX_APP_ID");
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        supportApiLevel = mWeiboShareAPI.getWeiboAppSupportAPI();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.bihu_share_to, null);
        gridview = (GridView) mMenuView.findViewById(R.id.gv_share);
        adapter = new ShareToAdapter(context);
        gridview.setAdapter(adapter);
        layout = (LinearLayout) mMenuView.findViewById(R.id.lay_share);
        mcontext = context;
        mtitle = title;
        mcontent = content;
        murl = url;
        // Decoded once and reused as both the image and the link thumbnail in every Weibo message.
        rawBitmap = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.bihu_icon);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);


        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and content height make the panel a strip across the screen; being focusable
        // lets it take key input while shown.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        layout.setAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.push_bottom_in));
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置窗口背景透明度
        getBackground().setAlpha(100);
        mController
                = UMServiceFactory.getUMSocialService("com.umeng.share");

        // 点击分享区域以外时关闭窗口
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The share layout's top is compared with the touch y, both in this view's
                // coordinates, so only a release above that layout dismisses. Returning true
                // consumes every touch reaching this view, down and move included.
                int height = mMenuView.findViewById(R.id.lay_share).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map 0 to the WeChat timeline (flag 1), 1 to a WeChat chat (flag 0), 2
                // to Weibo and 3 to QQ; other positions share nothing, and every click closes the
                // panel after the share is started.
                switch (position) {
                    case 0:
                        wechatShare(1);
                        break;
                    case 1:
                        wechatShare(0);
                        break;
                    case 2:
                        sendMultiMessage();
                        break;
                    case 3:
                        performShare(SHARE_MEDIA.QQ);
                        break;

                    default:
                        break;

                }
                Share_To_PopuWindow.this.dismiss();

            }
        });
    }

    private void performShare(SHARE_MEDIA platform) {
        // Both callbacks are empty, so the result of the QQ share is not reported back to this
        // panel.
        mController.postShare(mcontext, platform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
            }
        });
    }

    /**
     * 微信分享网页
     *
     * @param flag(0:分享到微信好友，1：分享到微信朋友圈)
     */
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link goes through HttpUtils.replaceUrlAdress before sharing, the same way the Weibo
        // link is built.
        webpage.webpageUrl = HttpUtils.replaceUrlAdress(murl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mtitle;
        msg.description = mcontent;
        // A fresh thumbnail is decoded on each WeChat share instead of reusing rawBitmap.
        Bitmap thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.bihu_icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 selects a chat session; any other value, such as 1, posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The message carries three parts together: the title as text, rawBitmap as image and a
        // webpage object holding the link.
        weiboMessage.textObject = getTextObj();  //设置文字
        weiboMessage.imageObject = getImageObj();//设置图片

        weiboMessage.mediaObject = getWebpageObj(); //设置链接

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // The auth info and any stored token travel with the request, so the SDK can authorize the
        // share in the same call.
        AuthInfo authInfo = new AuthInfo(mcontext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mcontext.getApplicationContext());
        // With no stored token an empty string is sent, and the SDK reports any new authorization
        // through onComplete.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        mWeiboShareAPI.sendRequest(mcontext, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // The token parsed from the auth result is saved, so a later share can send it
                // instead of an empty string.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(mcontext.getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = mtitle;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(rawBitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID on every call gives each shared webpage object its own identity.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mtitle;
        mediaObject.description = mcontent;

        // 设置缩略图
        mediaObject.setThumbImage(rawBitmap);
        mediaObject.actionUrl = HttpUtils.replaceUrlAdress(murl);
        // A fixed default text is set on the webpage object regardless of mtitle and mcontent.
        mediaObject.defaultText = "示例车服";
        return mediaObject;
    }

}
