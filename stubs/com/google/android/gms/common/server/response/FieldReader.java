// Stand-in for Play services base's FastParser field reader interface (not served).
package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;

public interface FieldReader {
    Object read(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException;
}
