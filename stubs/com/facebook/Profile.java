// Stand-in for the Facebook SDK's Profile: the signed-in user's id, name and picture; setting the
// current profile tells every started ProfileTracker. The picture is the uri given to the profile
// (the size asked for is not applied).
package com.facebook;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Profile {
    private static Profile current;
    static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();

    private final String id;
    private final String name;
    private final Uri pictureUri;

    public Profile(String id, String name, Uri pictureUri) {
        this.id = id;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    public String getId() {
        return id;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return pictureUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        Log.i("Profile", "setCurrentProfile " + profile);
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(trackers)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    @Override
    public String toString() {
        return "{Profile id:" + id + " name:" + name + " picture:" + pictureUri + "}";
    }
}
