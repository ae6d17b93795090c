/*
 * The contract for a store channel: leaving the game, naming the store package, and paying and
 * signing in through callbacks.
 */
package com.telnodex.channeladapter;

import android.app.Activity;

/**
 * What every channel adapter offers the game.
 */
public abstract class ChannelAdapterMain {
    public abstract void exitGame(Activity activity);

    public abstract String marketPackageName();

    public abstract void pay(Activity activity, ProductInfo productInfo, PayCallback callback);

    public abstract void login(Activity activity, LoginCallback callback);
}
