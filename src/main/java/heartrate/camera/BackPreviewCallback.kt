/*
 * The monitor is both the sink and a helper. It receives the torch state and each reading, and it
 * converts the boxed sample and beat lists to primitive arrays; a null from that conversion ends
 * the frame early. The three lists and pulseType carry over between frames and are cleared
 * whenever the finger is lifted.
 */
package heartrate.camera

import android.hardware.Camera
import android.os.SystemClock

/**
 * Turns preview frames of a fingertip held on the camera into heart-rate readings.
 *
 * Each frame's red-channel average is kept for [WINDOW_MS]. A frame whose red average falls below
 * the window mean (blood has just come into the fingertip) after one above it starts a beat, and
 * each beat publishes a [Bpm] counted from the beats of the window. Finger contact is reported to
 * the monitor on every frame; without a finger the samples and beats are dropped.
 */
open class BackPreviewCallback(private val monitor: CameraHeartRateMonitor) : Camera.PreviewCallback {

    companion object {
        /** Samples and beats older than this are dropped: 10 s. */
        const val WINDOW_MS = 10 * 1000L
        /** Beats closer than this are noise: 300 ms, i.e. more than 200 bpm. */
        const val MIN_BEAT_INTERVAL_MS = 300L
        /** Frames needed before the window mean is trusted. */
        const val MIN_SAMPLES = 10
    }

    private val samples = ArrayList<Double>()
    private val sampleTimes = ArrayList<Long>()
    private val beatTimes = ArrayList<Long>()
    /**
     * The previous frame's state. A beat needs a change from OFF to ON, so one long dip counts
     * only once.
     */
    private var pulseType = PulseType.OFF

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || camera == null) {
            return
        }
        val size = try {
            camera.parameters.previewSize
        } catch (exception: RuntimeException) {
            // The camera was released while this frame was on its way.
            return
        }
        val redAverage = redAverage(data, size.width, size.height)
        val fingerDetected = isFingerOn(redAverage)
        monitor.setTorchState(fingerDetected)
        if (!fingerDetected) {
            samples.clear()
            sampleTimes.clear()
            beatTimes.clear()
            pulseType = PulseType.OFF
            return
        }

        val now = SystemClock.elapsedRealtime()
        samples.add(redAverage)
        sampleTimes.add(now)
        // Samples are appended in time order, so dropping from the front keeps exactly the last 10
        // s, and the newest sample is never dropped.
        while (now - sampleTimes[0] > WINDOW_MS) {
            samples.removeAt(0)
            sampleTimes.removeAt(0)
        }
        if (samples.size < MIN_SAMPLES) {
            return
        }

        // The current frame is compared with the mean of the window, itself included, so the
        // threshold follows slow changes in brightness.
        val window = monitor.toPrimitiveDoubles(samples.toTypedArray()) ?: return
        val newType = if (redAverage < window.average()) PulseType.ON else PulseType.OFF
        // For example, with beats at 1000 and 1250 ms, the second comes 250 ms after the first,
        // which is under 300. It is ignored and does not become the new reference, but pulseType
        // still turns ON.
        if (newType == PulseType.ON && pulseType == PulseType.OFF
                && (beatTimes.isEmpty() || now - beatTimes[beatTimes.size - 1] >= MIN_BEAT_INTERVAL_MS)) {
            beatTimes.add(now)
            while (now - beatTimes[0] > WINDOW_MS) {
                beatTimes.removeAt(0)
            }
            val beats = monitor.toPrimitiveLongs(beatTimes.toTypedArray()) ?: return
            // The first beat in a window publishes 0 bpm, because a rate needs two beats.
            monitor.getBpmSubject().onNext(Bpm(beatsPerMinute(beats), newType))
        }
        pulseType = newType
    }

    /**
     * True when the red average shows a fingertip covering the lens.
     */
    protected open fun isFingerOn(redAverage: Double): Boolean {
        // Dim frames below 100 and frames at full red 255 both count as no finger.
        return redAverage >= 100.0 && redAverage < 255.0
    }

    /**
     * Beats per minute from the times of consecutive beats; 0 with fewer than two.
     */
    private fun beatsPerMinute(beats: LongArray): Int {
        if (beats.size < 2) {
            return 0
        }
        val span = beats[beats.size - 1] - beats[0]
        if (span <= 0) {
            return 0
        }
        // Counts intervals, not beats: 6 beats over 4000 ms give 60000 * 5 / 4000 = 75 bpm.
        return (60 * 1000L * (beats.size - 1) / span).toInt()
    }

    /**
     * Average red value (0-255) of a YUV420SP (NV21) frame: width x height luma bytes, then
     * interleaved V and U bytes for each 2 x 2 block. 0 for a frame shorter than that.
     */
    private fun redAverage(yuv: ByteArray, width: Int, height: Int): Double {
        val frameSize = width * height
        // NV21 holds width*height luma bytes plus half as many chroma bytes; for example, 640x480
        // needs 307200 + 153600 = 460800 bytes.
        if (frameSize <= 0 || yuv.size < frameSize + frameSize / 2) {
            return 0.0
        }
        var sum = 0L
        var yp = 0
        for (j in 0 until height) {
            // Each chroma row serves two luma rows, hence j shr 1. V comes first in each pair, and
            // only V is read, once for every two pixels.
            var uvp = frameSize + (j shr 1) * width
            var v = 0
            for (i in 0 until width) {
                var y = (0xff and yuv[yp].toInt()) - 16
                if (y < 0) {
                    y = 0
                }
                if (i and 1 == 0) {
                    v = (0xff and yuv[uvp].toInt()) - 128
                    uvp += 2
                }
                // Fixed-point red from luma and V, scaled by 1024. Clamping to 0..262143 before
                // shr 10 keeps each pixel in 0..255.
                var r = 1192 * y + 1634 * v
                if (r < 0) {
                    r = 0
                } else if (r > 262143) {
                    r = 262143
                }
                sum += (r shr 10) and 0xff
                yp++
            }
        }
        return sum.toDouble() / frameSize
    }
}
