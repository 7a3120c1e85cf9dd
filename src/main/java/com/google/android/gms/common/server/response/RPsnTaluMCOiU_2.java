package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigInteger;

public final class RPsnTaluMCOiU_2 implements NedCyqIsqQPut_2
{
    @Override
    public final Object BNmrVkeMN(FastParser fastParser, BufferedReader bufferedReader)
		throws FastParser.ParseException, IOException {

		// Reads the digits into the buffer YrcUic, and n is the number of chars read. For example,
		// "123" gives n = 3, and n = 0 returns null instead of parsing an empty string.
		final int n = fastParser.yhmZuPwfeb(bufferedReader, fastParser.YrcUic);
        if (n == 0) {
            return null;
        }
        return new BigInteger(new String(fastParser.YrcUic, 0, n));
    }
}
