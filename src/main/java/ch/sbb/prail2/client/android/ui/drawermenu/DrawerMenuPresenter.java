/*
 * Presenter contract for the drawer's login, register and logout buttons and menu taps, which
 * carry the item's id.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;

public interface DrawerMenuPresenter<T extends View2> extends Presenter<T> {

    void onLoginClick();

    void onRegisterClick();

    void onLogoutClick();

    void onMenuItemClick(int id);
}
