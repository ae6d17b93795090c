// Stand-in for the ad aggregation SDK's SimaoPlatformSplashAdapter: the base of a splash adapter.
package com.welvalia.spfan;

public abstract class SimaoPlatformSplashAdapter extends SimaoPlatformAdapter {
}
