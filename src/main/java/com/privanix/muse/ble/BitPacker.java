/*
 * ORs the length with (type − 1) shifted to bit 7, yielding one header byte.
 */
package com.privanix.muse.ble;

public abstract class BitPacker {
    public static final byte packFlags(int dataLength, int dataType) {
        return (byte) (dataLength | ((dataType - 1) << 7));
    }
}
