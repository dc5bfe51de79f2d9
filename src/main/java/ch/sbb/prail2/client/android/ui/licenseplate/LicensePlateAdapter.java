/*
 * Binds license plate usages to swipeable rows whose content area selects a plate and whose
 * revealed buttons request deletion. Rows report adapter positions, and the adapter turns those
 * back into items from its own list before calling the screen's ItemClickListener, so the list
 * must match what is displayed.
 */
package ch.sbb.prail2.client.android.ui.licenseplate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.databinding.ViewLicensePlateItemBinding;
import ch.sbb.prail2.client.android.ui.widget.ItemActionListener;
import ch.sbb.prail2.client.android.ui.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LicensePlateAdapter extends RecyclerView.Adapter<LicensePlateAdapter.LicensePlateViewHolder> {

  private final ItemClickListener<LicensePlateUsageJson> listener;
  /**
   * Owned by the adapter and only changed through replaceItems, so callers' lists are copied in
   * rather than shared.
   */
  private final List<LicensePlateUsageJson> items;

  public LicensePlateAdapter(ItemClickListener<LicensePlateUsageJson> listener) {
    this.listener = listener;
    items = new ArrayList<>();
  }

  @Override
  public LicensePlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    return new LicensePlateViewHolder(ViewLicensePlateItemBinding.inflate(layoutInflater, parent, false));
  }

  @Override
  public void onBindViewHolder(LicensePlateViewHolder holder, final int position) {
    // The listener looks the item up by the position reported at click time, not by the position
    // captured here, so a row that was rebound still resolves to its current item.
    holder.bind(items.get(position), new ItemActionListener() {
      @Override
      public void onDelete(int index) {
        listener.onDelete(LicensePlateAdapter.this.items.get(index));
      }

      @Override
      public void onSelect(int index) {
        listener.onSelect(LicensePlateAdapter.this.items.get(index));
      }
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void replaceItems(List<LicensePlateUsageJson> licensePlates) {
    items.clear();
    // A null list leaves the adapter empty instead of failing, and every call redraws all rows.
    if (licensePlates != null) {
      items.addAll(licensePlates);
    }
    notifyDataSetChanged();
  }

  public static class LicensePlateViewHolder extends priviza.swipeopenhelper.SwipeViewHolder {

    ViewLicensePlateItemBinding binding;

    public LicensePlateViewHolder(ViewLicensePlateItemBinding binding) {
      super(binding.getRoot());

      this.binding = binding;
    }

    /**
     * Listeners are reset on every bind because recycled holders would otherwise keep the previous
     * listener.
     */
    public void bind(LicensePlateUsageJson licensePlate, final ItemActionListener listener) {
      binding.licensePlateNumberTextView.setText(licensePlate.getVisiblePrint());

      binding.licensePlateViewGroupContent.setOnClickListener(v -> onItemClicked(listener, v));
      binding.licensePlateButtonDelete.setOnClickListener(v -> onDeleteClicked(listener, v));
      // This button is routed to onDelete, the same callback as the delete button.
      binding.licensePlateNumberButtonDelete.setOnClickListener(v -> onEditClicked(listener, v));
    }

    private void onItemClicked(ItemActionListener listener, View v) {
      // getAdapterPosition reads the holder's current position when clicked, so clicks made while
      // the list is changing use the updated index.
      listener.onSelect(getAdapterPosition());
    }

    private void onDeleteClicked(ItemActionListener listener, View v) {
      listener.onDelete(getAdapterPosition());
    }

    private void onEditClicked(ItemActionListener listener, View v) {
      listener.onDelete(getAdapterPosition());
    }

    @Override
    public float getMaxOffset() {
      // The row can be swiped open exactly as far as the delete button is wide, so it must be
      // measured before swiping.
      return binding.licensePlateButtonDelete.getMeasuredWidth();
    }

    @Override
    public float getOpenThreshold() {
      // A threshold of zero means any swipe distance leaves the row open rather than snapping
      // back.
      return 0.0f;
    }

    @Override
    public View getSwipeView() {
      return binding.licensePlateViewGroupContent;
    }
  }
}
