// Stand-in for the ad aggregation SDK's SimaoAdPlatform: describes an ad platform and its adapter
// classes.
package com.welvalia.spfan;

import android.app.Activity;

import java.util.ArrayList;

public abstract class SimaoAdPlatform {
    public abstract String analyticsName();

    public abstract int typeId();

    public abstract String typeEnumName();

    public abstract String sdkVersion();

    public abstract ArrayList<Class> getAdapterClasses();

    public void onRegisted(Activity activity) {
        SimaoAggregate.getLogger().log("平台已注册：" + analyticsName() + "/" + typeId() + " " + sdkVersion());
    }
}
