/*
 * Volley request filter that returns true for every request, so any queue operation given it
 * affects all queued requests.
 */
package com.privanix.muse;

class DeviceSetUpAllowAllFilter implements com.android.volley.RequestQueue.RequestFilter {
  final DeviceSetUpActivity activity;

  DeviceSetUpAllowAllFilter(DeviceSetUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean apply(com.android.volley.Request<?> request) {
    return true;
  }
}
