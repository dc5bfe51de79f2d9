/*
 * Shows a list of messages as rows in a RecyclerView, each with a localized title and text, and
 * reports a tap on a row to the listener given at construction. The adapter holds the list and the
 * listener, and each view holder receives both when it is bound to a position, so one listener
 * serves every row.
 */
package ch.sbb.prail2.client.android.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage;
import ch.sbb.prail2.client.android.databinding.ViewFlashboxItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FlashboxMessageAdapter extends RecyclerView.Adapter<FlashboxMessageAdapter.FlashboxViewHolder> {

    public interface FlashboxClickListener {
        void onMessageClick(FlashboxMessage flashboxMessage);
    }

    private final FlashboxClickListener clickListener;
    /**
     * Starts empty, so getItemCount returns 0 until setMessages is first called with a list.
     */
    private List<FlashboxMessage> messages;

    public FlashboxMessageAdapter(final FlashboxClickListener clickListener) {
        this.clickListener = clickListener;
        this.messages = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final FlashboxViewHolder holder, final int position) {
        holder.bind(this.messages.get(position), this.clickListener);
    }

    @Override
    public FlashboxViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FlashboxViewHolder(ViewFlashboxItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * A null argument keeps the current list but still triggers a full redraw. A non-null list is
     * stored as given rather than copied, so the caller and the adapter share it.
     */
    public void setMessages(final List<FlashboxMessage> messages) {
        if (messages != null) {
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    public static class FlashboxViewHolder extends RecyclerView.ViewHolder {
        ViewFlashboxItemBinding binding;

        public FlashboxViewHolder(final ViewFlashboxItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final FlashboxMessage message, final FlashboxClickListener clickListener) {
            final Context context = this.binding.getRoot().getContext();
            this.binding.flashboxTitle.setText(message.getLocalizedTitle(context));
            this.binding.flashboxMessage.setText(message.getLocalizedMessage());

            // The click listener is replaced on every bind because holders are recycled. Setting
            // it here ties each tap to the message now shown, not to one bound to this holder
            // earlier.
            this.binding.getRoot().setOnClickListener(view -> onMessageClicked(clickListener, message, view));
        }

        private static void onMessageClicked(final FlashboxClickListener clickListener, final FlashboxMessage message, final View view) {
            clickListener.onMessageClick(message);
        }
    }
}
