/*
 * Holds typed, non-null references to the named views of the payment-methods fragment layout, so
 * callers reach them as fields instead of searching by id. inflate creates the view tree from the
 * layout resource, attaches it to a parent on request, and passes the root to bind. bind looks
 * each child up in a fixed order and either builds the holder or throws, naming the first view it
 * could not find. The toolbar child is wrapped by ToolbarTitleBinding.bind, so its contents are
 * reached through that nested binding.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentPaymentmethodsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addButton;

    @NonNull
    public final LinearLayout paymentMethodsContainer;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ToolbarTitleBinding toolbarBinding;

    /**
     * Private, so bind is the only source of instances, and each argument has already passed its
     * null check.
     */
    private FragmentPaymentmethodsBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
            @NonNull LinearLayout paymentMethodsContainer, @NonNull TextView emptyView,
            @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView titleView,
            @NonNull ToolbarTitleBinding toolbarBinding) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.paymentMethodsContainer = paymentMethodsContainer;
        this.emptyView = emptyView;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleView = titleView;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentmethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from parent
        // without attaching it; attaching is done below, and only when asked.
        View root = inflater.inflate(R.layout.fragment_paymentmethods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of this layout. The cast happens only after every
     * lookup succeeds, so a wrong root type with all ids present ends in a ClassCastException.
     */
    @NonNull
    public static FragmentPaymentmethodsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the error.
        int id;
        // Leaving the block on the first null skips the return, so the code below runs only for a
        // missing view, with id still set to it. Example: if paymentmethods_add and
        // paymentmethods_container are present but paymentmethods_empty_view is absent, the error
        // names paymentmethods_empty_view and the later ids are never searched.
        missingId: {
            id = R.id.paymentmethods_add;
            // A null from findChildViewById means no view under rootView has this id; a view of
            // another class would instead fail the cast to Button.
            Button addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.paymentmethods_container;
            LinearLayout paymentMethodsContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodsContainer == null) {
                break missingId;
            }

            id = R.id.paymentmethods_empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.paymentmethods_nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.paymentmethods_recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.paymentmethods_swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.paymentmethods_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

            return new FragmentPaymentmethodsBinding((LinearLayout) rootView, addButton, paymentMethodsContainer,
                emptyView, nestedScrollView, recyclerView, swipeRefreshLayout, titleView,
                toolbarBinding);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
