/*
 * Runs one of four jobs chosen by kind against the object held in target, casting target to the
 * type that job needs, so each kind must be paired with the matching target type or the cast
 * throws ClassCastException. Kind 1 refreshes a server list adapter. Kind 2 builds or reuses the
 * shared cached list of installed apps, marks selected entries and hands the list to the
 * proxy-apps screen. Kind 0 fetches a font, builds emoji metadata from it and reports the outcome
 * to the loader's callback under the loader's lock. Every other kind sets a background drawable on
 * a refresh button.
 */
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
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import app.home.RefreshCountdown;
import androidx.core.provider.FontsContractCompat;
import resources.DrawableLoader;
import androidx.core.os.TraceCompat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Runs one of several deferred tasks; kind selects the task, target is the object it works on.
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target first and kind second, the reverse of the field order.
     */
    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Catches every kind other than 0, 1 and 2, negative values included.
            default:
                RefreshCountdown refreshCountdown = (RefreshCountdown) this.target;
                Drawable drawable = DrawableLoader.loadDrawable(refreshCountdown.session.context, R.drawable.order_item_bg);
                refreshCountdown.session.binding.refreshButton.setBackground(drawable);
                return;
            case 1:
                final Activity7 activity7 = (Activity7) this.target;
                try {
                    // A failure here is only printed, so the run still ends normally.
                    activity7.serverAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                ProxyAppsActivity activity = (ProxyAppsActivity) this.target;
                try {
                    // This is the shared list held by configStore, not a copy; an empty list means
                    // it has not been built yet or a previous build found nothing.
                    ArrayList<DataPojo> cachePojo = App.instance.configStore.dataList;
                    if (cachePojo.isEmpty()) {
                        try {
                            String[] permissions;
                            // On API 30 and above, QUERY_ALL_PACKAGES is added, and packages
                            // requesting either permission are returned.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                permissions = new String[] {
                                        android.Manifest.permission.INTERNET, android.Manifest.permission.QUERY_ALL_PACKAGES
                                };
                            } else {
                                permissions = new String[] {
                                    android.Manifest.permission.INTERNET };
                            }
                            List<PackageInfo> packageInfoList = activity.context.getPackageManager()
                                    .getPackagesHoldingPermissions(permissions, 0);
                            ArrayList<DataPojo> resolvedPkgs = new ArrayList<>();
                            HashSet<String> packages = new HashSet<String>();
                            for (PackageInfo packageInfo: packageInfoList) {
                                // Each package has its own try block, so a package whose icon or
                                // label fails to load is skipped and the rest are still listed.
                                try {
                                    // Skips packages without a version name, this app itself and
                                    // two fixed package names.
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
                                        resolvedPkgs.add(pojo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Replaces the shared cache, so the next run takes the cached branch
                            // unless no package passed the filters, in which case the list is
                            // empty and is rebuilt.
                            App.instance.configStore.dataList = resolvedPkgs;
                            App.instance.configStore.packageNames = packages;
                            // Points at the new list so the state marking below changes the cached
                            // items.
                            cachePojo = resolvedPkgs;
                        } catch (Exception e) {
                            // If the query fails, cachePojo is still the empty cached list, so
                            // marking does nothing and the screen receives an empty list.
                            e.printStackTrace();
                        }
                    } else {
                        // This is the cached list object itself, so the state changes below also
                        // apply to the cached items.
                        // the list is handed to the screen on the main thread below
                    }
                    // With selectAll, every entry gets state 1; otherwise only entries saved under
                    // "selects_apps" do, and unmatched entries keep their earlier state. For
                    // example, a saved set {a, b} and entries a and c give a state 1 and leave c
                    // unchanged.
                    if (activity.selectAll) {
                        for (DataPojo pojoList : cachePojo) {
                            pojoList.setPojoState(1);
                        }
                    } else {
                        // A missing key yields the empty default, so the size check skips the
                        // loop.
                        Set<String> selectedApps = activity.prefs.getStringSet("selects_apps", new HashSet<String>());
                        if (selectedApps.size() > 0) {
                            for (DataPojo pojoList : cachePojo) {
                                if (selectedApps.contains(pojoList.getPojoPkg())) {
                                    pojoList.setPojoState(1);
                                }
                            }
                        }
                    }
                    // The lambda needs an effectively final variable, and cachePojo is reassigned
                    // above, so it is copied here.
                    final ArrayList<DataPojo> shown = cachePojo;
                    // The field is written on the main thread, while refreshListOnUi is called
                    // from this thread.
                    activity.runOnUiThread(() -> activity.displayedPojos = shown);
                    activity.refreshListOnUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                case 0:
                FontRequestMetadataLoader request = (FontRequestMetadataLoader) this.target;
                // With no callback registered, it returns without fetching anything.
                synchronized (request.lock) {
                    if (request.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo result = request.retrieveFontInfo();
                    int resultCode = result.getResultCode();
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (request.lock) {
                        }
                    }
                    // Any code other than OK throws, and the catch below reports it through
                    // onFailed.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo repoCompat;
                    try {
                        // Both trace sections end in finally blocks, so they stay balanced when
                        // the typeface or mmap step throws.
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestEmojiCompatConfig.FontProviderHelper typefaceBuilder = request.fontProviderHelper;
                        Context context = request.context;
                        typefaceBuilder.getClass();
                        FontsContractCompat.FontInfo[] fonts = { result };
                        // Builds a typeface from the single fetched font with style 0, the normal
                        // style.
                        final Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                        // Maps the font file at the result's URI into memory; MetadataRepo.create
                        // needs both this buffer and the typeface.
                        ByteBuffer byteBuffer = TypefaceCompatUtil.mmap(request.context, null, result.getUri());
                        if (byteBuffer != null && typeface != null) {
                            try {
                                TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                                repoCompat = MetadataRepo.create(typeface, byteBuffer);
                            } finally {
                                TraceCompat.endSection();
                            }
                        } else {
                            throw new RuntimeException("Unable to open file.");
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                    // The callback is read again under the lock because it can change after the
                    // check at the start.
                    synchronized (request.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = request.callback;
                        if (callback != null) {
                            callback.onLoaded(repoCompat);
                        }
                    }
                    // If onLoaded throws, this is skipped and the catch calls onFailed and then
                    // cleanUp.
                    request.cleanUp();
                } catch (Throwable e) {
                    synchronized (request.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = request.callback;
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                    request.cleanUp();
                }
            break;
        }
    }
}
