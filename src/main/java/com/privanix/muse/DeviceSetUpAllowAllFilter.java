package com.privanix.muse;

/**
 * Filter whose check accepts every request passed to it.
 */
class DeviceSetUpAllowAllFilter implements c.a.a.v {
  final DeviceSetUpActivity activity;

  DeviceSetUpAllowAllFilter(DeviceSetUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean a(c.a.a.u<?> request) {
    // Always true; no request is ever excluded.
    return true;
  }
}
