package heartrate.camera

/**
 * A width and height in pixels, for the display and the camera preview.
 */
class PreviewSize(val width: Int, val height: Int)
