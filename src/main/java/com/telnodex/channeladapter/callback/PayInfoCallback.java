/*
 * Receives a payment outcome: the bought product's id, or a failure message.
 */
package com.telnodex.channeladapter.callback;

public interface PayInfoCallback {
    void onSuccess(String productId);

    void onFail(String message);
}
