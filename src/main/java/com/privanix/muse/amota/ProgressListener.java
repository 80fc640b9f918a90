/*
 * Single-method callback through which a caller is handed an int progress value.
 */
package com.privanix.muse.amota;

public interface ProgressListener {
    void onProgress(int progress);
}
