package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigInteger;

public final class BigIntegerReader implements FieldReader
{
    @Override
    public final Object read(FastParser fastParser, BufferedReader bufferedReader)
		throws FastParser.ParseException, IOException {

		// Reads the digits into numberBuffer, and n is the number of chars read. For example,
		// "123" gives n = 3, and n = 0 returns null instead of parsing an empty string.
		final int n = fastParser.readNumber(bufferedReader, fastParser.numberBuffer);
        if (n == 0) {
            return null;
        }
        return new BigInteger(new String(fastParser.numberBuffer, 0, n));
    }
}
