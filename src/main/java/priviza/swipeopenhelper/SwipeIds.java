/*
 * Exposes the swipe_helper view id resource as a public constant.
 */
package priviza.swipeopenhelper;

public final class SwipeIds {
    public static final int ID = R.id.swipe_helper;
}
