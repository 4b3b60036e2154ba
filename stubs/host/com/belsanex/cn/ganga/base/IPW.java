// Stand-in for the aggregator host's IPW: a byte sink (write, toByteArray).
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

public class IPW extends ByteArrayOutputStream {
}
