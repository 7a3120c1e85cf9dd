// Stand-in for Firebase A/B Testing's FirebaseABTesting (not served): takes the experiments of an activated config.
package abt;

import java.util.List;
import java.util.Map;

public interface ExperimentListener {
    void onExperimentsLoaded(List<Map<String, String>> experiments) throws AbtException;
}
