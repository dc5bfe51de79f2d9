/*
 * Fragment for entering a new licence plate number. Once its view exists it sets up the toolbar
 * with a close icon, hands itself to the injected presenter, and focuses the input with the
 * keyboard shown. The keyboard's done action hides the keyboard and sends the typed text to
 * onSaveClicked. The presenter then calls either showEmptyNumberError or onLicencePlateAdded,
 * which returns the saved plate as an OK result and finishes the activity. A back press, the logo
 * menu item and a successful save all play the same stay and push-up exit transition.
 */
package ch.sbb.prail2.client.android.ui.licenceplateadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnEditorAction;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.LicencePlate;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.widget.BackPressHandler;
import ch.sbb.prail2.client.android.util.KeyboardUtil;

import com.google.android.material.textfield.TextInputLayout;

public class LicencePlateAddFragmentView extends BaseFragment implements LicencePlateAddView, BackPressHandler {

    public static final String FRAGMENT_TAG = LicencePlateAddFragmentView.class.getSimpleName();

    /**
     * Filled by getComponent().inject(this) and null until then; onViewCreated and the editor
     * action depend on it being set.
     */
    LicencePlateAddPresenter<LicencePlateAddView> presenter;

    @BindView(R.id.toolbar)
    Toolbar vgToolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.licence_plate_add_number_editText)
    EditText etLicencePlateNumber;

    @BindView(R.id.licence_plate_add_number_textInputLayout)
    TextInputLayout tilLicencePlateNumber;

    public static LicencePlateAddFragmentView newInstance() {
        return new LicencePlateAddFragmentView();
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Consumes only the logo item; every other item falls through to the base handling.
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.onLogoClicked();
            applyTransition(R.anim.stay, R.anim.push_up_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleBackPress() {
        applyTransition(R.anim.stay, R.anim.push_up_out);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(vgToolbar);
        vgToolbar.setNavigationIcon(R.drawable.ic_sbb_close);
        vgToolbar.setNavigationOnClickListener(view1 -> onNavigationClick(view1));
        tvToolbarTitle.setText(o2(R.string.general_licenceplate));

        presenter.onViewCreated(this, T1());

        // Focus goes to the number field before the keyboard is requested, so typing lands in the
        // field.
        tilLicencePlateNumber.requestFocus();
        KeyboardUtil.showKeyboard(V1());
    }

    private void onNavigationClick(final View view) {
        x().onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_licence_plate_add;
    }

    @Override
    public void showEmptyNumberError() {
        tilLicencePlateNumber.setError(o2(R.string.licence_plate_add_error));
    }

    @Override
    public void onLicencePlateAdded(LicencePlate licencePlate) {
        // The plate goes back under LICENCE_PLATE with RESULT_OK, the key and result the list
        // presenter checks in its request-code-2000 branch.
        Toast.makeText(V1(), o2(R.string.licence_plate_add_success), Toast.LENGTH_SHORT).show();

        Intent data = new Intent();
        data.putExtra("LICENCE_PLATE",
                licencePlate);
        x().setResult(Activity.RESULT_OK, data);
        x().finish();
        applyTransition(R.anim.stay, R.anim.push_up_out);
    }

    @OnEditorAction(R.id.licence_plate_add_number_editText)
    public boolean onEditTextAction(final TextView view, final int actionId) {
        // Only the done action is handled; returning false for other actions leaves them to the
        // EditText's default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus();
            KeyboardUtil.hideKeyboard(V1(), view);
            // Raw text is passed on as typed; trimming and the emptiness check happen in the
            // presenter.
            presenter.onSaveClicked(etLicencePlateNumber.getText().toString());
            return true;
        }
        return false;
    }
}
