// Stand-in for Xiaomi's ad mediation SDK: the reward handed out after a video (the project reads nothing of it).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
