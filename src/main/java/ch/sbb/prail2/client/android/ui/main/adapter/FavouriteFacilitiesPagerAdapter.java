/*
 * Shows favourite facilities two per ViewPager page, as paired cards inside
 * view_favourite_facilities_pager_item. Page position p holds facilities 2p and 2p+1. When the
 * count is odd, the last page hides its second card. setFacilities copies the list and, with
 * POSITION_NONE, rebuilds every page. Each card's name, zone line, owner, logo and tint come from
 * its Facility, and a tap reports that facility to FavouriteFacilitiesListener.
 */
package ch.sbb.prail2.client.android.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.FacilityType;
import ch.sbb.prail2.client.android.data.remote.model.Facility;
import ch.sbb.prail2.client.android.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFacilitiesPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Owned copy, refilled by setFacilities; never replaced, so it is never null.
     */
    private final List<Facility> facilities;
    private final FavouriteFacilitiesListener listener;

    public FavouriteFacilitiesPagerAdapter(Context context, FavouriteFacilitiesListener listener) {
        this.context = context;
        this.listener = listener;
        facilities = new ArrayList<>();
    }

    /**
     * Rebound by ButterKnife to each newly inflated page, so these fields refer to the page
     * currently being built.
     */
    @BindView(R.id.favourite_facility_card_container)
    LinearLayout cardContainer;

    @BindView(R.id.favourite_facility_card_first)
    View firstFavouriteFacilityCard;

    @BindView(R.id.favourite_facility_card_second)
    View secondFavouriteFacilityCard;

    /**
     * Math.ceil rounds up for odd counts: 5 facilities give ceil(2.5) = 3 pages, 4 give 2, and 0
     * give 0.
     */
    @Override
    public int getCount() {
        // ceil for uneven numbers
        return (int) Math.ceil(facilities.size() / 2.0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Setup the page card host view, then use static views as card templates.
        ViewGroup pageCardView =
                (ViewGroup) inflater.inflate(R.layout.view_favourite_facilities_pager_item, container, false);
        container.addView(pageCardView);
        ButterKnife.bind(this, pageCardView);

        // Hide the second favourite facility card if we have an uneven number of facilities for the current page item.
        boolean evenFacilities = facilities.size() % 2 == 0;
        // With 5 facilities, position 2 is the last page, so its second card is hidden and only
        // index 4 is bound.
        boolean lastPage = getCount() == position + 1;
        if (!evenFacilities && lastPage) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the lone first card
            // keeps its place.
            secondFavouriteFacilityCard.setVisibility(View.INVISIBLE);
        }
        // bind first data card
        final int firstFacilityDataIndex = position * 2;
        final Facility firstFacility = facilities.get(firstFacilityDataIndex);
        bindFacilityCard(firstFavouriteFacilityCard, firstFacility);

        // bind second data card
        if (!lastPage || evenFacilities) {
            final int secondFacilityDataIndex = position * 2 + 1;
            final Facility secondFacility = facilities.get(secondFacilityDataIndex);
            bindFacilityCard(secondFavouriteFacilityCard, secondFacility);
        }

        return pageCardView;
    }

    @SuppressLint("SetTextI18n")
    private void bindFacilityCard(View cardView, Facility facility) {
        TextView facilityNameText = cardView.findViewById(R.id.facility_name_text_view);
        TextView parkingPayZoneText = cardView.findViewById(R.id.parking_pay_zone_text_view);
        TextView facilityOwnerId = cardView.findViewById(R.id.facilityOwnerName);

        // The owner line is shown only for PARK_AND_RAIL facilities that have a non-null owner
        // name.
        if (facility.getFacilityTypes().contains(FacilityType.PARK_AND_RAIL) && facility.getOwnerName() != null) {
            facilityOwnerId.setText(facility.getOwnerName());
            facilityOwnerId.setVisibility(View.VISIBLE);
        } else {
            facilityOwnerId.setVisibility(View.GONE);
        }

        ImageView facilityTypeImage = cardView.findViewById(R.id.parkingFacilityType_imageView);

        String facilityName = facility.getName();
        String zoneString = context.getString(R.string.parkingFacility_zone);

        boolean shouldTint = true;

        // check if facility is PARKING_PAY
        if (facility.getFacilityTypes().contains(FacilityType.PARKING_PAY) && facilityName.contains(zoneString)) {
            facilityNameText.setLines(1);
            facilityNameText.setMaxLines(1);
            String facilityNameFormatted = extractFacilityName(facilityName, zoneString);
            String zoneNameFormatted = extractZoneName(facilityName, zoneString);
            facilityNameText.setText(facilityNameFormatted);
            parkingPayZoneText.setText(zoneNameFormatted);
        } else {
            // if facility is not PARKING_PAY
            facilityNameText.setText(facilityName);
            facilityNameText.setLines(2);
            parkingPayZoneText.setVisibility(View.GONE);
        }

        // The logo and tint rule come from the first listed type. With no types, the ic_sbb_marker
        // drawable is used and is always tinted.
        if (!facility.getFacilityTypes().isEmpty()) {
            FacilityType facilityType = facility.getFacilityTypes().get(0);
            facilityTypeImage.setImageResource(facilityType.getLogo(context));
            shouldTint = facilityType.isTintable();
        } else {
            facilityTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sbb_marker));
        }

        if (shouldTint) {
            int colorAccent = ThemeUtils.getColorFromAttr(context, R.attr.colorText1);
            ImageViewCompat.setImageTintList(facilityTypeImage, ColorStateList.valueOf(colorAccent));
        }

        cardView.setOnClickListener(v -> onFacilityClick(facility, v));
    }

    /**
     * listener is called without a null check, so a listener must be supplied to the constructor.
     */
    private void onFacilityClick(Facility facility, View view) {
        listener.onFacilitySelected(facility);
    }

    /**
     * Takes the text up to two characters before the label. If the label were found at index 7 in
     * "Bern - Zone 3", substring(0, 5) gives "Bern ", trimmed to "Bern". There must be at least
     * two characters before the label.
     */
    private String extractFacilityName(String facilityName, String zoneString) {
        int zoneStringIndex = facilityName.indexOf(zoneString);
        return facilityName.substring(0, zoneStringIndex - 2).trim();
    }

    /**
     * Starts one character before the label and trims. In the same example, substring(6) gives "
     * Zone 3", trimmed to "Zone 3".
     */
    private String extractZoneName(String facilityName, String zoneString) {
        int zoneStringIndex = facilityName.indexOf(zoneString);
        return facilityName.substring(zoneStringIndex - 1).trim();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setFacilities(List<Facility> facilities) {
        // A null argument is ignored, so the current facilities and pages stay as they are.
        if (facilities != null) {
            this.facilities.clear();
            this.facilities.addAll(facilities);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface FavouriteFacilitiesListener {
        void onFacilitySelected(Facility facility);
    }
}
