// Stand-in for the ad aggregation SDK's SimaoPlatformVideoAdapter: the base of a video adapter.
package com.welvalia.spfan;

public abstract class SimaoPlatformVideoAdapter extends SimaoPlatformAdapter {
}
