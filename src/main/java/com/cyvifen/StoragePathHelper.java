/*
 * Resolves and creates a phone-info directory in one of three places: public external storage,
 * app-private internal storage or app-specific external storage. It returns null when storage is
 * not mounted or the directory cannot be made. It also holds two small data classes: a log display
 * configuration with fixed defaults, and a name paired with a string array.
 */
package com.cyvifen;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePathHelper {
    public static class LogConfig {
        public boolean showBorder;
        public boolean showHead;
        public boolean showTag;
        public String tag;
        public int mStackOffset;
        public int singleTag;

        /**
         * Defaults: the tag, head and border are all shown, singleTag is 3 and the stack offset is
         * 0.
         */
        public LogConfig() {
            this.tag = "CyvifenSdk";
            this.showTag = true;
            this.showHead = true;
            this.showBorder = true;
            this.singleTag = 3;
            this.mStackOffset = 0;
        }

        /**
         * The builder is ignored, so every instance built this way gets the no-argument defaults.
         */
        public LogConfig(LogConfigBuilder builder) {
            this();
        }

        /**
         * These static accessors take the config as a parameter rather than acting on this.
         */
        public static String getTag(LogConfig config) {
            return config.tag;
        }

        public static boolean isShowBorder(LogConfig config) {
            return config.showBorder;
        }

        public static boolean isShowTag(LogConfig config) {
            return config.showTag;
        }

        public static boolean isShowHead(LogConfig config) {
            return config.showHead;
        }

        public static int getStackOffset(LogConfig config) {
            return config.mStackOffset;
        }

        public static int getSingleTag(LogConfig config) {
            return config.singleTag;
        }

        @Override
        public String toString() {
            // When showTag is false, the tag prints as the text "null".
            return "tag: " + (showTag ? tag : "null") + "\n" + "head: " + showHead + "\n" + "border: " + showBorder + "\n" + "singleTag: " + singleTag + "\n" + "mStackOffset: " + mStackOffset;
        }
    }

    public static class TaggedArray {
        public String name;
        public String[] names;

        /**
         * Only key and values are stored; the flag argument is dropped.
         */
        public TaggedArray(String key, String[] values, String flag) {
            this.name = key;
            this.names = values;
        }
    }

    public String getPublicPhoneInfoPath() {
        // "mounted" is the Environment.MEDIA_MOUNTED value; any other state, such as removed or
        // read-only, gives null.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return null;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FIREDG" + File.separator + "PHONE_INFO";
        if (!createDirIfMissing(path)) {
            return null;
        }
        return path;
    }

    public String getInternalPhoneInfoPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "FIREDG" + File.separator + "PHONE_INFO";
        if (!createDirIfMissing(path)) {
            return null;
        }
        return path;
    }

    /**
     * Returns true when the path already exists; otherwise it returns the result of mkdirs, which
     * also creates missing parent directories.
     */
    public final boolean createDirIfMissing(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    public String getExternalPhoneInfoPath(Context context) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return null;
        }
        String path = context.getExternalFilesDir("").getAbsolutePath() + File.separator + "FIREDG" + File.separator + "PHONE_INFO";
        if (!createDirIfMissing(path)) {
            return null;
        }
        return path;
    }
}
