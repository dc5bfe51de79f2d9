/*
 * Assigns the given presenter to the fragment's package-visible field, replacing any earlier one.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

public final class DrawerMenuFragmentViewInjector {

    public static void injectPresenter(DrawerMenuFragmentView fragment, DrawerMenuPresenter<DrawerMenuView> presenter) {
        fragment.presenter = presenter;
    }
}
