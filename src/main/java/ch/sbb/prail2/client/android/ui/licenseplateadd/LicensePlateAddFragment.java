/*
 * Lets the user type a license plate and save it. Typed text passes through PlateInputFilter,
 * which lets only uppercase letters, numeric characters and hyphens into the field, and a text
 * watcher enables the save button once the field holds text. The keyboard's Done action and the
 * save button both go through submitInput, which hides the keyboard and hands the text to the
 * presenter. The presenter answers with showPlateError or onPlateAdded, and onPlateAdded returns
 * the saved plate to the calling activity as its result and finishes it.
 */
package ch.sbb.prail2.client.android.ui.licenseplateadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.databinding.FragmentLicensePlateAddBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler;
import ch.sbb.prail2.client.android.util.ImeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class LicensePlateAddFragment extends BaseFragment implements LicensePlateAddView, BackPressedHandler {

    /**
     * Tag under which LicensePlateAddActivity adds this fragment and later finds it again, so back
     * presses reach closeScreen.
     */
    public static final String FRAGMENT_TAG = "d";

    /**
     * Set by getComponent() in onCreate or by LicensePlateAddInjector. It must be set before
     * onViewCreated calls attach.
     */
    @Inject LicensePlateAddPresenter<LicensePlateAddView> presenter;

    /**
     * Created in onCreateView; every view access below goes through it.
     */
    private FragmentLicensePlateAddBinding binding;

    private void onBackClicked(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Only the Done action submits and returns true to consume the event. Any other action returns
     * false, so the editor keeps its default handling.
     */
    private boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            submitInput();
            return true;
        }
        return false;
    }

    private void onSubmitClicked(View v) {
        submitInput();
    }

    public static LicensePlateAddFragment newInstance() {
        return new LicensePlateAddFragment();
    }

    /**
     * Focus is cleared and the keyboard hidden before submitting. The text goes over untrimmed,
     * because the blank check lives in the presenter.
     */
    private void submitInput() {
        binding.licensePlateAddNumberEditText.clearFocus();
        ImeUtils.hideSoftInput(requireContext(), binding.licensePlateAddNumberEditText);
        presenter.submitLicensePlate(binding.licensePlateAddNumberEditText.getText().toString());
    }

    // ##############################################################################################################
    // ##  METHODS: ANDROID
    // ##############################################################################################################

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logo item leads home with the same push-up exit transition the screen uses when it
        // closes; other items go to the superclass.
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.navigateHome();
            overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ##############################################################################################################
    // ##  PRESENTER METHODS
    // ##############################################################################################################

    @Override
    public void showPlateError() {
        // The error text appears under the field in its TextInputLayout, and nothing in this class
        // clears it again.
        binding.licensePlateAddNumberTextInputLayout.setError(getString(R.string.licence_plate_add_error));
    }

    @Override
    public void closeScreen() {
        overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
    }

    @Override
    public void onPlateAdded(LicensePlateUsageJson licensePlate) {
        // On success a short toast confirms the save before the plate is handed back to the
        // caller.
        Toast.makeText(
                requireContext(),
                getString(R.string.licence_plate_add_success),
                Toast.LENGTH_SHORT
                )
                .show();
        // The result must be set before finish() so the starting activity receives RESULT_OK with
        // the plate under the "LICENSE_PLATE" extra.
        Intent intent = new Intent();
        intent.putExtra("LICENSE_PLATE", licensePlate);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
    }

    // ##############################################################################################################
    // ##  METHODS: VIEW LIFECYCLE
    // ##############################################################################################################

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onViewCreated uses the presenter.
        getComponent().injectLicensePlateAddFragment(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLicensePlateAddBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setupToolbar(binding.toolbarBinding.toolbar);
        // The navigation icon becomes a close icon, and its click runs the activity's back
        // handling, the same path as the system back key.
        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_sbb_close);
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbarBinding.titleTextView.setText(getString(R.string.general_licenceplate));

        // The view is attached before the input wiring below is set up.
        presenter.attach(this, getArguments());

        // Focus and keyboard are requested right away so the user can start typing without tapping
        // the field.
        binding.licensePlateAddNumberTextInputLayout.requestFocus();
        ImeUtils.showSoftInput(requireContext(), binding.licensePlateAddNumberTextInputLayout);

        // setFilters replaces the whole array, so the field's existing filters are copied first
        // and PlateInputFilter is appended after them.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(binding.licensePlateAddNumberEditText.getFilters()));
        filters.add(new PlateInputFilter());
        binding.licensePlateAddNumberEditText.setFilters(filters.toArray(new InputFilter[0]));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // The button follows the raw length. For example, "  " enables it, but the
                // presenter trims it, finds it blank and calls showPlateError.
                binding.licensePlateSaveButton.setEnabled(editable.length() > 0);
            }
        };
        binding.licensePlateAddNumberEditText.addTextChangedListener(watcher);

        binding.licensePlateAddNumberEditText.setOnEditorActionListener(this::onEditorAction);
        binding.licensePlateSaveButton.setOnClickListener(this::onSubmitClicked);

    }

    /**
     * Inner, not static, because a rejected edit writes back into the bound edit text.
     */
    class PlateInputFilter implements InputFilter {

        /**
         * Anchored at both ends, so every character must be an uppercase letter, a numeric
         * character or a hyphen. "ZH-123" matches; "zh" and "ZH 1" do not.
         */
        private final Pattern PLATE_PATTERN = Pattern.compile("^[\\p{Lu}\\p{N}-]+$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // return null to accept original input as-is
            if (source.length() == 0) {
                // An empty source is a deletion, and it is always let through.
                return null;
            }

            // check whether the whole input is valid, regardless of already accepted characters in the input field
            if (PLATE_PATTERN.matcher(source).find()) {
                // The whole source is tested, not just start..end. A paste of "AB-1 2" is
                // therefore rejected as a unit because of its space.
                return null;
            }

            // if the whole input isn't valid, override filtered changes with the accepted characters in the field
            binding.licensePlateAddNumberEditText.setText(dest);
            // Puts the cursor after the restored text so typing continues at the end.
            binding.licensePlateAddNumberEditText.setSelection(dest.length());
            return dest;
        }
    }

}
