/*
 * Drives an AMOTA firmware update as a small state machine on the main looper. startUpdate reads
 * the file and start fixes the data window. Each packet is built whole by sendPacket and written
 * frame by frame through resume, and handleResponse moves to the next packet only when the watch
 * confirms the previous one. The firmware buffer, the offset/end window, the current packet with
 * its write position and the running flag are shared by all entry points, and every entry point
 * checks running, so calls that arrive after reset or completion are ignored.
 */
package com.privanix.muse.amota;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Sends a firmware file to the watch over AMOTA.
 *
 * Each AMOTA packet is: length (2 bytes, little endian, counting the data and the CRC), command
 * (AmotaCommand ordinal), data, CRC of the data (CrcUtil, 4 bytes, little endian). A packet is
 * written in frames of at most FRAME_SIZE bytes, one GATT write at a time: the next frame goes
 * out after onPacketWritten reports the previous write (posted as a ResumeTask). The watch answers
 * each packet with length (2), command (1) and status (AmotaStatus ordinal), which arrives in
 * handleResponse.
 *
 * Exchange: FW_HEADER with the first HEADER_SIZE bytes of the file, FW_DATA packets with the rest,
 * then FW_VERIFY and FW_RESET (both without data). Any status other than SUCCESS stops the update.
 * Progress goes to the ProgressListener as a percentage of the data sent; 100 is reported only
 * after the watch accepted the reset.
 */
public class OtaUpdater {
    static final String TAG = OtaUpdater.class.getSimpleName();

    static final int LENGTH_SIZE = 2;
    static final int COMMAND_SIZE = 1;
    static final int CRC_SIZE = 4;
    /** Bytes at the start of the firmware file that form the AMOTA firmware header. */
    static final int HEADER_SIZE = 48;
    /** Firmware bytes per FW_DATA packet when the caller gives none. */
    static final int PACKET_SIZE = 512;
    /** Bytes per GATT write; fits the smallest ATT MTU (23 bytes less the 3-byte write header). */
    static final int FRAME_SIZE = 20;
    /** Wait before trying a write again that the GATT layer refused (busy). */
    static final long RETRY_DELAY_MS = 50;
    /** Refused writes in a row after which the update is given up (about 5 s). */
    static final int MAX_RETRIES = 100;

    /**
     * All frame writes after a packet's first one, and all retries, run on the main thread, so
     * reset can cancel every pending one with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BLEServiceNew service;
    protected BluetoothGattCharacteristic characteristic;
    private ProgressListener listener;

    private byte[] firmware;
    /** Next firmware byte to send in a data packet. */
    private int offset;
    /** Firmware bytes up to which data packets are sent. */
    private int end;
    /**
     * Set by every successful start and not touched by reset.
     */
    private int packetSize = PACKET_SIZE;
    /** Length of the data in the FW_DATA packet being sent. */
    private int lastDataLength;

    /** The packet being written and the position of its next frame. */
    private byte[] packet;
    private int packetPosition;
    /**
     * True from a successful start until the watch accepts FW_RESET or reset runs; resume,
     * onPacketWritten and handleResponse do nothing while it is false.
     */
    private boolean running;
    /**
     * Refused writes in a row for the current frame; an accepted write sets it back to 0.
     */
    private int retries;

