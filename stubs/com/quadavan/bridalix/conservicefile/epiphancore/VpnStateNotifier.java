// Stand-in for the vendored OpenVPN client's status hub (ics-openvpn VpnStatus): keeps the state and
// byte-count listeners, replays the last values to a newly added listener and passes on updates.
package com.quadavan.bridalix.conservicefile.epiphancore;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStateNotifier {

    public interface StateListener {
        void updateState(String state, String logMessage, int localizedResId, EpiphanConStatus level, Intent intent);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static volatile String lastState = "NOPROCESS";
    private static volatile String lastMessage = "";
    private static volatile EpiphanConStatus lastLevel = EpiphanConStatus.LEVEL_NOTCONNECTED;
    private static volatile long[] lastBytes = new long[4];

    public static void addStateListener(StateListener listener) {
        if (stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
        listener.updateState(lastState, lastMessage, 0, lastLevel, null);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        if (byteCountListeners.contains(listener)) {
            return;
        }
        byteCountListeners.add(listener);
        long[] b = lastBytes;
        listener.updateByteCount(b[0], b[1], b[2], b[3]);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    static void updateStateString(String state, String message, EpiphanConStatus level) {
        lastState = state;
        lastMessage = message;
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            // Every listener gets 0 as the resource id and null as the intent, whereas
            // ics-openvpn's VpnStatus passes the state's localized string id and, for some states,
            // an intent.
            listener.updateState(state, message, 0, level, null);
        }
    }

    /** Takes cumulative totals; the listeners also get the change since the last report. */
    static void updateByteCount(long in, long out) {
        long[] b = {in, out, Math.max(0, in - lastBytes[0]), Math.max(0, out - lastBytes[1])};
        lastBytes = b;
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(b[0], b[1], b[2], b[3]);
        }
    }
}
