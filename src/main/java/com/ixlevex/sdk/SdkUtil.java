/*
 * Static helpers for an SDK, grouped by task: turning dimension resources and size strings into
 * pixels, reading a distribution channel string out of the installed APK file, signing outgoing
 * request parameters, building HTTP cache entries and request queues, and routing links opened
 * from a WebView. The channel path runs getChannel → getChannelByV2 → getByteValueById →
 * getByteBufferValueById → getApkSigningBlock (findEocd, then getCentralDirectoryOffset, then
 * findApkSigningBlock) → getIdValuePairs, and falls back to readChannelFromZipComment when the
 * signing block holds no channel. On the HTTP side, parseCacheHeaders turns response headers into
 * a Cache.Entry, buildCacheHeaders turns that entry back into conditional request headers, and
 * buildNotModifiedResponse merges a 304 answer with the cached entry. Shared mutable state lives
 * in public static fields: channel caches the channel result across calls, and lastClickTime
 * carries the last click time between isRapidClick calls.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixlevex.sdk.open.OrderInfo;
import com.ixlevex.sdk.open.SDKApp;
import com.ixlevex.sdk.utils.EncryptUtils;
import com.ixlevex.sdk.utils.permission.PermissionFragment;
import com.tencent.vasdolly.common.verify.ApkSignatureSchemeV2Verifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtil {
    /**
     * Starts at 0, so the first isRapidClick call sees a very large gap and returns false; every
     * later call overwrites it.
     */
    public static long lastClickTime;//上一次点击时间
    public static ProgressDialog progressDialog;
    /**
     * Filled by getChannel on first success; a null result is not cached, so a missing channel
     * makes each later call read the APK again.
     */
    public static String channel;//渠道号
    public static TextView tipView;
    public static Toast toast;//吐司
    public static PermissionFragment permissionFragment;

    /**
     * dp --> px
     */
    public static int dpToPx(Context context, float dipValue) {
        // Rounds to the nearest pixel for positive input by adding 0.5 before truncating: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 从 dimen 资源中取出动态长度
     */
    public static int getDimenByName(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, which this method reports as 0 pixels
        // rather than throwing; getDimension's float result is truncated.
        int resId = res.getIdentifier(name, "dimen", context.getPackageName());
        if (resId != 0) {
            return (int) res.getDimension(resId);
        }
        return 0;
    }

    /**
     * 根据 className 和 resName 取出对应的资源ID
     */
    public static int getResourceId(Context context, String className, String resName) {
        Resources resources = context.getResources();
        // Returns 0 when no resource of that type and name exists in the app's own package.
        return resources.getIdentifier(resName, className, context.getPackageName());
    }

    /**
     * Accepts an absolute integer ("300" gives 300) or a percentage of fatherLen ("50%" with 1080
     * gives 540); empty or unparsable input falls back to WRAP_CONTENT so the caller still gets a
     * usable layout size.
     */
    public static int parsePixelOrPercent(String desc, int fatherLen) {
        if (TextUtils.isEmpty(desc)) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (desc.endsWith("%")) {
            float percent;
            try {
                percent = Float.parseFloat(desc.substring(0, desc.length() - 1));
            } catch (NumberFormatException e) {
                Logger.error(e.getMessage());
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // The product is truncated toward zero: "33.3%" of 100 gives 33.
            return (int) (fatherLen * (percent / 100f));
        }
        try {
            return Integer.parseInt(desc);
        } catch (NumberFormatException e) {
            Logger.error(e.getMessage());
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Returns null when the file is missing or not a regular file, and otherwise either the whole
     * APK Signing Block buffer or a SignatureNotFoundException when any ZIP structure check fails.
     */
    public static ByteBuffer getApkSigningBlock(File srcApk)
            throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        if (srcApk != null && srcApk.exists() && srcApk.isFile()) {
            RandomAccessFile apk = null;
            try {
                //建立随机读取文件对象
                apk = new RandomAccessFile(srcApk, "r");
                long fileSize = apk.length();
                Pair<ByteBuffer, Long> eocdAndOffsetInFile = null;
                // The first findEocd call assumes an empty ZIP comment, so only the last 22 bytes
                // are read; only when that fails is the search widened to the largest possible
                // comment of 65535 bytes.
                if (fileSize >= 22) {
                    eocdAndOffsetInFile = findEocd(apk, 0);
                    if (eocdAndOffsetInFile == null) {
                        eocdAndOffsetInFile = findEocd(apk, 65535);
                    }
                }
                if (null == eocdAndOffsetInFile) {
                    throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found");
                }
                ByteBuffer eocd = eocdAndOffsetInFile.first;
                long eocdOffsetInFile = eocdAndOffsetInFile.second;

                //检查eocd之前是否为zip64结尾目录定位符
                boolean foundZip64 = false;
                // A ZIP64 end-of-central-directory locator is 20 bytes long and, when present,
                // sits directly before the EOCD record, so that is the only place checked.
                long zip64EndOfCentralDirectoryLocatorOffset = eocdOffsetInFile - 20;
                if (zip64EndOfCentralDirectoryLocatorOffset >= 0) {
                    apk.seek(zip64EndOfCentralDirectoryLocatorOffset);
                    // zip64 结尾目录定位符签名 0x504b0607
                    if (apk.readInt() == 1347094023) {
                        foundZip64 = true;
                    }

                }

                // ZIP64 archives are rejected outright instead of being parsed.
                if (foundZip64) {
                    throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("ZIP64 APK not supported");
                }

                long cdOffsetInFile = getCentralDirectoryOffset(eocd, eocdOffsetInFile);
                // Only the buffer is returned; the block's file offset from the pair is dropped
                // here.
                return findApkSigningBlock(apk, cdOffsetInFile).first;
            } finally {
                // The file handle is closed on every path, including the exceptions thrown above.
                if (apk != null) {
                    apk.close();
                }
            }
        }
        return null;
    }

    /**
     * Reads the file's last maxCommentLength + 22 bytes and scans backwards for an EOCD record,
     * trying comment lengths 0, 1, 2 and so on; a candidate counts only when the signature matches
     * and its stored comment length equals the bytes that actually follow it, which stops a
     * signature-like sequence inside a comment from being accepted.
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile apk, int maxCommentLength) throws IOException {
        if (maxCommentLength < 0 || maxCommentLength > 65535) {
            throw new IllegalArgumentException("maxCommentSize: " + maxCommentLength);
        }
        long fileSize = apk.length();

        if (fileSize < 22) {
            // No space for EoCD record in the file.
            return null;
        }
        // Lower maxCommentSize if the file is too small.
        maxCommentLength = (int) Math.min(maxCommentLength, fileSize - 22);

        //把文件的部分内容读取到buffer中
        ByteBuffer buffer =
                ByteBuffer.allocate(maxCommentLength + 22);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Absolute file offset of buffer index 0, used later to turn the in-buffer match back into
        // a file offset.
        long bufferStartInFile = fileSize - buffer.capacity();
        apk.seek(bufferStartInFile);
        apk.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        //查找有效的eocd
        checkLittleEndian(buffer);
        int eocdOffsetInBuffer = -1;
        int capacity = buffer.capacity();
        if (capacity >= 22) {
            int emptyCommentStart = capacity - 22;
            int maxCommentSize = Math.min(emptyCommentStart, 65535);
            // Example: a file ending in a 5-byte comment has emptyCommentStart = capacity - 22; at
            // commentLength 5 the record start is 5 bytes earlier, and the comment-length field at
            // recordStart + 20 must read 5.
            for (int commentLength = 0; commentLength <= maxCommentSize; commentLength++) {
                int recordStart = emptyCommentStart - commentLength;
                // eocd 签名 0x06054b50，且记录中的注释长度与实际长度一致
                if (buffer.getInt(recordStart) == 101010256
                        && (buffer.getShort(recordStart + 20) & 0xffff) == commentLength) {
                    eocdOffsetInBuffer = recordStart;
                    break;
                }
            }
        }
        if (eocdOffsetInBuffer == -1) {
            // No EoCD record found in the buffer
            return null;
        }
        // EoCD found
        //将指针指向包含eocd的内存地址
        buffer.position(eocdOffsetInBuffer);
        // The slice starts at the EOCD record and shares the file buffer's array; a new slice
        // always has big-endian order, so little-endian is set again on the next line.
        ByteBuffer eocdBuf = buffer.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        // Converts the in-buffer index to an absolute position, which getCentralDirectoryOffset
        // and the ZIP64 check depend on.
        long eocdStartPos = bufferStartInFile + eocdOffsetInBuffer;
        return new Pair<>(eocdBuf, eocdStartPos);
    }

    /**
     * Returns the position at which ZIP Central Directory starts in the archive.
     */
    public static long getCentralDirectoryOffset(ByteBuffer zipEndOfCentralDirectory,
                                                 long zipEndOfCentralDirectoryOffset)
            throws ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        // ZIP End of Central Directory (EOCD) record contains the offset of the Central Directory
        // as a 32-bit unsigned number.
        checkLittleEndian(zipEndOfCentralDirectory);
        // The central directory offset is the unsigned 32-bit field at byte 16 of the EOCD record,
        // read relative to the buffer's position and masked into a non-negative long.
        long centralDirectoryOffset =
                zipEndOfCentralDirectory.getInt(zipEndOfCentralDirectory.position() + 16) & 0xffffffffL;
        // Check that the EoCD does not claim that Central Directory starts after the
        // EoCD itself.
        if (centralDirectoryOffset >= zipEndOfCentralDirectoryOffset) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("ZIP Central Directory offset out of range: " + centralDirectoryOffset
                    + ". ZIP End of Central Directory offset: " + zipEndOfCentralDirectoryOffset);
        }
        // Check that the Central Directory ends where the EoCD record starts.
        checkLittleEndian(zipEndOfCentralDirectory);
        // The central directory size is the unsigned 32-bit field at byte 12 of the record.
        long centralDirectorySize =
                zipEndOfCentralDirectory.getInt(zipEndOfCentralDirectory.position() + 12) & 0xffffffffL;
        // The central directory must end exactly where the EOCD begins; for example, an offset of
        // 5000 with a size of 300 requires the EOCD at 5300. Extra bytes in between mean the
        // signing-block position worked out from the offset can't be trusted.
        if (centralDirectoryOffset + centralDirectorySize
                != zipEndOfCentralDirectoryOffset) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("ZIP Central Directory is not immediately followed by End of Central Directory");
        }

        return centralDirectoryOffset;
    }

    /**
     * 查找APK签名块，并校验。
     *
     * @param apk                   apk
     * @param centralDirectoryStart 指定目录的开始
     */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(RandomAccessFile apk, long centralDirectoryStart)
            throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        // The smallest block is 32 bytes: an 8-byte leading size field plus the 24-byte footer, so
        // a central directory starting earlier can't have a block before it.
        if (centralDirectoryStart < 32) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: "
                    + centralDirectoryStart);
        }

        //读签名块的footer，尾部24
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirectoryStart - footer.capacity());
        apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());


        //校验 Magic是不是 "APK Sig Block 42", 8-23字节。
        if ((footer.getLong(8) != 2334950737559900225L)
                || (footer.getLong(16) != 3617552046287187010L)) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }

        //读签名块的size
        long apkSigBlockSizeInFooter = footer.getLong(0);
        //size应在一定范围内，最小为footer长度，即最小为24
        if ((apkSigBlockSizeInFooter < footer.capacity())
                || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK Signing Block size out of range: "
                    + apkSigBlockSizeInFooter);
        }
        //总长度为size加上头部8字节的size字段
        int totalSize = (int) (apkSigBlockSizeInFooter + 8);
        //计算签名块开始的偏移量
        long apkSigBlockOffset = centralDirectoryStart - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK Signing Block offset out of range: " + apkSigBlockOffset);
        }
        //通过偏移量读取签名块byteBuffer
        ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(apkSigBlockOffset);
        apk.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());

        // size bytes 与头部一致
        long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                    + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
        }
        // The buffer spans the whole block, from the leading size field through the footer, which
        // is the layout getIdValuePairs expects.
        return new Pair<>(apkSigBlock, apkSigBlockOffset);
    }

    /**
     * Resolves the channel once and caches it in the static field: the APK signing block is tried
     * first and the ZIP comment second.
     */
    public static String getChannel(Context context) {
        if (channel == null) {
            // 获取apk包路径
            String sourceDir = null;
            try {

                ApplicationInfo applicationInfo = context.getApplicationInfo();
                sourceDir = applicationInfo != null ? applicationInfo.sourceDir : null;

            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Builds the APK path from the application's installed source directory.
            File apkFile = new File(sourceDir);

            System.out.println(
                    "try to read channel info from apk : " + apkFile.getAbsolutePath());

            //通过v2签名块获取渠道信息
            String ret = getChannelByV2(apkFile);

            //如果V2签名块中不包括渠道信息，尝试从zip注释中获取渠道信息
            if (ret == null) {
                ret = getChannelByV1(apkFile);
            }
            channel = ret;
        }
        return channel;
    }

    /**
     * 通过v2签名块获取渠道信息。
     *
     * @param apkFile apkFile
     * @return 渠道信息
     */
    private static String getChannelByV2(File apkFile) {
        // The raw value stored under the channel ID is decoded as UTF-8; a missing or zero-length
        // value yields null, so getChannel moves on to the comment fallback.
        String ret = null;
        if (apkFile.exists() && apkFile.isFile()) {
            // 渠道信息在签名块中的ID
            byte[] data = getByteValueById(-2012129793, apkFile);
            try {
                ret = (data == null || data.length <= 0) ? null : new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ret = null;
            }
        }
        Log.i("ChannelReaderUtil", "getChannelByV2 , channel = " + ret);
        return ret;
    }


    /**
     * 通过zip注释获取渠道信息
     *
     * @param apkFile apkFile
     * @return 渠道信息
     */
    private static String getChannelByV1(File apkFile) {
        // Any failure in the comment read, including an absent magic or a bad length, becomes a
        // null channel instead of an exception.
        String ret;
        try {
            ret = readChannelFromZipComment(apkFile);
        } catch (Exception ignored) {
            System.out.println(
                    "APK : " + apkFile.getAbsolutePath() + " not have channel info from Zip Comment");
            ret = null;
        }
        Log.i("ChannelReaderUtil", "getChannelByV1 , channel = " + ret);
        return ret;
    }


    /**
     * 获取评论段渠道信息
     *
     * @param apkFile apkFile
     * @return 渠道信息
     */
    public static String readChannelFromZipComment(File apkFile) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apkFile, "r");
            long index = randomAccessFile.length();
            byte[] magic = new byte[ZipUtils.ZIP_V1_MAGIC.length];
            index -= ZipUtils.ZIP_V1_MAGIC.length;
            randomAccessFile.seek(index);
            randomAccessFile.readFully(magic);
            //确定长度
            boolean isMagicMatch = magic.length == ZipUtils.ZIP_V1_MAGIC.length;
            if (isMagicMatch) {
                // The trailing bytes must equal ZipUtils.ZIP_V1_MAGIC byte for byte; otherwise an
                // exception is thrown and reported by getChannelByV1 as no channel.
                for (int i = 0; i < ZipUtils.ZIP_V1_MAGIC.length; i++) {
                    if (magic[i] != ZipUtils.ZIP_V1_MAGIC[i]) {
                        isMagicMatch = false;
                        break;
                    }
                }
            }
            if (!isMagicMatch) {
                throw new Exception("zip v1 magic not found");
            }
            index -= 2;
            randomAccessFile.seek(index);
            byte[] lengthBytes = new byte[2];
            randomAccessFile.readFully(lengthBytes);
            // The length is read as a signed short, so only 1 to 32767 pass the check below; zero
            // and values whose top bit is set are rejected.
            short length = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
            if (length <= 0) {
                throw new Exception("zip channel info not found");
            }
            index -= length;
            randomAccessFile.seek(index);
            byte[] channelBytes = new byte[length];
            randomAccessFile.readFully(channelBytes);
            return new String(channelBytes, "UTF-8");
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Every absolute getInt/getLong in the ZIP parsing assumes ZIP's little-endian layout, so a
     * buffer in any other order is rejected before reading.
     */
    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * 处理JSON字符串，将加密的参数值解密并构建新的JSON对象。
     *
     * @param json 原始的JSON字符串
     * @return 新的JSON字符串
     */
    public static String decodeParamsToJson(String json) {
        // Each value in the flat JSON map is passed through EncryptUtils.reverse and then
        // EncryptUtils.hex2str. Decoded text wrapped in [] or {} is parsed and stored as a nested
        // JSON array or object; anything else, or text that fails to parse, is stored as the
        // decoded string. For example, a value decoding to "[1,2]" becomes an array, not the
        // string "[1,2]".
        Map<String, String> map = parseJsonMap(json);
        JSONObject result = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String val = EncryptUtils.hex2str(EncryptUtils.reverse(entry.getValue()));
            try {
                String trimmedVal = val.trim();
                if (trimmedVal.startsWith("[") && trimmedVal.endsWith("]")) {
                    // 处理JSON数组
                    try {
                        JSONArray jsonArray = new JSONArray(trimmedVal);
                        result.put(key, jsonArray);
                    } catch (JSONException e) {
                        // 解析JSON数组失败，将其作为字符串值放入结果对象中
                        result.put(key, val);
                    }
                } else if (trimmedVal.startsWith("{") && trimmedVal.endsWith("}")) {
                    // 处理JSON对象
                    try {
                        JSONObject jsonObject = new JSONObject(trimmedVal);
                        result.put(key, jsonObject);
                    } catch (JSONException e) {
                        // 解析JSON对象失败，将其作为字符串值放入结果对象中
                        result.put(key, val);
                    }
                } else {
                    // 将字符串值放入JSON对象中
                    result.put(key, val);
                }
            } catch (Exception e) {
                // If storing the parsed form throws, the plain decoded string is stored instead;
                // if that also fails, the JSONException is rethrown unchecked.
                e.printStackTrace();
                try {
                    result.put(key, val);
                } catch (JSONException e1) {
                    throw new RuntimeException(e1);
                }
            }
        }
        return result.toString();
    }

    /**
     * 从V2签名块中按ID读取值
     *
     * @param apkFile apkFile
     * @param id      ID
     * @return 对应的字节内容
     */
    private static byte[] getByteValueById(int id, File apkFile) {
        // The value is a slice sharing the whole signing block's array, so only the region from
        // arrayOffset + position to arrayOffset + limit is copied, not the entire backing array.
        ByteBuffer value = null;
        if (apkFile.exists() && apkFile.isFile()) {
            value = getByteBufferValueById(id, apkFile);
        }
        System.out.println("getByteValueById , id = " + id + " , value = " + value);
        if (value != null) {
            return Arrays.copyOfRange(
                    value.array(), value.arrayOffset() + value.position(), value.arrayOffset() + value.limit());
        }
        return null;
    }

    /**
     * Both an I/O failure and an APK with no signing block leave the map null, so the lookup
     * yields null rather than throwing.
     */
    private static ByteBuffer getByteBufferValueById(int id, File apkFile) {
        Map<Integer, ByteBuffer> idValuePairs = null;
        if (apkFile.exists() && apkFile.isFile()) {
            try {
                idValuePairs = getIdValuePairs(getApkSigningBlock(apkFile));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ApkSignatureSchemeV2Verifier.SignatureNotFoundException e) {
                System.out.println("APK : " + apkFile.getAbsolutePath() + " not have apk signature block");
            }
        }

        System.out.println("getByteBufferValueById , destApk " + apkFile.getAbsolutePath() + " IdValueMap = " + idValuePairs);
        return idValuePairs != null ? idValuePairs.get(id) : null;
    }

    /**
     * 解析APK签名块中的ID-Value对。
     *
     * @param apkSigningBlock apk签名块缓冲区
     * @return id跟value
     */
    public static Map<Integer, ByteBuffer> getIdValuePairs(ByteBuffer apkSigningBlock)
            throws IOException, ApkSignatureSchemeV2Verifier.SignatureNotFoundException {
        checkLittleEndian(apkSigningBlock);

        // 截取位于8字节size之后、24字节footer之前的ID-Value对区域
        int end = apkSigningBlock.capacity() - 24;
        // A capacity below 32 leaves no room between the size field and the footer.
        if (end < 8) {
            throw new IllegalArgumentException("end < start: " + end + " < 8");
        }
        int capacity = apkSigningBlock.capacity();
        if (end > apkSigningBlock.capacity()) {
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        }
        int originalLimit = apkSigningBlock.limit();
        int originalPosition = apkSigningBlock.position();
        int entryCount = 0;
        final ByteBuffer pairs;
        // Position and limit are narrowed to 8..end only long enough to take the slice and are
        // restored in finally, so the caller's buffer ends up as it was.
        try {
            apkSigningBlock.position(0);
            apkSigningBlock.limit(end);
            apkSigningBlock.position(8);
            pairs = apkSigningBlock.slice();
            // A slice starts in big-endian order, so the parent's little-endian order is copied
            // over.
            pairs.order(apkSigningBlock.order());
        } finally {
            // The limit is restored before the original position because a position can't be set
            // beyond the current limit.
            apkSigningBlock.position(0);
            apkSigningBlock.limit(originalLimit);
            apkSigningBlock.position(originalPosition);
        }
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();

        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }

            // The entry length covers the ID plus the value; for example, 12 means a 4-byte ID and
            // an 8-byte value, and the whole entry uses 8 + 12 = 20 bytes.
            long pairSize = pairs.getLong();
            // At least 4 bytes are needed for the ID.
            if (pairSize < 4 || pairSize > Integer.MAX_VALUE) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + pairSize);
            }

            // The end of the entry is computed before the ID is read, so the loop always jumps to
            // the next entry regardless of how much of the value is consumed.
            int nextPosition = (int) (pairs.position() + pairSize);
            if ((int) pairSize > pairs.remaining()) {
                throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + pairSize + ", available: " + pairs.remaining());
            }

            int id = pairs.getInt();
            int valueSize = (int) pairSize - 4;
            if (valueSize < 0) {
                throw new IllegalArgumentException("size: " + valueSize);
            }
            int pairsLimit = pairs.limit();
            int valueStart = pairs.position();
            int valueEnd = valueSize + valueStart;
            if (valueEnd < valueStart || valueEnd > pairsLimit) {
                throw new BufferUnderflowException();
            }
            // The limit is narrowed to the value's end so the slice covers only this value, then
            // restored in finally before the next entry is read.
            pairs.limit(valueEnd);
            ByteBuffer value;
            try {
                value = pairs.slice();
                value.order(pairs.order());
                pairs.position(valueEnd);
            } finally {
                pairs.limit(pairsLimit);
            }
            idValues.put(id, value);

            // Only logs when this ID is found; the entry is stored like any other.
            if (id == 1896449818){
                System.out.println("find V2 signature block Id : 1896449818");
            }

            pairs.position(nextPosition);
        }

        // A block with no entries is treated the same as a missing block.
        if (idValues.isEmpty()) {
            throw new ApkSignatureSchemeV2Verifier.SignatureNotFoundException("not have Id-Value Pair in APK Signing Block entry #" + entryCount);
        }
        return idValues;
    }

    /**
     * Logs a response when debug logging is on or when the request lifetime is greater than 3000;
     * the size shows "null" when there is no body.
     */
    public static void logResponse(long requestLifetime, Request<?> request, byte[] responseContents, int statusCode) {
        if (VolleyLog.DEBUG || requestLifetime > 3000L) {
            VolleyLog.debug("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", request, requestLifetime, responseContents != null ? responseContents.length : "null", statusCode, request.retryPolicy.currentRetryCount);
        }
    }

    /**
     * Merges the base parameters with the caller's (caller values win on shared keys), orders them
     * with ParamKeyComparator, and builds "k1=v1&k2=v2&...&key=<STAppKey meta-data>". The
     * lowercase MD5 of that string is added as "sign". Then every value, sign included, is
     * replaced by its EncryptUtils.encrypt form, and "transmission_mod" is added afterwards in
     * plain text.
     */
    public static Map<String, String> signRequestParams(Map<String, String> params) {
        HashMap<String, String> allParams = CommonParams.getBaseParams();
        if (params != null) {
            allParams.putAll(params);
        }
        TreeMap<String, String> signParams;
        if (allParams.isEmpty()) {
            signParams = null;
        } else {
            signParams = new TreeMap<>(new ParamKeyComparator());
            signParams.putAll(allParams);
        }
        StringBuilder sb = new StringBuilder();
        for (String key : signParams.keySet()) {
            sb.append(key).append("=").append(signParams.get(key)).append("&");
        }
        String appKey = SdkUtil.getMetaData(SDKApp.getContext(), "STAppKey");
        sb.append("key=").append(appKey);
        // 日志中隐藏密钥
        Logger.info("签名原串：" + sb.substring(0, sb.length() - appKey.length()) + "***");
        allParams.put("sign", EncryptUtils.toMD5(sb.toString()).toLowerCase());
        // Encrypted values are collected in a separate map and written back over the same keys, so
        // the result holds only encrypted values until transmission_mod is added.
        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : allParams.entrySet()) {
            encrypted.put(entry.getKey(), EncryptUtils.encrypt(entry.getValue()));
        }
        allParams.putAll(encrypted);
        allParams.put("transmission_mod", "2");
        return allParams;
    }


    /**
     * Returns null when there are no headers or Cache-Control contains no-cache or no-store,
     * meaning the response isn't cached. softTtl and ttl are absolute millisecond timestamps, not
     * durations.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0L;
        long lastModified = 0L;
        long serverExpires = 0L;
        long softExpire = 0L;
        long finalExpire = 0L;
        long maxAge = 0L;
        long staleWhileRevalidate = 0L;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String serverEtag = null;

        if (headers == null) {
            return null;
        }

        String headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);

            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // The numeric part follows the 8-character "max-age=" prefix (23
                        // characters for "stale-while-revalidate="); a malformed number is ignored
                        // and leaves 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");
        // Any Cache-Control header takes precedence over Expires, even without max-age, in which
        // case the entry is stale at once. Example: max-age=60 and stale-while-revalidate=30 give
        // softTtl now+60000 and ttl now+90000; must-revalidate or proxy-revalidate drops the extra
        // 30 seconds.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000L;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000L;
        } else if (serverDate > 0L && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();

        // 组装Entry

        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allHeaders = response.allHeaders;

        return entry;

    }

    /**
     * Builds a 304 response. With no cached entry it carries only the new headers and no body.
     * Otherwise it carries the cached body and the new headers, plus any cached header whose name,
     * compared case-insensitively, the 304 lacks; for example, a 304 with "ETag" and a cache with
     * "etag" and "Content-Type" adds only Content-Type.
     */
    public static NetworkResponse buildNotModifiedResponse(Request<?> request, long networkTimeMs, List<HttpHeader> allHeaders) {
        Cache.Entry cacheEntry = request.cacheEntry;
        if (cacheEntry == null) {
            return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, null, NetworkResponse.toHeaderMap(allHeaders), allHeaders, true, networkTimeMs);
        }
        // Copied so headers from the cache are added to a new list, not to the caller's.
        allHeaders = new ArrayList<>(allHeaders);
        TreeSet<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (!allHeaders.isEmpty()) {
            for (HttpHeader header : allHeaders) {
                headerNames.add(header.name);
            }
        }

        // The cached header list is preferred; the name-to-value map is used only when that list
        // is null.
        if (cacheEntry.allHeaders != null) {
            if (!cacheEntry.allHeaders.isEmpty()) {
                for (HttpHeader header : cacheEntry.allHeaders) {
                    if (!headerNames.contains(header.name)) {
                        allHeaders.add(header);
                    }
                }
            }
        } else if (!cacheEntry.responseHeaders.isEmpty()) {
            for (Map.Entry<String, String> header : cacheEntry.responseHeaders.entrySet()) {
                if (!headerNames.contains(header.getKey())) {
                    allHeaders.add(new HttpHeader(header.getKey(), header.getValue()));
                }
            }
        }

        return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, cacheEntry.data, NetworkResponse.toHeaderMap(allHeaders), allHeaders, true, networkTimeMs);

    }


    /**
     * Builds conditional request headers from a cached entry: the ETag becomes If-None-Match, and
     * a positive lastModified becomes If-Modified-Since.
     */
    public static Map<String, String> buildCacheHeaders(Cache.Entry entry) {
        if (entry == null) {
            return Collections.emptyMap();
        }

        Map<String, String> headers = new HashMap<>();
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        if (entry.lastModified > 0L) {
            // Uses the HTTP date layout with an English locale and the GMT zone so day and month
            // names and the hour don't depend on device settings.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", simpleDateFormat.format(new Date(entry.lastModified)));
        }
        return headers;
    }

    /**
     * 创建并启动请求队列。
     */
    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack) {
        BasicNetwork network;
        if (stack == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                network = new BasicNetwork(new HttpUrlStack(null, null), new ByteArrayPool(4096));
            } else {
                String userAgent = "volley/0";
                try {
                    String packageName = context.getPackageName();
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    userAgent = packageName + "/" + info.versionCode;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                network = new BasicNetwork(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)), new ByteArrayPool(4096));
            }
        } else {
            network = new BasicNetwork(stack, new ByteArrayPool(4096));
        }

        RequestQueue queue = new RequestQueue(new DiskBasedCache(new DiskCacheLocator(context.getApplicationContext()), 5242880), network, 4);

        // 先停止已有的调度线程，再启动缓存调度线程和网络调度线程
        CacheDispatcher oldCacheDispatcher = queue.cacheDispatcher;
        if (oldCacheDispatcher != null) {
            oldCacheDispatcher.quit = true;
            oldCacheDispatcher.interrupt();
        }
        for (NetworkDispatcher dispatcher : queue.networkDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
        (queue.cacheDispatcher = new CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)).start();
        for (int i = 0; i < queue.networkDispatchers.length; i++) {
            NetworkDispatcher dispatcher = new NetworkDispatcher(queue.networkQueue, queue.network, queue.cache, queue.delivery);
            queue.networkDispatchers[i] = dispatcher;
            dispatcher.start();
        }
        return queue;
    }

    /**
     * Copies the stream into a pooled output stream presized to contentLength, using a 1024-byte
     * scratch buffer from the same pool. The finally block closes the input (close failures are
     * only logged), returns the scratch buffer to the pool and closes the output, whether or not
     * reading succeeded.
     */
    public static byte[] inputStreamToBytes(InputStream in, int contentLength, ByteArrayPool pool) throws IOException {
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(pool, contentLength);
        byte[] buffer = null;
        try {
            buffer = pool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    VolleyLog.verbose("Error occurred when closing InputStream");
                }
            }
            pool.returnBuf(buffer);
            bytes.close();
        }
    }

    /**
     * Parses the HTTP date layout in GMT and returns epoch milliseconds, or 0 when parsing fails;
     * "0" and "-1" are common enough that they are logged only at verbose level instead of as
     * errors.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            // "0" 和 "-1" 很常见，只输出详细日志
            if (!"0".equals(dateStr) && !"-1".equals(dateStr)) {
                Log.e(VolleyLog.TAG, VolleyLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            } else {
                VolleyLog.verbose("Unable to parse dateStr: %s, falling back to 0", dateStr);
            }
            return 0L;
        }
    }

    /**
     * Looks up Looper.getMainLooper by reflection, so where the class or method can't be loaded or
     * called the result is false instead of an exception.
     */
    public static boolean hasMainLooper() {
        boolean result = false;
        try {
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                result = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return result;
    }

    public static void showToast(String message) {
        Logger.info(message);
        // Posting to a Handler on the main looper lets callers on any thread show a toast, since
        // the toast itself runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(message));
    }

    public static void showWebPage(Context context, String uiMode, OrderInfo orderInfo) {
        new WebPageDialog(context, uiMode, orderInfo).show();
    }

    /**
     * Checks run in a fixed order and the first match wins: custom schemas open externally; URLs
     * containing "yhxy" or "ysxy" open a PermissionDialog; then weixin:, alipays:,
     * work.weixin.qq.com, tel:, and the outLinkBro=1 marker; anything else loads in the given
     * WebView. Because the second check is a substring test, a URL containing "yhxy" anywhere goes
     * to the dialog even if it starts with weixin:.
     */
    public static void handleUrlLoad(Context context, String[] urlSchemas, String url, WebView webView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (urlSchemas != null && urlSchemas.length > 0) {
            for (String urlSchema : urlSchemas) {
                if (url.startsWith(urlSchema)) {
                    openLink(context, url);
                    return;
                }
            }
        }
        if (url.contains("yhxy") || url.contains("ysxy")) {
            // "yhxy" is tested first, so a URL containing both markers gets type 1002.
            int type = url.contains("yhxy") ? 1002 : 1001;
            new PermissionDialog(context, type).show();
        } else if (url.startsWith("weixin:")) {
            PackageManager pm = context.getPackageManager();
            boolean installed = false;
            try {
                // getPackageInfo throws NameNotFoundException when the package isn't installed,
                // which leaves installed false.
                pm.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) { }
            if (installed) {
                SdkUtil.openLink(context, url);
            } else {
                String packageName = context.getPackageName();
                int rid = context.getResources().getIdentifier("ixlevex_no_install_wechat", "string", packageName);
                SdkUtil.showToast(context.getResources().getString(rid));
            }
        } else if (url.startsWith("alipays:")) {
            PackageManager pm = context.getPackageManager();
            boolean installed = false;
            try {
                pm.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) { }
            if (installed) {
                SdkUtil.openLink(context, url);
            } else {
                String packageName = context.getPackageName();
                int rid = context.getResources().getIdentifier("ixlevex_no_install_alipay", "string", packageName);
                SdkUtil.showToast(context.getResources().getString(rid));
            }
        } else if (url.contains("work.weixin.qq.com")) {
            PackageManager pm = context.getPackageManager();
            boolean installed = false;
            try {
                pm.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) { }
            // When the app is missing the toast is shown, but the link is still converted and
            // passed to openLink below.
            if (!installed) {
                String packageName = context.getPackageName();
                int rid = context.getResources().getIdentifier("ixlevex_no_install_wechat", "string", packageName);
                SdkUtil.showToast(context.getResources().getString(rid));
            }

            String weixinUrl = "";
            if (url.contains("work.weixin.qq.com/ca/")) {
                // The /ca/ form is URL-encoded whole with "?caschema=1" appended, while the /kfid/
                // form inserts the raw URL into the format string; other work.weixin.qq.com paths
                // leave weixinUrl empty and nothing opens.
                weixinUrl = "weixin://biz/ww/profile/" + URLEncoder.encode(url + "?caschema=1");
            } else if (url.contains("work.weixin.qq.com/kfid/")) {
                weixinUrl = String.format("weixin://biz/ww/kefu/%s?schema=1&refkey=", url);
            }

            if (!TextUtils.isEmpty(weixinUrl)) {
                openLink(context, weixinUrl);
            }
        } else if (url.startsWith("tel:")) {
            openLink(context, url);
        } else if (url.contains("outLinkBro=1")) {
            url = url.replace("outLinkBro=1", "");
            openLink(context, url);
        } else {
            Logger.info("使用内置WebView加载:" + url);
            webView.loadUrl(url);
        }
    }

    /**
     * Returns false and shows the "cannot open" text followed by the URL when no activity handles
     * the VIEW intent; otherwise it starts that activity and returns true.
     */
    public static boolean openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A new task is required when starting an activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            String packageName = context.getPackageName();
            int rid = context.getResources().getIdentifier("ixlevex_cannot_open", "string", packageName);
            SdkUtil.showToast(context.getResources().getString(rid) + url);
            return false;
        } else {
            context.startActivity(intent);
            return true;
        }
    }

    public static Map<String, String> parseJsonMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // Empty or null input gives a new empty mutable map instead of calling Gson; otherwise the
        // map type comes from MapTypeToken.
        return new Gson().fromJson(json, new MapTypeToken().getType());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // No active network, or no ConnectivityManager, counts as unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; any
            // reflection failure, or a null result, becomes "", not defaultValue.
            value = (String) method.invoke(spClass, propName, defaultValue);
        } catch (Exception e) {
            value = null;
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(key)) {
                // Concatenating with "" turns numeric or boolean meta-data into text; a missing
                // key or any lookup failure gives "".
                return applicationInfo.metaData.get(key) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getAdaptiveWidth(Context context) {
        String pxRes;
        // The dimension resource name depends on the current orientation; a missing resource makes
        // getDimenByName return 0.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pxRes = "qb_px_840";
        } else {
            pxRes = "qb_px_930";
        }
        return getDimenByName(context, pxRes);
    }


    public static int getAdaptiveHeight(Context context) {
        String pxRes;
        // Landscape height uses a different dimension than portrait, which shares its resource
        // with the portrait width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pxRes = "qb_px_1360";
        } else {
            pxRes = "qb_px_930";
        }
        return getDimenByName(context, pxRes);
    }


    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getStringResource(Context context, String type, String name) {
        String packageName = context.getPackageName();
        int rid = context.getResources().getIdentifier(name, type, packageName);
        // Unlike getDimenByName, there is no fallback: an unknown name gives id 0, and
        // getString(0) throws Resources.NotFoundException.
        return context.getResources().getString(rid);
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }


    /**
     * Returns true when less than 3000 ms passed since the previous call, and every call resets
     * the timestamp, so steady taps 2 s apart all count as rapid. Example: calls at 10000, 12000
     * and 16000 give false (first call), true (gap 2000) and false (gap 4000).
     */
    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        long gap = now - lastClickTime;
        boolean result;
        if (gap < 3000L) {
            result = true;
        } else {
            result = false;
        }
        lastClickTime = now;
        return result;
    }

    public static String checkApiAvailable(String baseHost) throws IOException {
        String urlString = "https://api." + baseHost + "/api/test";
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // 设置请求方法为GET
            connection.setRequestMethod("GET");
            // 设置连接超时时间
            connection.setConnectTimeout(10000);
            // 设置读取数据超时时间
            connection.setReadTimeout(10000);
            // 发起连接请求
            int responseCode = connection.getResponseCode();

            // 读取响应内容
            StringBuilder response = new StringBuilder();
            // Non-200 answers have their body read from the error stream, but the result is still
            // null.
            InputStream stream = responseCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            // A failed answer with no body has no error stream.
            if (stream == null) {
                return null;
            }
            // Lines are joined without separators, and try-with-resources closes the reader even
            // when reading fails.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }

            // 判断响应内容是否包含 "success"
            if (responseCode == HttpURLConnection.HTTP_OK && response.toString().contains("success")) {
                // 返回成功的基础地址
                return baseHost;
            } else {
                // 返回null表示请求失败或地址不可用
                return null;
            }
        } finally {
            // 断开连接
            connection.disconnect();
        }
    }
}
