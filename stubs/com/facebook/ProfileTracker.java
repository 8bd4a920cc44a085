// Stand-in for the Facebook SDK's ProfileTracker: tracks from creation until stopTracking and is
// told each time the current Profile is set.
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.trackers.remove(this);
    }
}
