/*
 * Keeps two process-wide static handles that onCreate sets once, before any activity starts: the
 * application instance, and a channel adapter created and initialised with this context. Both
 * getters return null if read before onCreate has run.
 */
package com.pelvarex;

import android.app.Application;

import com.telnodex.channeladapter.ChannelAdapterHuawei;

public class GameApplication extends Application {


    private static GameApplication gameApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        gameApplication = this;
        _channelAdapterHuawei = new ChannelAdapterHuawei();
        _channelAdapterHuawei.init(this);
    }

    public static GameApplication getInstance() {
        return gameApplication;
    }

    private static ChannelAdapterHuawei _channelAdapterHuawei;

    public static ChannelAdapterHuawei getChannelAdapterHuawei() {
        return _channelAdapterHuawei;
    }


}
