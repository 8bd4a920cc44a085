package red.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvebex.tool.Tool;
import sdk.core.util.AppDataStore;

class InstallPromptListener implements DialogInterface.OnClickListener {

    final InstallPromptTask installPromptTask;

    InstallPromptListener(final InstallPromptTask installPromptTask) {
        this.installPromptTask = installPromptTask;
    }

    /**
     * Only the positive button acts; it is the dialog's only button, and the dialog cannot be
     * cancelled.
     */
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Tool.log_v(AppInstaller.qtTag, "open store");
            Tool.showMarket(installPromptTask.activity, installPromptTask.packageName);
            AppInstaller.reportQtEvent("QTClick", installPromptTask.packageName);
            // If the package is still not installed, this posts another install prompt.
            AppInstaller.openOrInstallApp(installPromptTask.armFlag, installPromptTask.packageName, installPromptTask.saveFlag);
            // App data is stored only when saveFlag is exactly "1".
            if ("1".equals(installPromptTask.saveFlag)) {
                Tool.log_v(AppInstaller.qtTag, "save app data.");
                Activity activity = installPromptTask.activity;
                (new AppDataStore(activity, new PackageListProvider(this))).saveApp(installPromptTask.packageName);
            }
        }
    }
}
