// Stand-in for the ironSource mediation SDK Placement: the placement a rewarded video was watched
// in, passed to onRewardedVideoAdRewarded (which never comes here: no video is available).
package com.ironsource.mediationsdk.model;

public class Placement {
}
