/*
 * Single-method callback that receives a finished task's result as an untyped Object.
 */
package com.obtenix.chexian.https.task;

public interface PostExecute {
    public void onPostExecute(Object result);
}
