/*
 * Enumerates results a firmware-update step can report: success, CRC, header, length or buffer
 * errors, unknown, MAX.
 */
package com.privanix.muse.amota;

public enum AmotaStatus {
    AMOTA_STATUS_SUCCESS,
    AMOTA_STATUS_CRC_ERROR,
    AMOTA_STATUS_INVALID_HEADER_INFO,
    AMOTA_STATUS_INVALID_PKT_LENGTH,
    AMOTA_STATUS_INSUFFICIENT_BUFFER,
    AMOTA_STATUS_UNKNOWN_ERROR,
    AMOTA_STATUS_MAX
}
