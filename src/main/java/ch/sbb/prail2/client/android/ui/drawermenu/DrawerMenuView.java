/*
 * Contract the drawer presenter drives: a loading, logged-in or logged-out state, the version text
 * and top and bottom menu lists.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import java.util.List;

import ch.sbb.prail2.client.android.ui.base.View2;

public interface DrawerMenuView extends View2 {

    void showLoginStatusLoading();

    void showLoggedIn(String userName);

    void showLoggedOut();

    void showVersion(String version);

    void showMenu(List<DrawerMenuItem> topItems, List<DrawerMenuItem> bottomItems);
}
