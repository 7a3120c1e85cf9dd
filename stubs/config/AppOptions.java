// Stand-in for Firebase common's FirebaseOptions (not served): only the type DataCollectionConfig keeps.
package config;

public final class AppOptions {
}
