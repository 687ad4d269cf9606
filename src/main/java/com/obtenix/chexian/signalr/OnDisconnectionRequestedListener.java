/*
 * Single-method callback interface for being told that a disconnection was requested.
 */
package com.obtenix.chexian.signalr;

public interface OnDisconnectionRequestedListener {
    public void DisconnectionRequested();
}
