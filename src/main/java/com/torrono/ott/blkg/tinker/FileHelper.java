/*
 * Copies one asset to a file path in 1024-byte chunks and replaces any file already there. Any
 * copy failure is rethrown unchecked.
 */
package com.torrono.ott.blkg.tinker;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileHelper {
    /**
     * 将assets目录下的文件复制到指定路径
     * @param context
     * @param fileName 文件名
     * @param destFileName 目标文件路径
     */
    public static void copyAssetsFileToAppFiles(Context context, String fileName, String destFileName){
        InputStream is = null;
        FileOutputStream fos = null;
        try{
            is = context.getAssets().open(fileName);
            int size;

            // 创建读取的缓存区
            byte[] buffer = new byte[1024];
            // The existing file is deleted first, and FileOutputStream opens in overwrite mode
            // either way.
            File file = new File(destFileName);
            if(file.exists()){
                file.delete();
            }
            fos = new FileOutputStream(file);
            // 开始读取
            while((size = is.read(buffer)) != -1){
                fos.write(buffer, 0, size);
            }
            fos.flush();
        }catch(Exception e){
            throw new RuntimeException(e);
        }finally {
            // Close errors are only printed, so a copy failure already being thrown still
            // propagates unchanged.
            try{
                is.close();
                fos.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
