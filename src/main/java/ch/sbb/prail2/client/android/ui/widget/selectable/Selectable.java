package ch.sbb.prail2.client.android.ui.widget.selectable;

/**
 * A list that may be shown to pick one item for the caller (selectable_list launch mode).
 */
public interface Selectable {

    boolean isSelectableList();
}
