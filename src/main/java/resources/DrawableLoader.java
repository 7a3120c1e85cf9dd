/*
 * Resolves color state lists through a cache keyed by resources and theme, falls back to XML
 * inflation and then the framework, and hands drawable loading to AppCompat. A lookup first checks
 * the shared cache under its lock. On a miss it reads the resource value and inflates XML-backed
 * entries, caching each list it inflates. Plain colors and failed inflations go to the framework
 * path.
 */
package resources;

import rescompat.ColorStateListInflater;
import rescompat.ResourcesCompatCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

@SuppressLint("RestrictedAPI")
public final class DrawableLoader {

    public static ColorStateList loadColorStateList(Context context, int id) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();

        ColorStateList csl = null;
        // Entries are grouped by the resources and theme pair, and within a group they are keyed
        // by resource id.
        final ResourcesCompatCache.ResourcesKey key = new ResourcesCompatCache.ResourcesKey(resources, theme);
        synchronized (ResourcesCompatCache.cacheLock) {
            final SparseArray<ResourcesCompatCache.ColorStateListCacheEntry> entries = ResourcesCompatCache.colorStateListCache.get(key);
            if (entries != null && entries.size() > 0) {
                final ResourcesCompatCache.ColorStateListCacheEntry entry = entries.get(id);
                if (entry != null) {
                    // An entry is reused only if the configuration still matches and the stored
                    // theme hash equals the current theme's hash, with 0 standing for a null
                    // theme.
                    if ((entry.configuration.equals(resources.getConfiguration()))
                            && ((theme == null && entry.themeHashCode == 0)
                            || (theme != null && entry.themeHashCode == theme.hashCode()))) {
                        csl = entry.colorStateList;
                    } else {
                        // If the configuration or theme has been updated since the last lookup,
                        // remove the stale entry
                        entries.remove(id);
                    }
                }
            }
        }
        // The lock is released before inflating, so no thread holds the cache lock during XML
        // parsing.
        if (csl != null) {
            return csl;
        }

        // Each thread reuses its own TypedValue, so a call allocates nothing and threads never
        // share it.
        final ThreadLocal<TypedValue> currentTypedValue = ResourcesCompatCache.typedValueCache;
        TypedValue tv = currentTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            currentTypedValue.set(tv);
        }
        resources.getValue(id, tv, true);

        // A color int type means the id resolves to a single color rather than an XML selector, so
        // inflation is skipped and the framework builds the list.
        if (!((tv.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (tv.type <= TypedValue.TYPE_LAST_COLOR_INT))) {
            final XmlResourceParser parser = resources.getXml(id);
            try {
                csl = ColorStateListInflater.createFromXml(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        // Only lists inflated here are cached, so plain colors and failed inflations reach the
        // framework on every call.
        if (csl != null) {
            synchronized (ResourcesCompatCache.cacheLock) {
                SparseArray<ResourcesCompatCache.ColorStateListCacheEntry> entries;

                entries = ResourcesCompatCache.colorStateListCache.get(key);
                if (entries == null) {
                    entries = new SparseArray<ResourcesCompatCache.ColorStateListCacheEntry>();
                    ResourcesCompatCache.colorStateListCache.put(key, entries);
                }
                // The entry records the configuration and theme at insertion time, and the check
                // above compares them on later lookups.
                entries.append(id, new ResourcesCompatCache.ColorStateListCacheEntry(csl, key.resources.getConfiguration(), theme));
            }
            return csl;
        }

        return ResourcesCompatCache.FrameworkColors.getColorStateList(resources, id, theme);
    }

    public static Drawable loadDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
