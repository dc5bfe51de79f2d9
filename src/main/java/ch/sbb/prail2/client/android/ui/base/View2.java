/*
 * Actions a presenter asks of its screen. The interface extends LifecycleOwner so that
 * BasePresenter can observe the screen's lifecycle; BaseFragment implements these actions through
 * its host activity and parent FragmentManager.
 */
package ch.sbb.prail2.client.android.ui.base;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;

public interface View2 extends LifecycleOwner {

    void trackScreen();

    void showErrorDialog(int code, String message, String explanation, String buttonText);

    void startActivityForResult2(Intent intent, int requestCode);

    void resetTracking();

    void showNoInternetDialog();

    void finishWithResult(int resultCode, Intent intent);

    void startActivity2(Intent intent);

    void showDialog(ActionDialog dialog);

    void openUpdateEnforcer();
}
