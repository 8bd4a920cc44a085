package red.sdk;

/**
 * Invoked through CyveBex.initListener once the Facebook SDK has finished initializing.
 */
public interface ReadyCallback {
    void onReady();
}
