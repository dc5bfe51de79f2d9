package ch.sbb.prail2.client.android.ui.widget;

/**
 * A row's actions, by the row's index in its adapter.
 */
public interface ItemActionListener {

    void onSelect(int index);

    void onDelete(int index);
}