    /**
     * Starts an update of the file at filePath through the BLE service, writing to the given
     * characteristic. A running update is dropped first.
     */
    public void startUpdate(String filePath, BLEServiceNew service, BluetoothGattCharacteristic characteristic, ProgressListener listener) {
        // Cancels pending frame posts of an earlier update, so none of them can write into the new
        // packet.
        reset();
        this.service = service;
        this.listener = listener;
        byte[] file = readFile(filePath);
        // An unreadable file leaves the updater stopped; readFile has already logged the cause.
        if (file == null) {
            return;
        }
        // The zeros select the defaults: 512-byte packets over the whole file, starting at the
        // first data byte.
        start(file, characteristic, 0, 0, 0);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the header, then data from startOffset (data bytes the watch already has). chunkSize
     * is the data per packet and totalLength the data to send; 0 means the defaults (PACKET_SIZE,
     * the whole file).
     */
    protected void start(byte[] file, BluetoothGattCharacteristic characteristic, int startOffset, int chunkSize, int totalLength) {
        if (characteristic == null) {
            Log.e(TAG, "no OTA characteristic, update not started");
            return;
        }
        // The file must hold the header plus at least one data byte, so a file of 48 bytes or
        // fewer is refused.
        if (file.length <= HEADER_SIZE) {
            Log.e(TAG, "firmware file too short: " + file.length + " bytes");
            return;
        }
        this.characteristic = characteristic;
        this.firmware = file;
        this.packetSize = chunkSize > 0 ? chunkSize : PACKET_SIZE;
        int dataLength = file.length - HEADER_SIZE;
        // Example: a 1000-byte file has 952 data bytes; totalLength 0 or 952 and above gives end
        // 1000, and totalLength 300 gives end 348.
        this.end = HEADER_SIZE + (totalLength > 0 && totalLength < dataLength ? totalLength : dataLength);
        // startOffset is clamped to the window: with 952 data bytes, 2000 gives offset 1000 (=
        // end), so verify follows the header at once, and -5 gives offset 48.
        this.offset = HEADER_SIZE + Math.max(0, Math.min(startOffset, end - HEADER_SIZE));
        this.running = true;
        Log.i(TAG, "start: " + (end - HEADER_SIZE) + " data bytes from " + (offset - HEADER_SIZE));
        // Reports the resume point before anything is sent; startOffset 476 of 952 reports 50.
        reportProgress(progressOf(offset));
        // Only the header goes out here; data packets start when the watch confirms it in
        // handleResponse.
        sendPacket(AmotaCommand.AMOTA_CMD_FW_HEADER, file, 0, HEADER_SIZE);
    }

    /**
     * The last frame reached the watch. The next frame of the packet is written from the main
     * looper, outside the GATT callback; after the last frame the watch's answer is awaited.
     */
    public void onPacketWritten() {
        // Nothing is posted after the last frame, so only the watch's answer starts the next
        // packet.
        if (running && packet != null && packetPosition < packet.length) {
            handler.post(new ResumeTask(this));
        }
    }

    /**
     * Writes the next frame of the current packet.
     */
    public void resume() {
        if (!running || packet == null || packetPosition >= packet.length) {
            return;
        }
        // A 519-byte packet goes out as 25 frames of 20 bytes and one of 19.
        int length = Math.min(FRAME_SIZE, packet.length - packetPosition);
        byte[] frame = Arrays.copyOfRange(packet, packetPosition, packetPosition + length);
        if (writeFrame(frame)) {
            // The position moves only when the write was started, so a refused frame is sent again
            // unchanged.
            packetPosition += length;
            retries = 0;
        } else if (++retries > MAX_RETRIES) {
            Log.e(TAG, "writes keep failing, update stopped");
            reset();
        } else {
            handler.postDelayed(new ResumeTask(this), RETRY_DELAY_MS);
        }
    }

    /**
     * Answer of the watch to a whole packet: length (2), command, status.
     */
    public void handleResponse(byte[] data) {
        if (!running || data == null || data.length < LENGTH_SIZE + COMMAND_SIZE + 1) {
            return;
        }
        // The two length bytes of the answer are not read.
        int command = data[LENGTH_SIZE] & 0xFF;
        int status = data[LENGTH_SIZE + COMMAND_SIZE] & 0xFF;
        if (status != AmotaStatus.AMOTA_STATUS_SUCCESS.ordinal()) {
            Log.e(TAG, "command " + nameOf(command) + " failed: "
                    + (status < AmotaStatus.values().length ? AmotaStatus.values()[status].name() : String.valueOf(status)));
            reset();
            return;
        }
        if (command == AmotaCommand.AMOTA_CMD_FW_HEADER.ordinal()) {
            sendNextData();
        } else if (command == AmotaCommand.AMOTA_CMD_FW_DATA.ordinal()) {
            // offset advances only once the watch accepts the packet. With a 1000-byte file, the
            // first 512-byte packet gives offset 560 and progress 512*100/952 = 53.
            offset += lastDataLength;
            reportProgress(progressOf(offset));
            sendNextData();
        } else if (command == AmotaCommand.AMOTA_CMD_FW_VERIFY.ordinal()) {
            Log.i(TAG, "firmware verified, resetting the watch");
            sendPacket(AmotaCommand.AMOTA_CMD_FW_RESET, null, 0, 0);
        } else if (command == AmotaCommand.AMOTA_CMD_FW_RESET.ordinal()) {
            Log.i(TAG, "update done");
            // The firmware stays in memory until reset.
            running = false;
            packet = null;
            reportProgress(100);
        } else {
            // No state changes, so the exchange keeps waiting for a matching answer.
            Log.w(TAG, "unexpected answer " + formatResponse(data));
        }
    }

    /**
     * Hex text of the bytes for logs, for example "04 00 02 00".
     */
    public String formatResponse(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    /**
     * Stops the update and forgets its state, for example when the link drops.
     */
    public void reset() {
        // Removes queued and delayed ResumeTasks, retries included.
        handler.removeCallbacksAndMessages(null);
        running = false;
        packet = null;
        packetPosition = 0;
        firmware = null;
        offset = 0;
        end = 0;
        lastDataLength = 0;
        retries = 0;
    }

    /**
     * Writes one frame; false when the write could not be started.
     */
    protected boolean writeFrame(byte[] frame) {
        // A missing service counts as a refused write, so resume retries it and gives up after
        // MAX_RETRIES.
        return service != null && service.writeCharacteristicRaw(characteristic, frame);
    }

    protected static byte[] readFile(String filePath) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4096-byte chunks until read returns -1 at the end of the file.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "cannot read firmware file " + filePath + ": " + e.getMessage());
            return null;
        }
    }

    private void sendNextData() {
        if (offset < end) {
            // The last packet takes what is left: 952 data bytes at 512 per packet go out as 512,
            // then 440.
            lastDataLength = Math.min(packetSize, end - offset);
            sendPacket(AmotaCommand.AMOTA_CMD_FW_DATA, firmware, offset, lastDataLength);
        } else {
            Log.i(TAG, "all data sent, verifying");
            sendPacket(AmotaCommand.AMOTA_CMD_FW_VERIFY, null, 0, 0);
        }
    }

    private void sendPacket(AmotaCommand command, byte[] source, int from, int length) {
        // The CRC covers only the data; VERIFY and RESET, which carry none, send four zero bytes.
        int crc = length > 0 ? CrcUtil.computeCrc(Arrays.copyOfRange(source, from, from + length)) : 0;
        int packetLength = length + CRC_SIZE;
        byte[] bytes = new byte[LENGTH_SIZE + COMMAND_SIZE + packetLength];
        // Little endian: a 512-byte data packet has length 516, written as 0x04 then 0x02; VERIFY
        // has length 4, giving a 7-byte packet sent in one frame.
        bytes[0] = (byte) packetLength;
        bytes[1] = (byte) (packetLength >> 8);
        bytes[2] = (byte) command.ordinal();
        if (length > 0) {
            System.arraycopy(source, from, bytes, LENGTH_SIZE + COMMAND_SIZE, length);
        }
        int crcIndex = LENGTH_SIZE + COMMAND_SIZE + length;
        bytes[crcIndex] = (byte) crc;
        bytes[crcIndex + 1] = (byte) (crc >> 8);
        bytes[crcIndex + 2] = (byte) (crc >> 16);
        bytes[crcIndex + 3] = (byte) (crc >> 24);
        // Replaces any unfinished packet and starts writing it from its first byte.
        packet = bytes;
        packetPosition = 0;
        resume();
    }

    /**
     * Share of the window already sent; multiplying as long keeps large positions from overflowing
     * int.
     */
    private int progressOf(int position) {
        int total = end - HEADER_SIZE;
        // After reset end is 0, so the total is negative and 0 is returned instead of dividing.
        if (total <= 0) {
            return 0;
        }
        // 100 is left for the end of the whole exchange.
        return Math.min(99, (int) ((position - HEADER_SIZE) * 100L / total));
    }

    private void reportProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    private static String nameOf(int command) {
        // Command numbers outside AmotaCommand are logged as numbers.
        return command < AmotaCommand.values().length ? AmotaCommand.values()[command].name() : String.valueOf(command);
    }
}
