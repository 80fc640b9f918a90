/*
 * Pairs each camera heart-rate reading's beat rate with whether its frame began a pulse, for
 * subscribers to pass on together.
 */
package heartrate.camera

/**
 * One heart-rate reading from the camera: [value] in beats per minute (0 while fewer than two
 * beats have been seen), and [type], whether the frame that produced it started a pulse.
 */
data class Bpm(val value: Int, val type: PulseType)

/**
 * ON while the red level of the fingertip is below its recent mean (blood has just come in),
 * OFF otherwise.
 */
enum class PulseType {
    OFF,
    ON
}
