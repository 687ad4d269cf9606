/*
 * Static helpers for a local file path: decode the file into a Bitmap, returning null when it is
 * missing, or delete it, ignoring any failure.
 */
package com.obtenix.chexian.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class Util_SD {
    /**
     * 通过本地路径获取图片资源
     */
    public static Bitmap SDImage(String url){
        Bitmap bmap = null;
        File mfile = new File(url);
        if (mfile.exists()){
            bmap = BitmapFactory.decodeFile(url);
        }
        return bmap;
    }

    public static void deleteImage(String url){
        try {
            File mfile = new File(url);
            if (mfile.exists()){
                mfile.delete();
            }
        }catch (Exception e){

        }
    }
}
