// Stand-in for Audience Network's AdExperienceType: how a rewarded ad is presented.
package com.facebook.ads;

public enum AdExperienceType {
    AD_EXPERIENCE_TYPE_REWARDED,
    AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
}
