/*
 * Turns a confirmed time into a four-byte command for MyDeviceActivity.writeWatchCommand, with
 * last byte 1 for kind "time" and 4 for "reminder"; any other kind sends nothing.
 */
package com.privanix.muse.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.privanix.muse.MyDeviceActivity;

class DeviceTimeListener implements TimePickerDialog.OnTimeSetListener {

    final DateTimePicker owner;
    final String kind;

    DeviceTimeListener(DateTimePicker owner, String kind)
    {
        this.owner = owner;
        this.kind = kind;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if(kind.equals("time")) {
            // Formatting as hex then parsing as hex returns the same number, so 9:45 gives {9, 45,
            // 0, 1}; hours and minutes stay below 128, within byte range.
            byte[] command = {
                    Byte.parseByte(Integer.toHexString(hourOfDay), 16),
                    Byte.parseByte(Integer.toHexString(minute), 16),
                    (byte) 0,
                    (byte) 1
            };
            ((MyDeviceActivity) owner.activity).writeWatchCommand(command);
        } else if(kind.equals("reminder")) {
            byte[] command = {
                    Byte.parseByte(Integer.toHexString(hourOfDay), 16),
                    Byte.parseByte(Integer.toHexString(minute), 16),
                    (byte) 0,
                    (byte) 4
            };
            ((MyDeviceActivity) owner.activity).writeWatchCommand(command);
        }
    }

}
