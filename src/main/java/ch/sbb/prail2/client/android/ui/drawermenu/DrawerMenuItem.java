package ch.sbb.prail2.client.android.ui.drawermenu;

/**
 * One entry of the drawer's menu lists: its id, handed back on a tap, and its title.
 */
public class DrawerMenuItem {

    private final int id;
    private final int title;

    public DrawerMenuItem(int id, int title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }
}
