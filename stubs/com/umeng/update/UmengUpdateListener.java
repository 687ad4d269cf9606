/*
 * Stand-in for UmengUpdateListener of the Umeng update SDK (com.umeng.update), which no registry
 * serves. Only the member this app implements.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    /** updateInfo is null when there is no update. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
