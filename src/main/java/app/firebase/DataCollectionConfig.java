/*
 * Decides whether data collection starts enabled for a named app instance. A boolean saved in that
 * instance's private preferences file is used first, then an application meta-data entry, and true
 * otherwise. The constructor stores the result once in the mutable dataCollectionEnabled field.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import config.AppOptions;
import contextutil.ContextUtils.ContextResolver;

public final class DataCollectionConfig {
   public final AppOptions options;
   public boolean dataCollectionEnabled;

   public DataCollectionConfig(Context context, String name, AppOptions options) {
      // The context is resolved before any preference or package lookup, so both lookups use the
      // resolved context.
      context = ContextResolver.resolve(context);
      // The file name includes the instance name, so each name keeps its own stored setting.
      SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
      this.options = options;
      // a stored preference wins over the manifest meta-data
      boolean enabled = true;
      if (preferences.contains("firebase_data_collection_default_enabled")) {
         enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
      } else {
         try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
               // 128 is the GET_META_DATA flag; without it metaData is null and the manifest value
               // is never read.
               ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 128);
               if (info != null && info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled")) {
                  enabled = info.metaData.getBoolean("firebase_data_collection_default_enabled");
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            // keep the default
         }
      }

      this.dataCollectionEnabled = enabled;
   }
}
