package ch.sbb.prail2.client.android.ui.widget;

/**
 * What a list row's item asks for: to be chosen or to be deleted.
 */
public interface ItemClickListener<T> {

    void onSelect(T item);

    void onDelete(T item);
}
