/*
 * Receives a sign-in outcome: success with no data, or failure with a message.
 */
package com.telnodex.channeladapter;

public interface LoginCallback {
    void onSuccess();

    void onFailure(String message);
}
