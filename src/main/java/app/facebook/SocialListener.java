package app.facebook;

/**
 * Told by FacebookBridge when the profile icon is saved, a login succeeds, the current profile
 * changes or a share succeeds.
 */
public interface SocialListener {
    void onIconSaved();

    void onLoginSuccess();

    void onProfileChanged();

    void onShareSuccess();
}
