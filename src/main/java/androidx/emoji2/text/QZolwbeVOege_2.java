package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.quadavan.bridalix.pojo.DataPojo;
import fonts.FontFileReader;
import fonts.TypefaceLoader;
import home.RefreshCountdown;
import provider.LocationWebViewClient;
import resources.DrawableLoader;
import tracing.Traces;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Runs one of several deferred tasks; YrcUic selects the task, yhmZuPwfeb_4 is its target.
public final class QZolwbeVOege_2 implements Runnable {
    public final int YrcUic;
    public final Object yhmZuPwfeb_4;

    public QZolwbeVOege_2(Object target, int taskId) {
        this.YrcUic = taskId;
        this.yhmZuPwfeb_4 = target;
    }

    @Override
    public final void run() {
        // The default branch handles every task id other than 0, 1 and 2, including negative ids,
        // so a new id must get its own case.
        switch (YrcUic) {
            default:
                RefreshCountdown refreshCountdown = (RefreshCountdown) this.yhmZuPwfeb_4;
                Drawable drawable = DrawableLoader.loadDrawable(refreshCountdown.session.context, R.drawable.order_item_bg);
                refreshCountdown.session.holder.view.setBackground(drawable);
                return;
            case 1:
                final Activity7 activity7 = (Activity7) this.yhmZuPwfeb_4;
                int defaultFlag = Activity7.DEFAULT_FLAG;
                // Failures are only printed, so a refresh error never reaches the thread running
                // this task.
                try {
                    activity7.serverAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                ProxyAppsActivity activity = (ProxyAppsActivity) this.yhmZuPwfeb_4;
                int defaultMode = ProxyAppsActivity.DEFAULT_MODE;
                try {
                    ArrayList<DataPojo> cachePojo = App.instance.configStore.pojoList;
                    // An empty cache means the package list is built again; an empty query result
                    // stores an empty list, so the next run queries again.
                    if (cachePojo.isEmpty()) {
                        try {
                            String[] permissions;
                            // From API 30 the query also names QUERY_ALL_PACKAGES. Below it, only
                            // INTERNET is passed.
                            if (Build.VERSION.SDK_INT >= 30) {
                                permissions = new String[] {
                                        android.Manifest.permission.INTERNET, android.Manifest.permission.QUERY_ALL_PACKAGES
                                };
                            } else {
                                permissions = new String[] {
                                    android.Manifest.permission.INTERNET };
                            }
                            List<PackageInfo> packageInfoList = activity.context.getPackageManager()
                                    .getPackagesHoldingPermissions(permissions, 0);
                            ArrayList<DataPojo> resolvedPkg2 = new ArrayList<>();
                            HashSet<String> packages = new HashSet<String>();
                            for (PackageInfo packageInfo: packageInfoList) {
                                // A failure on one package is caught here, so it skips only that
                                // package and not the whole list.
                                try {
                                    // Skips packages with no version name, this app itself, Play
                                    // services and the Play Store.
                                    if (!TextUtils.isEmpty(packageInfo.versionName)
                                            && !packageInfo.packageName.equals(activity.context.getPackageName())
                                            && !packageInfo.packageName.equals("com.google.android.gms")
                                            && !packageInfo.packageName.equals("com.android.vending")) {
                                        packages.add(packageInfo.packageName);
                                        DataPojo pojo = new DataPojo();
                                        pojo.setPojoPkg(packageInfo.packageName);
                                        pojo.setPojoImage(packageInfo.applicationInfo.loadIcon(activity.context.getPackageManager()));
                                        pojo.setPojoName(packageInfo.applicationInfo.loadLabel(activity.context.getPackageManager())
                                                .toString());
                                        resolvedPkg2.add(pojo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The cache, the name set and the shown list are all replaced
                            // together, only after the whole loop finishes.
                            App.instance.configStore.pojoList = resolvedPkg2;
                            App.instance.configStore.packageNames = packages;
                            activity.displayedPojos = resolvedPkg2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This is the cached list object itself, so the state changes below also
                        // apply to the cached items.
                        activity.displayedPojos = cachePojo;
                    }
                    // States are only ever set to 1 here. Items not selected keep whatever state
                    // they already had.
                    if (activity.selectAll) {
                        for (DataPojo pojoList : activity.displayedPojos) {
                            pojoList.setPojoState(1);
                        }
                    } else {
                        Set<String> selectedApps = activity.prefs.getStringSet("selects_apps", new HashSet<String>());
                        if (selectedApps.size() > 0) {
                            for (DataPojo pojoList : activity.displayedPojos) {
                                if (selectedApps.contains(pojoList.getPojoPkg())) {
                                    pojoList.setPojoState(1);
                                }
                            }
                        }
                    }
                    // Runs even when the package query failed, as long as nothing above it threw.
                    activity.refreshListOnUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                case 0:
                RzqXxC_2.QrePCHatPNYgOB_2 request = (RzqXxC_2.QrePCHatPNYgOB_2) this.yhmZuPwfeb_4;
                // The callback is checked under the shared lock. If it was already cleared, the
                // fetch is skipped entirely.
                synchronized (request.yhmZuPwfeb) {
                    if (request.inVJjMzZ == null) {
                        return;
                    }
                }
                try {
                    LocationWebViewClient result = request.yhmZuPwfeb();
                    int resultCode = result.statusCode;
                    if (resultCode == 2) {
                        synchronized (request.yhmZuPwfeb) {
                        }
                    }
                    // Any status other than 0 becomes an exception, which the catch below reports
                    // through the callback.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    kYoVBwpOPUispcv_2 repoCompat;
                    try {
                        int traceCookie = Traces.cookie;
                        Traces.Tracer.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        RzqXxC_2.BNmrVkeMN_2 typefaceBuilder = request.YrcUic;
                        Context context = request.BNmrVkeMN;
                        // Throws NullPointerException if the builder is null, which the catch
                        // turns into a failure callback.
                        typefaceBuilder.getClass();
                        LocationWebViewClient[] fonts = { result };
                        TypefaceLoader typefaceLoader = TypefaceLoader.instance;
                        final Typeface typeface = typefaceLoader.createTypeface(context, fonts, 0);
                        MappedByteBuffer byteBuffer = FontFileReader.mapFile(request.BNmrVkeMN, result.uri);
                        // Both the typeface and the mapped font file are needed. If either is
                        // null, the load fails.
                        if (byteBuffer != null && typeface != null) {
                            try {
                                Traces.Tracer.begin("EmojiCompat.MetadataRepo.create");
                                repoCompat = new kYoVBwpOPUispcv_2(typeface, OBkmXU_2.BNmrVkeMN(byteBuffer));
                            } finally {
                                int traceCookie3 = Traces.cookie;
                                Traces.Tracer.end();
                            }
                        } else {
                            throw new RuntimeException("Unable to open file.");
                        }
                    } finally {
                        int traceCookie4 = Traces.cookie;
                        Traces.Tracer.end();
                    }
                    synchronized (request.yhmZuPwfeb) {
                        bSDulK_2.inVJjMzZ_2 callback = request.inVJjMzZ;
                        if (callback != null) {
                            callback.QrePCHatPNYgOB(repoCompat);
                        }
                    }
                    request.QrePCHatPNYgOB();
                } catch (Throwable e) {
                    synchronized (request.yhmZuPwfeb) {
                        bSDulK_2.inVJjMzZ_2 callback2 = request.inVJjMzZ;
                        if (callback2 != null) {
                            callback2.BNmrVkeMN(e);
                        }
                    }
                    // On every path that gets past the early return, this is called exactly once.
                    request.QrePCHatPNYgOB();
                }
            break;
        }
    }
}
