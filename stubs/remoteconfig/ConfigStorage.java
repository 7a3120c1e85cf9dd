// Stand-in for Firebase Remote Config's ConfigStorageClient (not served): one config file in app storage.
package remoteconfig;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ConfigStorage {
    public final Context context;
    public final String fileName;

    public ConfigStorage(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public synchronized void write(ConfigContainer container) throws IOException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // Only configs are written here, unlike Remote Config, which also writes fetch time
            // and experiments.
            out.write(container.configs.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
