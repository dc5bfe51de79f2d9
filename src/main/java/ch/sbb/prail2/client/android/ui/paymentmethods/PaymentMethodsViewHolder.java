/*
 * Holds the views of one payment-method row and turns taps on the row body or on its delete button
 * into listener calls. ButterKnife.bind fills the public view fields and wires both click
 * handlers.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.FavouriteFacilityActionListener;

public class PaymentMethodsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.paymentMethods_image)
    public ImageView ivImage;
    @BindView(R.id.paymentMethods_maskedCardNumber)
    public TextView tvMaskedCardNumber;
    @BindView(R.id.paymentMethods_name)
    public TextView tvName;
    @BindView(R.id.paymentMethods_expiration)
    public TextView tvExpiration;
    @BindView(R.id.paymentMethods_viewGroup_content)
    public ConstraintLayout vgContent;

    /**
     * Receives both row callbacks, and each one passes the result of p() as its argument.
     */
    private FavouriteFacilityActionListener listener;

    public PaymentMethodsViewHolder(View itemView, FavouriteFacilityActionListener listener) {
        super(itemView);

        this.listener = listener;

        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, since tvMaskedCardNumber is still null before binding.
        TextViewCompat.g(tvMaskedCardNumber, 1);
    }

    @OnClick(R.id.paymentMethods_viewGroup_content)
    void onContentClick() {
        listener.onItemClicked(p());
    }

    @OnClick(R.id.paymentMethods_imageButton_delete)
    void onDeleteClick() {
        listener.onDeleteClicked(p());
    }
}
