/*
 * Stand-in for UpdateResponse of the Umeng update SDK (com.umeng.update), which no registry
 * serves. The app only receives it; the stand-in never has an update to describe.
 */
package com.umeng.update;

public class UpdateResponse {
}
