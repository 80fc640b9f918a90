/*
 * Volley request that sends the reset-log body with the service's success and error listeners
 * attached. The body must already be serialized JSON text, since it goes straight to the
 * JsonBodyStringRequest constructor.
 */
package com.privanix.muse.Service;

import com.privanix.muse.Fragment.JsonBodyStringRequest;

/**
 * Posts a watch reset log ({userID, watchID, deviceID, log}) as the app's other JSON requests do
 * (UTF-8 JSON body, api-key header).
 */
class ResetLogRequest extends JsonBodyStringRequest {
    final BLEServiceNew service;

    ResetLogRequest(BLEServiceNew service, int method, String url, ResetLogSuccessListener listener, ResetLogErrorListener errorListener, String body) {
        super(null, method, url, listener, errorListener, body);
        this.service = service;
    }
}
