/*
 * Ranks camera preview sizes by the summed width and height gaps to a target, so sorting a size
 * list with it puts the nearest size first.
 */
package heartrate.camera

import android.hardware.Camera

/**
 * Orders preview sizes by how far they are from the target [width] x [height] (the sum of the
 * width and height differences), nearest first.
 */
class PreviewSizeComparator(private val width: Int, private val height: Int) : Comparator<Camera.Size> {

    override fun compare(first: Camera.Size, second: Camera.Size): Int {
        return distance(first).compareTo(distance(second))
    }

    private fun distance(size: Camera.Size): Int {
        // For a 1280x720 target, 1280x960 scores 240 and 1024x768 scores 304 (256 + 48), so
        // 1280x960 sorts ahead.
        return Math.abs(size.width - width) + Math.abs(size.height - height)
    }
}
