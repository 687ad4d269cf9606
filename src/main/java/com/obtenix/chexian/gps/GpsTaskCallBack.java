/*
 * Receives the outcome of a GPS attempt: fix data on connect, or a timeout.
 */
package com.obtenix.chexian.gps;

/**
 * 当GPS连接时触发的回调接口
 */
public interface GpsTaskCallBack {
    void gpsConnected(com.obtenix.chexian.gps.GpsTask.GpsData gd);
    void gpsConnectedTimeOut();
}
