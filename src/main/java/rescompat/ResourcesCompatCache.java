/*
 * Static state for a color-state-list cache: a lock object, a weak map from ResourcesKey to a
 * per-id SparseArray of entries, and a scratch TypedValue kept per thread. Each entry records the
 * Configuration and the theme hash it was built under, so a later lookup can tell whether these
 * still match. FrameworkColors is the direct platform lookup.
 */
package rescompat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * The ColorStateList cache that DrawableLoader.loadColorStateList keeps (as androidx core's
 * ResourcesCompat does): entries per (Resources, Theme) and resource id.
 */
public final class ResourcesCompatCache {

    public static final Object cacheLock = new Object();
    /**
     * WeakHashMap is not synchronized, so concurrent users need an outside lock such as cacheLock.
     * An entry disappears once its key is no longer strongly reachable.
     */
    public static final WeakHashMap<ResourcesKey, SparseArray<ColorStateListCacheEntry>> colorStateListCache = new WeakHashMap<>();
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static final class ResourcesKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public ResourcesKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        /**
         * resources is compared with equals, while theme goes through Objects.equals, so two null
         * themes match. hashCode uses the same two fields, which keeps equal keys in one bucket.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ResourcesKey && resources.equals(((ResourcesKey) o).resources)
                    && java.util.Objects.equals(theme, ((ResourcesKey) o).theme);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(resources, theme);
        }
    }

    public static final class ColorStateListCacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;
        public final int themeHashCode;

        /**
         * A null theme is recorded as hash 0.
         */
        public ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
            this.themeHashCode = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class FrameworkColors {
        /**
         * Resources.getColorStateList(int, Theme) exists from API 23 on, and it throws
         * Resources.NotFoundException for an unknown id.
         */
        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }
}
