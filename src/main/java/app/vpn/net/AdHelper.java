/*
 * Resolves ad placement records, first from App.instance.configStore's in-memory place map, then
 * by reloading that map from Firebase Remote Config, and last from built-in string resources. The
 * report builders assemble pipe-separated records: buildReportPrefix supplies the shared leading
 * fields, formatTrafficStats the traffic fields, and each record gets a v0176 tag and the event id
 * before AES encoding through DecryptNativeUtil and then Base64. They read shared static state in
 * MainActivity and HomePresenter, and the prefix step may write a user flag to preferences. The
 * rest are standalone helpers and small implementations of the declared interfaces.
 */
package app.vpn.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.home.HomePresenter;

import codec.Base64Helper;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.utils.DecryptNativeUtil;
import com.bridalix.library.dialog.DialogManager;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zzbj;
import com.google.android.gms.common.internal.zas;
import com.google.android.gms.internal.ads.SeparatorIterator;
import com.google.android.gms.internal.ads.SplitStrategy;
import com.google.android.gms.internal.ads.zzatv;
import com.google.android.gms.internal.ads.zzatx;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.ads.zzazi;
import com.google.android.gms.internal.ads.zzcli;
import com.google.android.gms.internal.ads.zzfnq;
import com.google.android.gms.internal.ads.zzfpe;
import com.google.android.gms.internal.ads.zzfuw;
import com.google.android.gms.internal.ads.zzgkr;
import com.google.android.gms.internal.ads.zzgku;
import com.google.android.gms.internal.common.zze;
import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import util.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import okio.AsyncTimeout;
import okio.Okio;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.SegmentedByteString;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import profile.VpnProfile;


/**
 * 广告配置、上报数据构建及若干通用工具方法
 */
public class AdHelper implements zzbj, zas, zzatx, zzgkr, zzbb, zzfuw, zze, zzazi, zzgku, zzfnq, SplitStrategy, SuccessContinuation {
    /**
     * Shared instance for use wherever one of the implemented interfaces is needed; the class has
     * no instance fields, so every instance behaves the same.
     */
    public static final AdHelper instance = new AdHelper();

    public AdHelper() {}

    /**
     * The argument is ignored, here and in the Object constructor below; the result is identical
     * to the no-argument constructor.
     */
    public AdHelper(int i) {}

    public AdHelper(Object obj) {}

