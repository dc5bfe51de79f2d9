/*
 * Row holder for a licence plate item that swipes open to reveal a delete button. ButterKnife
 * binds its views; the content area is the part that moves and the delete button is the hidden
 * part at the end edge. Taps on content or delete are passed to the shared action listener.
 */
package ch.sbb.prail2.client.android.ui.licenceplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import priviza.swipeopenhelper.BaseSwipeOpenViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.FavouriteFacilityActionListener;

public class LicencePlateViewHolder extends BaseSwipeOpenViewHolder {
    private final FavouriteFacilityActionListener listener;
    @BindView(R.id.licence_plate_number_textView)
    public TextView tvLicencePlateNumber;
    @BindView(R.id.licence_plate_viewGroup_content)
    public ViewGroup vgContent;
    @BindView(R.id.licence_plate_button_delete)
    public Button bDelete;

    public LicencePlateViewHolder(View itemView,
                                     FavouriteFacilityActionListener actionListener) {
        super(itemView);
        this.listener = actionListener;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.licence_plate_button_delete)
    void onDeleteClick() {
        listener.onItemDeleteClick(p());
    }

    @OnClick(R.id.licence_plate_viewGroup_content)
    void onContentClick() {
        listener.onItemClick(p());
    }

    @Override
    public float getStartHiddenViewSize() {
        // Nothing is hidden at the start edge, so the row can only swipe open toward the end.
        return 0;
    }

    @Override
    public float getEndHiddenViewSize() {
        // The swipe distance equals the delete button's measured width, which stays 0 until the
        // button has been laid out.
        return bDelete.getMeasuredWidth();
    }

    @Override
    public View getSwipeView() {
        return vgContent;
    }
}
