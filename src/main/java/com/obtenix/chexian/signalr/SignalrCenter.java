/*
 * Process-wide entry point to one SignalrController. currentCenter creates a single instance the
 * first time it is called, and the connect and disconnect methods pass straight through to that
 * controller.
 */
package com.obtenix.chexian.signalr;

import android.content.Context;

public class SignalrCenter {

    Context mcontext = null;

    public SignalrCenter(Context context) {
        mcontext = context;
        sController = new SignalrController(mcontext);
    }

    private SignalrController sController = null;

    private static SignalrCenter instance = null;

    /**
     * 单例方法
     */
    public static SignalrCenter currentCenter(Context context) {
        // The context is used only on the first call; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new SignalrCenter(context);
        }
        return instance;
    }

    /**
     * 链接到signalr服务器。连接地址，调用方法名称，设置监听名称
     */
    public void ConnectionRequested(String address, String rName, String pName) {
        sController.ConnectionRequested(address, rName, pName);
    }

    /**
     * 主动断开signalr服务器
     */
    public void DisconnectionRequested() {
        sController.DisconnectionRequested();
    }


}
