// Stand-in for the aggregator host's IBH: the host's config decoder is not part of this project.
package com.belsanex.cn.ganga.base;

public final class IBH {
    public static byte[] decodeXorVB1(byte[] data, int key) {
        throw new UnsupportedOperationException("no host decoder here");
    }
}
