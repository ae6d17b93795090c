/*
 * A payment callback type that declares no methods of its own.
 */
package com.telnodex.channeladapter;

public interface PayCallback {
}
