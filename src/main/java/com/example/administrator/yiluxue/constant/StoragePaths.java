/*
 * Derives the app's storage names from the last segment of the package name, resolved once when
 * the class first loads. The database file, root, database, picture and hidden directory paths and
 * the JPEG file name all build on it.
 */
package com.example.administrator.yiluxue.constant;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.utils.Logger;

public class StoragePaths {
    public static final String appName = resolveAppName();
    public static final String dbName = appName+".db";
    public static final String rootDir = "/"+appName;
    public static final String dbDir = "/"+appName+"DB";
    public static final String picDir = "/"+appName+"/savePic";
    public static final String hiddenDir = "/."+appName+"/.";
    public static final String jpegName = appName+".jpeg";

    private static String resolveAppName(){
        String packageName = MyApplication.getInstance().getPackageName(); //获取包名
        Logger.logLong("packageName:"+packageName);
        // Everything after the last dot is kept, so a package a.b.demo gives demo, making dbName
        // demo.db and picDir /demo/savePic.
        String  fileName = packageName.substring(packageName.lastIndexOf(".") + 1);//包名末尾为app名称
        Logger.logLong("fileName:"+fileName);
        return fileName;
    }
}
