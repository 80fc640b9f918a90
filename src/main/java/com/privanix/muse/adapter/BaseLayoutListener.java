/*
 * Abstract global-layout listener that leaves onGlobalLayout for subclasses to define.
 */
package com.privanix.muse.adapter;

import android.view.ViewTreeObserver;

abstract class BaseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
}
