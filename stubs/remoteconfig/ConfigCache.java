// Stand-in for Firebase Remote Config's ConfigCacheClient (not served): the cached container task over its file.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class ConfigCache {
    public Task cachedTask;
    public final ConfigStorage storage;

    public ConfigCache(ConfigStorage storage) {
        this.storage = storage;
    }

    // Writes the container to the file and caches it; a failed write fails the task.
    public synchronized Task put(ConfigContainer container) {
        try {
            storage.write(container);
        } catch (IOException e) {
            TaskCompletionSource failed = new TaskCompletionSource();
            failed.trySetException(e);
            return failed.getTask();
        }
        cachedTask = Tasks.forResult(container);
        return cachedTask;
    }
}
