// Stand-in for the Huawei Ads SDK's Reward: what a rewarded ad grants; the caller reads nothing of it.
package com.huawei.hms.ads.reward;

public class Reward {
}
