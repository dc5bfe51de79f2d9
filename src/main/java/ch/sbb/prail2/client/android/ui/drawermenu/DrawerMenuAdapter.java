package ch.sbb.prail2.client.android.ui.drawermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.sbb.prail2.R;

import java.util.List;

/**
 * Shows the given menu items. The list is stored as passed in, so later changes to it appear only
 * after the adapter is notified.
 */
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
        // The holder stores the item's id, not its adapter position, so the listener receives
        // DrawerMenuItem ids.
        viewHolder.position = item.getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_drawer_menu_item, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnMenuItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView titleTextView;
        /**
         * Holds a DrawerMenuItem id and is overwritten on every bind as holders are recycled.
         */
        int position;
        private final OnMenuItemClickListener listener;

        ViewHolder(View view, OnMenuItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Binding happens in the constructor, so titleTextView and the click handler exist
            // before the first onBindViewHolder.
            ButterKnife.bind(this, view);
        }

        @OnClick
        public void onItemClicked() {
            listener.onItemClick(position);
        }
    }
}
