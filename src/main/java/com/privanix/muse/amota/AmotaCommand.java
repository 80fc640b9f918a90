/*
 * Enumerates firmware-update commands: header, data, verify and reset, between UNKNOWN and MAX.
 */
package com.privanix.muse.amota;

public enum AmotaCommand {
    AMOTA_CMD_UNKNOWN,
    AMOTA_CMD_FW_HEADER,
    AMOTA_CMD_FW_DATA,
    AMOTA_CMD_FW_VERIFY,
    AMOTA_CMD_FW_RESET,
    AMOTA_CMD_MAX
}
