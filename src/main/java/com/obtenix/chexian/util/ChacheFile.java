/*
 * Resolves a picture cache directory under the storage root that PhoneUtils.getSDPath reports, and
 * hands it out as a File. The directory is created on demand.
 */
package com.obtenix.chexian.util;

import java.io.File;

public class ChacheFile {

    /**
     * 本地缓存文件
     */
    public static final String VIENNA_FILE_PATH = PhoneUtils.getSDPath() + "/BihuCache";
     public static final String PIC_CACHE_PATH = VIENNA_FILE_PATH + "/pic";

    private void checkFinaceFile() {
        File fileName = new File(PIC_CACHE_PATH);
        try {
            if (!fileName.exists()) {
                fileName.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File checkPicFile() {
        checkFinaceFile();
        File fileName = new File(PIC_CACHE_PATH);
        try {
            if (!fileName.exists()) {
                // Unlike the single-level mkdir above, mkdirs also creates a missing parent cache
                // folder.
                fileName.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
