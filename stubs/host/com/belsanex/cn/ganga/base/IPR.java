// Stand-in for the aggregator host's IPR: reads big-endian ints and length-prefixed UTF-8 strings.
package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class IPR {
    private final ByteBuffer buf;

    public IPR(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    public int readI32() {
        return buf.getInt();
    }

    /** lengthBytes: width of the length prefix (2 or 4). */
    public String readUTF8AsStringWithLength(int lengthBytes) {
        byte[] b = new byte[lengthBytes == 2 ? buf.getShort() & 0xffff : buf.getInt()];
        buf.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
