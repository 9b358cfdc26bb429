// Stand-in for the reward of the mobile ads SDK: the app reads nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
