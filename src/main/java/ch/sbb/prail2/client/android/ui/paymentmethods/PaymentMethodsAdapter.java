/*
 * Binds saved payment methods to list rows and turns taps on a row or on its delete button into
 * select or delete calls that carry the model object rather than a position. The view holder
 * reports its adapter position at click time, and the adapter maps that back to an item through
 * getItem, dropping any click that resolves to no item. Each row is laid out according to its
 * payment type.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.datatrans.payment.PaymentMethodType;
import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.databinding.ViewPaymentmethodsItemBinding;
import ch.sbb.prail2.client.android.ui.widget.ItemActionListener;
import ch.sbb.prail2.client.android.ui.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodsAdapter
    extends RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder> {

    /**
     * Owned by the adapter: setPaymentMethods clears and refills it in place, so the caller's list
     * is never held.
     */
    private final List<PaymentMethodJson> paymentMethods;
    private final ItemClickListener<PaymentMethodJson> listener;

    public PaymentMethodsAdapter(final ItemClickListener<PaymentMethodJson> listener) {
        this.listener = listener;
        this.paymentMethods = new ArrayList<>();
    }

    /**
     * Returns null for -1, which is the value getAdapterPosition gives (RecyclerView.NO_POSITION)
     * when a row has no current position, and for an empty list. For example, a tap on a row that
     * is being removed gives -1, so the click is ignored.
     */
    public PaymentMethodJson getItem(final int position) {
        if (position == -1) {
            return null;
        }
        if (this.paymentMethods.size() > 0) {
            return this.paymentMethods.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final PaymentMethodViewHolder holder, final int position) {
        // getItem found no item, which happens on an empty list; the row is logged and keeps its
        // old text and click handlers.
        final PaymentMethodJson paymentMethod = this.getItem(position);
        if (paymentMethod == null) {
            timber.log.Timber.e("Payment method is NULL");
            return;
        }
        holder.bind(
            paymentMethod, new ItemActionListener() {
                @Override
                public void onSelect(final int position) {
                    final PaymentMethodJson paymentMethod = PaymentMethodsAdapter.this.getItem(
                        position
                    );
                    if (paymentMethod == null) {
                        return;
                    }
                    PaymentMethodsAdapter.this.listener.onSelect(paymentMethod);
                }

                @Override
                public void onDelete(final int position) {
                    final PaymentMethodJson paymentMethod = PaymentMethodsAdapter.this.getItem(
                        position
                    );
                    if (paymentMethod == null) {
                        return;
                    }
                    PaymentMethodsAdapter.this.listener.onDelete(paymentMethod);
                }
            }
        );
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PaymentMethodViewHolder(
            ViewPaymentmethodsItemBinding.inflate(inflater, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return this.paymentMethods.size();
    }

    /**
     * Clears first, so a null argument leaves an empty list. For example, passing null after three
     * items makes getItemCount return 0.
     */
    public void setPaymentMethods(final List<PaymentMethodJson> paymentMethods) {
        this.paymentMethods.clear();
        if (paymentMethods != null) {
            this.paymentMethods.addAll(paymentMethods);
        }
        this.notifyDataSetChanged();
    }

    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        ViewPaymentmethodsItemBinding binding;

        public PaymentMethodViewHolder(final ViewPaymentmethodsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // 1 is TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, so the masked number's text size
            // scales to fit its view. This is set once per holder, not on each bind.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.paymentMethodsMaskedCardNumber, 1);
        }

        public void bind(
            final PaymentMethodJson paymentMethod, final ItemActionListener callback) {
            // Set before the type branches, which may overwrite it with a type name or a fixed
            // title.
            binding.paymentMethodsMaskedCardNumber.setText(paymentMethod.getMaskedCardNumber());
            // Reset to visible on every bind because a recycled holder may still have it hidden
            // from an earlier "INT" row.
            binding.paymentMethodsExpiration.setVisibility(View.VISIBLE);
            // getType must be non-null, since the first test calls equals on it. Types are
            // compared by their identifier strings.
            if (
                paymentMethod
                    .getType()
                    .equals(PaymentMethodType.PFCARD.getIdentifier())
                    || paymentMethod.getType().equals(PaymentMethodType.TWINT.getIdentifier())
            ) {
                binding.paymentMethodsImage.setImageResource(paymentMethod.getLogoDrawable());
                // These two types show no expiration: the text is emptied but the view stays
                // visible, and the name line is formatted with two empty strings.
                binding.paymentMethodsExpiration.setText("");
                binding.paymentMethodsName.setText(
                    binding
                        .getRoot()
                        .getContext()
                        .getString(
                            R.string.general_name, "", ""
                        )
                );
                // Only for this one of the two types is the masked number replaced by the type's
                // display name.
                if (paymentMethod.getType().equals(PaymentMethodType.TWINT.getIdentifier())) {
                    binding.paymentMethodsMaskedCardNumber.setText(
                        PaymentMethodType.TWINT.getName()
                    );
                }
            } else if ("INT".equals(paymentMethod.getType())) {
                binding.paymentMethodsImage.setImageResource(R.drawable.ic_cc_invoice);
                binding.paymentMethodsName.setText(
                    binding
                        .getRoot()
                        .getContext()
                        .getString(
                            R.string.general_name, paymentMethod.getFirstName(),
                            paymentMethod.getLastName()
                        )
                );
                binding.paymentMethodsMaskedCardNumber.setText(R.string.paymentmethods_invoice_title);
                // Hides the expiration view entirely, unlike the first branch, which only empties
                // its text.
                binding.paymentMethodsExpiration.setVisibility(View.GONE);
            } else if (paymentMethod.getType().equals(PaymentMethodType.REKA.getIdentifier())) {
                // Like the fallback branch, this shows the logo and an expiration built from month
                // and year, but it formats the name with empty strings instead of the holder's
                // names.
                binding.paymentMethodsImage.setImageResource(paymentMethod.getLogoDrawable());
                binding.paymentMethodsName.setText(
                    binding
                        .getRoot()
                        .getContext()
                        .getString(
                            R.string.general_name,
                            "",
                            ""
                        )
                );
                binding.paymentMethodsExpiration.setText(
                    binding
                        .getRoot()
                        .getContext()
                        .getString(
                            R.string.paymentmethods_expiration,
                            paymentMethod.getExpiringMonth(),
                            paymentMethod.getExpiringYear()
                        )
                );
            } else {
                // Every other type shows its logo, the holder's first and last name, and the
                // expiration month and year.
                binding.paymentMethodsImage.setImageResource(paymentMethod.getLogoDrawable());
                binding.paymentMethodsName.setText(
                    binding
                        .getRoot()
                        .getContext()
                        .getString(
                            R.string.general_name, paymentMethod.getFirstName(),
                            paymentMethod.getLastName()
                        )
                );
                binding.paymentMethodsExpiration.setText(
                    binding
                        .getRoot()
                        .getContext()
                        .getString(
                            R.string.paymentmethods_expiration,
                            paymentMethod.getExpiringMonth(),
                            paymentMethod.getExpiringYear()
                        )
                );
            }
            binding.contentLayout.setOnClickListener(
                view -> this.onSelectClicked(callback, view)
            );
            binding.paymentMethodsImageButtonDelete.setOnClickListener(
                view -> this.onDeleteClicked(callback, view)
            );
        }

        private void onSelectClicked(final ItemActionListener callback, final View view) {
            callback.onSelect(this.getAdapterPosition());
        }

        private void onDeleteClicked(final ItemActionListener callback, final View view) {
            callback.onDelete(this.getAdapterPosition());
        }
    }
}
