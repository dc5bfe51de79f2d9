/*
 * Fragment that shows the update enforcer layout and hands its single button tap to the
 * presenter's updateNow; the presenter is attached to this fragment in onViewCreated, once the
 * view exists.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.base.FragmentContract;

public class UpdateEnforcerFragmentView extends BaseFragment implements FragmentContract {

    public static final String TAG = UpdateEnforcerFragmentView.class.getSimpleName();

    /**
     * Not assigned in this class; it must already be set before onViewCreated and the click
     * handler dereference it.
     */
    Presenter<Object> presenter;

    public static UpdateEnforcerFragmentView newInstance() {
        return new UpdateEnforcerFragmentView();
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        presenter.attachView(this, T1());
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_update_enforcer;
    }

    @OnClick(R.id.update_enforcer_update_button) void onUpdateNowClick(){
        presenter.updateNow();
    }

}
