/*
 * Builds a titled card from sbb_card_view. The constructor inflates the layout into this frame,
 * binds it and sets the title from android:text. setPagerAdapter fills the pager and ties the tab
 * strip to it as a page indicator. The other calls show or hide that indicator and the progress
 * bar.
 */
package ch.sbb.prail2.client.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayoutMediator;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.databinding.SbbCardViewBinding;

/**
 * A titled card whose pages (from a RecyclerView adapter) are swiped in a pager, with a page
 * indicator and a progress bar. The title is the element's android:text.
 */
public class SBBCardView extends FrameLayout {

    private final SbbCardViewBinding binding;

    public SBBCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sbb_card_view, this, true);
        binding = SbbCardViewBinding.bind(this);
        // A one-entry attribute array, so index 0 below is android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        binding.titleTextView.setText(a.getText(0));
        a.recycle();
    }

    public void setPagerAdapter(RecyclerView.Adapter<?> adapter) {
        binding.viewPager.setAdapter(adapter);
        // The empty configurator leaves the tabs unlabelled, so the strip only marks the current
        // page. attach needs the adapter to be set first.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> { }).attach();
    }

    public void showIndicator() {
        binding.tabLayout.setVisibility(View.VISIBLE);
    }

    public void hideIndicator() {
        binding.tabLayout.setVisibility(View.GONE);
    }

    public void setProgressBarVisibility(int visibility) {
        binding.progressBar.setVisibility(visibility);
    }
}
