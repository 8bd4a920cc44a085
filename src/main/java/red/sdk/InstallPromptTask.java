package red.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Posted with runOnUiThread, so the dialog is created on the UI thread.
 */
class InstallPromptTask implements Runnable {

    final Activity activity;
    final String packageName;
    final String armFlag;
    final String saveFlag;
    final String dialogTitle;
    final String dialogMessage;
    final String dialogButton;

    InstallPromptTask(Activity activity, String packageName, String armFlag, String saveFlag, String dialogTitle, String dialogMessage, String dialogButton) {
        this.activity = activity;
        this.packageName = packageName;
        this.armFlag = armFlag;
        this.saveFlag = saveFlag;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.dialogButton = dialogButton;
    }

    public void run()
    {
        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(this.activity);
        promptBuilder.setTitle(this.dialogTitle);
        promptBuilder.setMessage(this.dialogMessage);
        // The dialog cannot be dismissed by back or outside taps; only the button closes it.
        promptBuilder.setCancelable(false);
        InstallPromptListener clickListener = new InstallPromptListener(this);
        promptBuilder.setPositiveButton(this.dialogButton, clickListener);
        AlertDialog alertDialog = promptBuilder.create();
        alertDialog.show();

        AppInstaller.reportQtEvent("QTShow", this.packageName);
        // Stored after the dialog is shown so the watcher thread can detect the install. Only one
        // package is tracked, and a later prompt overwrites it.
        AppInstaller.putPrefString(AppInstaller.armPackageKey, this.packageName);
    }
}
