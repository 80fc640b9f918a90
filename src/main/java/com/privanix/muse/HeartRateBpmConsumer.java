package com.privanix.muse;

import android.util.Log;

import io.reactivex.functions.Consumer;

import heartrate.camera.b_2;
import g.a.b.b.a_2;

final class HeartRateBpmConsumer<T> implements Consumer<b_2> {
    final HeartRateMonitorActivity activity;
    final g.a.b.a.b_2 sampler;
    final a_2 filter;

    HeartRateBpmConsumer(HeartRateMonitorActivity heartRateMonitorActivity, g.a.b.a.b_2 sampler, a_2 filter) {
        this.activity = heartRateMonitorActivity;
        this.sampler = sampler;
        this.filter = filter;
    }

    @Override
    public final void accept(b_2 bpm) {
        // Zero readings are dropped and never reach the sampler or the filter.
        if (bpm.a() != 0) {
            // Smooth the raw reading through the filter before passing it on.
            this.sampler.b(0, 0, bpm.a());
            this.filter.a();
            // The filter output is truncated to int. For example, 72.9 becomes 72.
            b_2 filtered = b_2.a(bpm, (int) this.filter.a(this.sampler).a(0, 0), null, 2, null);
            Log.v("HeartRateOmeter", "[onBpm] " + bpm.a() + " => " + filtered.a());
            HeartRateMonitorActivity.addSampleFor(this.activity, filtered);
        }
    }
}
