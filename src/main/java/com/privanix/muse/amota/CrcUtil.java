/*
 * Computes a 32-bit CRC over a byte array, processing each byte most-significant bit first.
 */
package com.privanix.muse.amota;

public abstract class CrcUtil {
  public static final int computeCrc(byte[] b) {
    int crc = 0;

    for (byte value : b) {
      // The register starts at zero and no final inversion is applied, so an empty array returns
      // 0.
      crc ^= value << 24;

      // One MSB-first shift per bit with the CRC-32C polynomial
      for (int bit = 0; bit <= 7; ++bit) {
        int next;
        if ((0x80000000 & crc) != 0) {
          next = crc << 1 ^ 0x1edc6f41;
        } else {
          next = crc << 1;
        }

        crc = next & ~0;
      }
    }

    return crc;
  }
}