    /**
     * 获取指定位置的广告配置
     * @param context 上下文
     * @param adIndex 广告位置索引
     * @return 广告配置记录
     */
    public static LoadRecord getAdConfig(Context context, int adIndex) {
        // Any exception in the lookup, the reload or the fallback is caught below and becomes a
        // null result, so callers must handle null.
        try {
            HashMap<Integer, LoadRecord> adMap = App.instance.configStore.placeMap;
            // A cached record only counts when its stored place equals the requested index; a
            // mismatch or an empty map falls through to the reload.
            if (adMap != null && !adMap.isEmpty()) {
                LoadRecord record = adMap.get(adIndex);
                if (record != null && record.getPlace() == adIndex) {
                    return record;
                }
            }

            String jsonStr = FirebaseRemoteConfig.getInstance().getString("data_ad_string");
            // placeMap is read again after loadZvea rather than reusing adMap, so the second
            // lookup sees whatever the field holds after the reload.
            App.instance.configStore.loadZvea(jsonStr);

            HashMap<Integer, LoadRecord> reloadedMap = App.instance.configStore.placeMap;
            if (reloadedMap != null && !reloadedMap.isEmpty()) {
                LoadRecord record = reloadedMap.get(adIndex);
                if (record != null && record.getPlace() == adIndex) {
                    return record;
                }
            }
            // Fallback when neither map yields a matching record: platform admob, two load
            // attempts and the requested place.
            LoadRecord loadRecord = new LoadRecord();
            loadRecord.setPlatform("admob");
            loadRecord.setLoadTimes(2);
            loadRecord.setPlace(adIndex);

            // Only indices 0 to 3 get a load id and a type; any other index returns a record with
            // those fields unset, e.g. adIndex 5 yields place 5 with no load id.
            if (adIndex == 0) {
                loadRecord.setLoadId(context.getString(R.string.data_ad_back_id));
                loadRecord.setType(2);
            }
            if (adIndex == 1) {
                loadRecord.setLoadId(context.getString(R.string.data_ad_startup_id));
                loadRecord.setType(2);
            }
            if (adIndex == 2) {
                loadRecord.setLoadId(context.getString(R.string.data_ad_qang_id));
                loadRecord.setType(3);
            }
            if (adIndex == 3) {
                loadRecord.setLoadId(context.getString(R.string.data_ad_c400_id));
                loadRecord.setType(3);
            }

            return loadRecord;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /* ────────────────────────────────────────────
     *  TRACKING / REPORT HELPERS
     * ──────────────────────────────────────────── */

    /**
     * 构建上报公共前缀部分（上报类型|时间戳|设备ID|用户类型|包名|版本号|系统版本|网络类型|IP|）
     */
    public static String buildReportPrefix(Context context, int reportType) {
        // Any exception returns null instead of a partial prefix.
        try {
            String vpnIp = "";
            // For ad reports (type 0) the node IP is filled in only when
            // MainActivity.sessionCounter is 2; for other types it is used whenever a node is
            // selected, otherwise the field stays empty.
            if (reportType == 0) {
                if (MainActivity.sessionCounter == 2) {
                    Udoua point = HomePresenter.selectedPoint;
                    if (point != null) {
                        vpnIp = point.getPointIp();
                    }
                }
            } else {
                Udoua point = HomePresenter.selectedPoint;
                if (point != null) {
                    vpnIp = point.getPointIp();
                }
            }

            // Fields are written in the order type, time in milliseconds, device id, user type,
            // package, version code, OS version, network type, node IP, each followed by a pipe,
            // so callers append their own fields directly after it.
            StringBuilder sb = new StringBuilder();
            sb.append(reportType);
            sb.append("|");
            sb.append(new Date().getTime());
            sb.append("|");
            sb.append(DeviceInfo.getDeviceId(context));
            sb.append("|");

            int userType = 0;
            try {
                int userState = App.instance.configStore.selectedIndex;
                // selectedIndex -1 means unknown: on the first call for a new install the new_user
                // flag is cleared, selectedIndex becomes 0 and user type 0 is reported; if the
                // flag was already cleared, 1 is reported while selectedIndex stays -1.
                if (userState == -1) {
                    SharedPreferences spf = context.getSharedPreferences("app_spf", Context.MODE_PRIVATE);
                    if (spf.getBoolean("new_user", true)) {
                        App.instance.configStore.selectedIndex = 0;
                        SharedPreferences.Editor editor = spf.edit();
                        editor.putBoolean("new_user", false);
                        editor.apply();
                    } else {
                        userType = 1;
                    }
                } else {
                    userType = userState;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            sb.append(userType);
            sb.append("|");
            sb.append(context.getPackageName());
            sb.append("|");
            sb.append(DialogManager.getVersionCode(context));
            sb.append("|");
            sb.append(DeviceInfo.getOsVersion());
            sb.append("|");
            sb.append(DeviceInfo.getNetworkType(context));
            sb.append("|");
            sb.append(vpnIp);
            sb.append("|");
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 构建带节点信息的上报数据（节点 IP 与类型仅在 sessionCounter 为 2 时填入）
     */
    public static String buildEncryptedConnectionReport(Context context, String eventId, String detail, int code,
                                                        long value, String extra) {
        // Unlike the prefix path, failures here return null without logging.
        try {
            String vpnIp = "";
            int pointType = 0;
            // Node IP and type stay empty and 0 unless sessionCounter is 2 and a node is selected.
            if (MainActivity.sessionCounter == 2) {
                Udoua point = HomePresenter.selectedPoint;
                if (point != null) {
                    vpnIp = point.getPointIp();
                    pointType = HomePresenter.selectedPoint.getPointType();
                }
            }
            // The field after the event id is the fixed value 2; this record does not use
            // buildReportPrefix, so it carries no device id, user type or version code.
            return Base64Helper.encode(DecryptNativeUtil.encodeAES("v0176|" + eventId + "|2|"
                    + System.currentTimeMillis() + "|" + context.getPackageName() + "|" + DeviceInfo.getOsVersion()
                    + "|" + DeviceInfo.getNetworkType(context) + "|" + vpnIp + "|" + detail + "|" + code + "|" + value
                    + "|" + extra + "|" + pointType));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 构建统计上报数据（时长、流量等）
     */
    public static String buildEncryptedStats(Context context, String eventId, int linkType, int vpnStatus,
                                             long connectTime, long disconnectTime,
                                             long downloadBytes, long uploadBytes,
                                             long sessionDownload, long sessionUpload) {
        try {
            // Type 1 prefix, so the node IP is included whenever a node is selected.
            String prefix = buildReportPrefix(context, 1);
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append(linkType);
            sb.append("|");
            sb.append(vpnStatus);
            sb.append("|");

            // Adds six more fields after link type and VPN status; the record ends without a
            // trailing pipe.
            String trafficInfo = formatTrafficStats(
                    connectTime, disconnectTime,
                    downloadBytes, uploadBytes,
                    sessionDownload, sessionUpload
            );
            sb.append(trafficInfo);

            // Same envelope as the other reports: version tag and event id ahead of the record,
            // then AES through the native helper, then Base64.
            String encrypted = DecryptNativeUtil.encodeAES("v0176|" + eventId + "|" + sb.toString());
            return Base64Helper.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建简单统计上报（不带详细流量数据）
     */
    public static String buildSimpleStats(Context context, String eventId, int linkType, int vpnStatus,
                                          long connectTime) {
        // Passing zero for the other five values makes their fields 0 and 0.0 in
        // formatTrafficStats.
        return buildEncryptedStats(context, eventId, linkType, vpnStatus,
                connectTime, 0L, 0L, 0L, 0L, 0L);
    }

    /**
     * 构建广告上报数据
     */
    public static String buildEncryptedAdReport(Context context, LoadRecord record, int reportType, String eventId) {
        try {
            // Type 0 prefix, so the node IP appears only when sessionCounter is 2.
            String prefix = buildReportPrefix(context, 0);
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            // A literal 0, then the placement index and the caller's report type; a null record
            // throws inside the try and yields null.
            sb.append("0|");
            sb.append(record.getPlace());
            sb.append("|");
            sb.append(reportType);

            String encrypted = DecryptNativeUtil.encodeAES("v0176|" + eventId + "|" + sb.toString());
            return Base64Helper.encode(encrypted);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 格式化流量统计数据
     */
    public static String formatTrafficStats(long connectTime, long disconnectTime,
                                            long downloadBytes, long uploadBytes,
                                            long sessionDownload, long sessionUpload) {
        int connectSec = 0;
        int disconnectSec = 0;
        float downloadMb = 0;
        float uploadMb = 0;
        float sessionDownloadMb = 0;
        float sessionUploadMb = 0;

        try {
            // Times are in milliseconds; integer division truncates before the floor, e.g. 2500
            // becomes 2.
            if (connectTime != 0L) {
                connectSec = (int) Math.floor((double) (connectTime / 1000L));
            }
            if (disconnectTime != 0L) {
                disconnectSec = (int) Math.floor((double) (disconnectTime / 1000L));
            }

            // Byte counts are multiplied by 8 and divided by 1000, e.g. 125000 gives 1000.0; the
            // session values divide by 1024 squared instead, e.g. 2097152 gives 2.0.
            downloadMb = (float) (downloadBytes * 8L / Math.pow(1000.0, 1.0));
            uploadMb = (float) (uploadBytes * 8L / Math.pow(1000.0, 1.0));
            sessionDownloadMb = (float) (sessionDownload / Math.pow(1024.0, 2.0));
            sessionUploadMb = (float) (sessionUpload / Math.pow(1024.0, 2.0));

            // Six pipe-separated values: the two times as whole seconds, the rest in float form
            // such as 1000.0.
            String result = connectSec + "|" + disconnectSec + "|" + downloadMb + "|" + uploadMb
                    + "|" + sessionDownloadMb + "|" + sessionUploadMb;
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 返回 values {1..6} 中满足 value - 1 == ordinal 的值，找不到时返回 1
     */
    public static int ordinalToValue(int ordinal) {
        // Equivalent to ordinal + 1 for ordinals 0 to 5, e.g. 3 gives 4; any other input, such as
        // -1 or 6, gives 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int value = values[i];
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    /**
     * 在分段目录中二分查找给定位置所在的分段下标
     */
    public static final int segment(SegmentedByteString byteString, int pos) {
        // Searches the directory for pos + 1, looking only at the first size entries, where size
        // is the number of segments.
        int[] directory = byteString.getDirectory$okio();
        int key = pos + 1;
        int size = byteString.getSegments$okio().length;
        int high = size - 1;
        int low = 0;
        while (true) {
            int index;
            if (low <= high) {
                // Addition binds before the unsigned shift, so this is (low + high) >>> 1, which
                // stays non-negative even if the sum overflows.
                index = low + high >>> 1;
                int midVal = directory[index];
                if (midVal < key) {
                    low = index + 1;
                    continue;
                }
                if (midVal > key) {
                    high = index - 1;
                    continue;
                }
            } else {
                // Not found: the insertion point low is encoded as -low - 1, which the return
                // turns back into low.
                index = -low - 1;
            }
            // Returns the exact match or the first entry larger than the key; e.g. with directory
            // 3, 7, 10, pos 3 searches for 4 and returns 1, while pos 2 finds 3 at index 0.
            return index < 0 ? ~index : index;
        }
    }

    /**
     * Inline PEM text is split into every certificate it contains; any other text is taken as a
     * file path and read as a single certificate.
     */
    public static Certificate[] parseCertificates(String certsText)
            throws FileNotFoundException, java.security.cert.CertificateException {
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        Vector certVector = new Vector();
        if (VpnProfile.isEmbedded(certsText)) {
            int beginIdx = certsText.indexOf("-----BEGIN CERTIFICATE-----");
            do {
                // Each pass hands generateCertificate the text from the current BEGIN marker to
                // the end, and the factory reads only the first certificate from that stream.
                int start = Math.max(0, beginIdx);
                String certPart = certsText.substring(start);
                certVector.add(certFactory.generateCertificate(new ByteArrayInputStream(certPart.getBytes())));
                // Searching from start + 1 skips the marker just read; the loop ends when no
                // further marker is found.
                beginIdx = certsText.indexOf("-----BEGIN CERTIFICATE-----", start + 1);
            } while (beginIdx > 0);
            return (Certificate[]) certVector.toArray(new Certificate[certVector.size()]);
        }
        Certificate[] certChain = new Certificate[1];
        // The file stream goes straight to the factory; a missing file throws
        // FileNotFoundException.
        certChain[0] = certFactory.generateCertificate(new FileInputStream(certsText));
        return certChain;
    }

    /**
     * 取第一个键值对生成只读的单元素 Map
     */
    public static final Map toSingletonMap(LinkedHashMap map) {
        // An empty map makes next throw NoSuchElementException; for a LinkedHashMap the entry used
        // is the first in insertion order.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(entry.getKey(), entry.getValue());
        return singleton;
    }

    /**
     * 按元素类型把元素追加到 builder，提供 transform 时使用其结果
     */
    public static final void appendElement(StringBuilder builder, Object element, Function1 transform)
            throws IOException {
        // transform takes priority over every type check; without it a null element is appended as
        // the text null, a Character as that single char, and any other object through
        // String.valueOf.
        if (transform != null) {
            ((Appendable) builder).append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            ((Appendable) builder).append((CharSequence) element);
        } else if (element instanceof Character) {
            ((Appendable) builder).append(((Character) element).charValue());
        } else {
            ((Appendable) builder).append((CharSequence) String.valueOf(element));
        }
    }

    public static final RealBufferedSink buffer(Sink sink) {
        return new RealBufferedSink(sink);
    }

    public static final RealBufferedSource buffer(Source source) {
        return new RealBufferedSource(source);
    }

    /**
     * Equal chars match at once; with ignoreCase both upper- and lower-case forms are compared,
     * which also catches characters whose case mappings are not symmetric; e.g. 'a' and 'A' match
     * at the upper-case step.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    public static final Source source(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    public static final Sink sink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static final Source source(InputStream stream) {
        // Okio's stream source uses a fresh Timeout, which has no deadline, so reads never time out.
        return Okio.source(stream);
    }

    /**
     * True only when the error has a cause and its own message, not the cause's, contains
     * getsockname failed.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        Throwable cause = e.getCause();
        boolean result = false;
        if (cause != null) {
            String message = e.getMessage();
            if (message != null && message.contains("getsockname failed")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 将字节序列转义为可打印文本，不可打印字节以三位八进制表示
     */
    public static String escapeBytes(zzjd bytes) {
        // Capacity equals the byte count, which is exact when nothing needs escaping; the builder
        // grows as escapes are added.
        StringBuilder builder = new StringBuilder(bytes.zzd());
        for (int i = 0; i < bytes.zzd(); i++) {
            byte value = bytes.zza(i);
            // Quote, apostrophe, backslash and control bytes 7 to 13 get two-character C-style
            // escapes.
            switch (value) {
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    // Printable ASCII 32 to 126 is copied as is; other bytes, including 127 and
                    // every negative byte, become a backslash and three octal digits.
                    if (value >= 32 && value <= 126) {
                        builder.append((char) value);
                        break;
                    }
                    builder.append('\\');
                    // The shifts read the signed byte's low eight bits in groups of 2, 3 and 3,
                    // e.g. byte -1 gives \377 and byte 0 gives \000.
                    builder.append((char) ((value >>> 6 & 3) + 48));
                    builder.append((char) ((value >>> 3 & 7) + 48));
                    builder.append((char) ((value & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * 读取 long 型系统属性：未设置时返回默认值，无法解析或超出范围时抛出异常
     */
    public static final long systemProp(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = null;
        try {
            // A SecurityException is treated like an unset property, so the default is returned.
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }
        if (value != null) {
            // Radix 10 is always valid, so this check never throws here.
            checkRadix(10);
            int length = value.length();
            Long parsed = null;
            parse:
            if (length != 0) {
                char firstChar = value.charAt(0);
                // Digits are accumulated as a negative number so Long.MIN_VALUE can be parsed; the
                // limit is -Long.MAX_VALUE for positive input and Long.MIN_VALUE for negative
                // input.
                long limit = -Long.MAX_VALUE;
                int start;
                boolean isNegative;
                if (firstChar < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        start = 1;
                        isNegative = true;
                    } else if (firstChar == '+') {
                        start = 1;
                        isNegative = false;
                    } else {
                        break parse;
                    }
                } else {
                    start = 0;
                    isNegative = false;
                }
                long result = 0L;
                // 初始值为 -Long.MAX_VALUE / 36，首次越界时再按实际下限重新计算
                long limitBeforeMul = -256204778801521550L;
                for (int i = start; i < length; i++) {
                    int digit = Character.digit((int) value.charAt(i), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    // A result already below the multiply limit would overflow when multiplied by
                    // 10; the limit is recomputed once from the actual sign, and a second breach
                    // fails.
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                            break parse;
                        }
                    }
                    long scaled = result * 10;
                    long digitValue = digit;
                    // Checks that subtracting the digit stays at or above the limit, e.g.
                    // 9223372036854775808 without a minus sign fails here on its last digit.
                    if (scaled < limit + digitValue) {
                        break parse;
                    }
                    result = scaled - digitValue;
                }
                // Negates back for positive input, e.g. "12" accumulates -12 and returns 12, while
                // "-12" keeps -12.
                parsed = isNegative ? result : -result;
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '"
                        + value + "'").toString());
            }
            defaultValue = parsed;
            // The range is inclusive at both ends; an out-of-range value throws rather than
            // falling back to the default.
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range "
                        + minValue + ".." + maxValue + ", but is '" + defaultValue + "'").toString());
            }
        }
        return defaultValue;
    }

    /**
     * int 版本：defaultsMask 第 3 位置位时下限取 1，第 4 位置位时上限取 Integer.MAX_VALUE
     */
    public static int systemPropWithDefaults(String propertyName, int defaultValue, int minValue, int maxValue,
                                             int defaultsMask) {
        // Bit value 4 replaces the lower bound and 8 the upper, e.g. mask 12 accepts 1 to
        // Integer.MAX_VALUE whatever minValue and maxValue are; since both bounds and the default
        // are ints, the cast back to int cannot truncate.
        return (int) systemProp(propertyName, defaultValue, (defaultsMask & 4) != 0 ? 1 : minValue,
                (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public static final void checkRadix(int radix) {
        // Accepts radix 2 through 36 inclusive.
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
    }

    /**
     * 根据预期元素数量计算 HashMap 初始容量
     */
    public static final int mapCapacity(int expectedSize) {
        // Negative sizes are returned unchanged; 0 to 2 add one, larger sizes are divided by the
        // 0.75 load factor plus one, e.g. 10 gives 14, and sizes from 2^30 up map to
        // Integer.MAX_VALUE.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    public static final boolean isWhitespace(char c) {
        // Union of both checks, so a no-break space, which only isSpaceChar accepts, also counts.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public void logVerbose(String msg) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
    }

    public void logDebug(String msg) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", msg, null);
        }
    }

    public void logInfo(String msg) {
        if (isLoggable(4)) {
            Log.i("FirebaseCrashlytics", msg, null);
        }
    }

    /**
     * Levels 2 to 5 are the Android Log constants for verbose, debug, info and warn, as used by
     * the methods above and below.
     */
    public boolean isLoggable(int level) {
        // Info and warning are always logged; verbose and debug only when the FirebaseCrashlytics
        // tag is enabled for that level.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logWarning(String msg, Exception e) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, e);
        }
    }

    @Override
    public Task then(Object obj) {
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public ExecutorService zza(int i) {
        // The argument is ignored; this always builds a one-thread pool from the default thread
        // factory, as zzb does with the given factory.
        return zzc(1, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public ExecutorService zzb(ThreadFactory threadFactory, int i) {
        return zzc(1, threadFactory, 1);
    }

    @Override
    public ExecutorService zzc(int corePoolSize, ThreadFactory factory, int unused) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize, corePoolSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue(), factory);
        // Lets even core threads end after 60 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot change its settings by
        // casting.
        return Executors.unconfigurableExecutorService(executor);
    }

    @Override
    public zzatv[] zza() {
        return new zzatv[]{new zzavi()};
    }

    /**
     * Any argument that is not a zzcli throws ClassCastException.
     */
    @Override
    public void zzb(Object obj) {
        ((zzcli) obj).destroy();
    }

    @Override
    public Iterator iterator(zzfpe splitter, CharSequence sequence) {
        return new SeparatorIterator(splitter, sequence);
    }

    /**
     * Throwables passed here are dropped without logging.
     */
    @Override
    public void zza(Throwable e) {}
}
