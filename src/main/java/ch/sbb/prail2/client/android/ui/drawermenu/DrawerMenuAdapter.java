/*
 * Feeds a RecyclerView of drawer menu entries from a list supplied by the caller. Each row's
 * holder is inflated through data binding and shows the item's title; on tap it reports the item's
 * id to the shared OnMenuItemClickListener. The adapter keeps the caller's list reference itself,
 * so the row count follows that list's current size.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.sbb.prail2.client.android.databinding.ViewDrawerMenuItemBinding;

import java.util.List;

public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.ViewHolder> {

    private final List<DrawerMenuItem> items;
    private final OnMenuItemClickListener listener;

    public DrawerMenuAdapter(List<DrawerMenuItem> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        DrawerMenuItem item = items.get(position);
        viewHolder.titleTextView.setText(item.getTitle());
        // Stores the item's id, not the adapter position, so the listener receives the id; for
        // example, an item with id 7 shown in row 0 reports 7.
        viewHolder.position = item.getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewDrawerMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnMenuItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        /**
         * Holds the id of the bound item; it stays 0 until the first bind.
         */
        int position;
        private final OnMenuItemClickListener listener;

        ViewHolder(ViewDrawerMenuItemBinding binding, OnMenuItemClickListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            titleTextView = binding.drawerItemTitleTextView;
            binding.itemContainer.setOnClickListener(v -> onItemClicked());
        }

        public void onItemClicked() {
            listener.onItemClick(position);
        }
    }
}
