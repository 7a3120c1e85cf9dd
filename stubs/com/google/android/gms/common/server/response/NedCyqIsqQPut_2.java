// Stand-in for Play services base's FastParser field reader interface (obfuscated NedCyqIsqQPut_2; not served).
package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;

public interface NedCyqIsqQPut_2 {
    Object BNmrVkeMN(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException;
}
