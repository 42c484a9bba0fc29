/*
 * Combines file helpers with app start-up for third-party SDKs. A lazily created shared instance
 * owns a five-thread pool, and copyToFile and deleteFileDirection run their work on it. The copy
 * reports success or failure to its listener on the worker thread. The static helpers delete
 * single files, split names into base name and extension, and find the current process name.
 * initSdk uses that process name to do consent-gated SDK set-up only in the main process.
 * Afterwards, in every process, it saves the push registration ID onto the stored user and runs
 * the push, analytics and crash-report set-up.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.app.ActivityManager;
import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.MetaDataUtils;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.jpush.JPushHelper;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.jpush.JPushMessageCallBack;
import com.zenlero.digital.media.android.tmediapicke.utils.LogUtils;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件工具类
 */
public class FileUtils {

    private static FileUtils instance;

    private ExecutorService executorService;

    private OnCopyFileListener onCopyFileListener;

    // 文件操作回调接口
    public interface OnCopyFileListener {
        public void onSuccess();

        public void onFailed();
    }

    public FileUtils() {
        // Up to five copy or delete tasks run at once; extra tasks wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(5);
    }

    public static FileUtils getInstance() {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 在线程池中复制文件
     */
    public void copyToFile(final String oldPath$Name, final String newPath$Name, final OnCopyFileListener onCopyFileListener) {
        // The listener may be null, and it is called on a pool thread, not the main thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                boolean copyFile = copyFile(oldPath$Name, newPath$Name);
                if (copyFile) {
                    if (onCopyFileListener != null) {
                        onCopyFileListener.onSuccess();
                    }
                } else {
                    if (onCopyFileListener != null) {
                        onCopyFileListener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 在线程池中删除文件夹
     */
    public void deleteFileDirection(final File dir) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                deleteDirection(dir);
            }
        });
    }

    /**
     * @param oldPath$Name 目标文件路径+文件名+后缀:如：/path/old.png
     * @param newPath$Name 新文件路径+文件名+后缀:如：/path/new.png
     */
    private boolean copyFile(String oldPath$Name, String newPath$Name) {
        try {
            File oldFile = new File(oldPath$Name);
            // A missing, non-regular or unreadable source is logged and returns false before any
            // target file is opened.
            if (!oldFile.exists()) {
                LogUtils.i("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogUtils.i("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogUtils.i("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            // Both streams close even when a read or write fails.
            try (FileInputStream fileInputStream = new FileInputStream(oldPath$Name);
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath$Name)) {
                // Copies in 1 KB chunks; opening the output stream creates the target or truncates
                // an existing one, and an exception such as a missing target folder makes the
                // method return false.
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileOutputStream.flush();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 删除指定路径下的文件
     */
    public static boolean deleteFile(String filePath, String fileName) {
        // Returns false both when the file is absent and when the delete fails.
        File file = new File(filePath + File.separator + fileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹下所有文件
     */
    private boolean deleteDirection(File dir) {
        // Null, missing paths and plain files return false; only a directory is processed.
        if (dir == null || !dir.exists() || dir.isFile()) {
            return false;
        }
        // Works depth-first: files are deleted, subfolders are handled recursively, and the folder
        // itself is removed last; the result stays true even if a single delete fails.
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirection(file);
            }
        }
        dir.delete();
        return true;
    }

    /**
     * 获取 文件名称 ( 如果是路径，则把路径中的文件名给截取出来)
     */
    public static String getFileName(String file) {
        // Example: "/a/b/photo.v1.jpg" becomes "photo.v1.jpg" after the last slash and "photo.v1"
        // before the last dot; ".nomedia" becomes "".
        String result = file;
        int left = result.lastIndexOf("/");
        if (left != -1) {
            result = result.substring(left + 1);
        }
        int right = result.lastIndexOf(".");
        if (right != -1) {
            result = result.substring(0, right);
        }
        return result;
    }


    /**
     * 获取 文件后缀
     */
    public static String getFileExt(String file) {
        // Example: "a/b.tar.gz" gives "gz"; a path with no dot gives "".
        int last = file.lastIndexOf(".");
        if (last != -1) {
            return file.substring(last + 1);
        }
        return "";
    }

    public static String getProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the list is null or no entry has this process's pid.
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        if (mRunningProcess == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : mRunningProcess) {
            if (appProcessInfo.pid == android.os.Process.myPid()) {
                if (appProcessInfo.processName != null) {
                    return appProcessInfo.processName;
                }
            }
        }
        return null;
    }


    public static void initSdk(Context mContext) {
        String processName = FileUtils.getProcessName(mContext);
        // The main process has the package name as its process name, so this block is skipped in
        // other processes and when the name cannot be found.
        if (mContext.getPackageName().equals(processName)) {
            String um_appkey = MetaDataUtils.getMetaDataInApp("UM_APPKEY");
            String um_channel = MetaDataUtils.getMetaDataInApp("UM_Channel");
            String bugly_app_id = MetaDataUtils.getMetaDataInApp("BUGLY_APP_ID");
            com.blankj.utilcode.util.LogUtils.i("um_appkey: "+um_appkey+"--um_channel: "+um_channel+"--bugly_app_id: "+bugly_app_id);
            // 预初始化
            UMConfigure.preInit(mContext, um_appkey, um_channel);
            // Push, analytics and crash reporting start here only after the stored policy
            // agreement; before that, only the pre-init call above runs.
            if (PreferenceUtil.getInstance().isAgreePolicy()) {
                JPushHelper.getInstance().init();
                JPushHelper.getInstance().addOnJPushMsgChangListener(new JPushMessageCallBack());
                UMConfigure.init(mContext, um_appkey, um_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                //初始化Bugly
                CrashReport.initCrashReport(mContext, bugly_app_id, true);
                MobSDK.submitPolicyGrantResult(true);
            }
        }
        // Copies the current push registration ID into the saved user record, if one exists.
        UserInfo userInfo = PreferenceUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setJpushId(JPushInterface.getRegistrationID(mContext));
            PreferenceUtil.getInstance().setUserInfo(userInfo);
        }
        JPushHelper.getInstance().init();
        JPushHelper.getInstance().addOnJPushMsgChangListener(new JPushMessageCallBack());
        UMConfigure.init(mContext, MetaDataUtils.getMetaDataInApp("UM_APPKEY"),MetaDataUtils.getMetaDataInApp("UM_Channel"),UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //初始化Bugly
        CrashReport.initCrashReport(mContext,  MetaDataUtils.getMetaDataInApp("BUGLY_APP_ID"), true);
        JCoreInterface.setWakeEnable(mContext, false);
        JPushInterface.init(mContext);
    }
}
