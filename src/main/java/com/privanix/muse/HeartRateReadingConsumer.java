/*
 * RxJava consumer for camera heart rate readings: each non-zero Bpm goes through a JKalman filter
 * whose state carries over between readings, and the smoothed value is passed to
 * HeartRateMonitorActivity.addSampleFor.
 */
package com.privanix.muse;

import android.util.Log;

import io.reactivex.functions.Consumer;

import heartrate.camera.Bpm;
import jkalman.JKalman;

final class HeartRateReadingConsumer<T> implements Consumer<Bpm> {
    final HeartRateMonitorActivity activity;
    /**
     * Measurement matrix; only cell (0, 0) is written, with each reading, before Correct reads it.
     */
    final jama.Matrix sampler;
    final JKalman filter;

    HeartRateReadingConsumer(HeartRateMonitorActivity heartRateMonitorActivity, jama.Matrix sampler, JKalman filter) {
        this.activity = heartRateMonitorActivity;
        this.sampler = sampler;
        this.filter = filter;
    }

    @Override
    public final void accept(Bpm bpm) {
        // Zero readings are dropped and never reach the sampler or the filter.
        if (bpm.getValue() != 0) {
            // Smooth the raw reading through the filter before passing it on.
            this.sampler.set(0, 0, bpm.getValue());
            // Predict advances the filter state before Correct folds in the new measurement; this
            // pair runs once per reading.
            this.filter.Predict();
            // The filter output is truncated to int. For example, 72.9 becomes 72.
            Bpm filtered = bpm.copy((int) this.filter.Correct(this.sampler).get(0, 0), bpm.getType());
            Log.v("HeartRateOmeter", "[onBpm] " + bpm.getValue() + " => " + filtered.getValue());
            // The sample passed on is the copy, which keeps the reading's type with the filtered
            // value.
            HeartRateMonitorActivity.addSampleFor(this.activity, filtered);
        }
    }
}
