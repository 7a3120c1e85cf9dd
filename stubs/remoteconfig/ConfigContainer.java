// Stand-in for Firebase Remote Config's ConfigContainer (not served): fetched values, their fetch time and the
// A/B experiments that came with them.
package remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

public final class ConfigContainer {
    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray experiments;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray experiments) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.experiments = experiments;
    }
}
