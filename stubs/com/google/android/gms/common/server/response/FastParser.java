// Stand-in for Play services base's FastParser (not served): the number-token reader its field readers use.
package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;

public class FastParser {
    public final char[] numberBuffer = new char[1024];

    // Reads the chars of one number into buffer and returns how many were read; the char after it stays unread.
    public int readNumber(BufferedReader reader, char[] buffer) throws ParseException, IOException {
        int n = 0;
        while (true) {
            reader.mark(1);
            int c = reader.read();
            if (c == -1 || !(Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == 'e' || c == 'E')) {
                if (c != -1) reader.reset();
                return n;
            }
            if (n == buffer.length) throw new ParseException("Absurdly long value");
            buffer[n++] = (char) c;
        }
    }

    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }
}
