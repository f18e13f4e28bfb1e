/*
 * Lists the stored credit cards through a loader and routes user actions to
 * EditCreditCardsActivity.editCard: a tap on a card that is not the default sends a PUT to make it
 * the default, and a long tap opens a confirmation dialog whose OK sends a DELETE. The button
 * opens the add-card screen. The loader starts in onActivityCreated, each result replaces the
 * adapter's items, and a reset leaves the last list shown.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.adapter.CreditCardAdapter;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.loader.CreditCardLoader;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * Shows the stored credit cards and passes taps on them to {@link EditCreditCardsActivity}.
 */
public final class EditCreditCardsActivity$EditCreditCardsFragment extends AbstractContentFragment
        implements LoaderManager.LoaderCallbacks<List<CreditCard>>,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener {

    /**
     * ID of the card loader.
     */
    private static final int LOADER_ID = IdGenerator.generateViewId();

    /**
     * The adapter of the card list.
     */
    private final CreditCardAdapter mAdapter = new CreditCardAdapter();

    /**
     * Inflated without attaching, since the fragment manager adds the returned view to the
     * container.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_edit_credit_cards, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView list = (ListView) ViewFinder.findViewOrThrow(view, android.R.id.list);
        // The adapter is a field, so a recreated view shows the last loaded cards until the loader
        // delivers again.
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        ViewFinder.findViewOrThrow(view, android.R.id.button1).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with LOADER_ID, so a recreated fragment gets the
        // cached result instead of starting a new load.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<List<CreditCard>> onCreateLoader(final int id, final Bundle args) {
        // The application context keeps the loader from holding the activity, which the loader
        // manager outlives across configuration changes.
        return new CreditCardLoader(getActivity().getApplicationContext());
    }

    @Override
    public void onLoadFinished(final Loader<List<CreditCard>> loader,
            final List<CreditCard> cards) {
        mAdapter.setItems(cards);
    }

    @Override
    public void onLoaderReset(final Loader<List<CreditCard>> loader) {
        // The adapter keeps its last list.
    }

    /**
     * Makes the tapped card the default one.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The code adds no header views to the list, so position indexes the adapter directly.
        final CreditCard card = mAdapter.getItemAt(position);

        // A card that is already the default gets only a toast, and no request is sent.
        if (card.isPromoted()) {
            Toast.makeText(getActivity(), StringResourceIds.levelup_cc_edit_already_promoted_toast,
                    Toast.LENGTH_SHORT).show();
        } else {
            EditCreditCardsActivity.editCard(getActivity(), true, card);
        }
    }

    /**
     * Asks whether to remove the card.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Checking the tag first keeps a second long tap from stacking another dialog while one is
        // showing.
        final String tag = EditCreditCardsActivity$RemoveCardDialogFragment.class.getName();

        if (null == getFragmentManager().findFragmentByTag(tag)) {
            EditCreditCardsActivity$RemoveCardDialogFragment.newInstance(
                    mAdapter.getItemAt(position)).show(getFragmentManager(), tag);
        }
        // Returning true consumes the long tap, so no item click follows it.
        return true;
    }

    /**
     * Opens the add-card screen.
     */
    @Override
    public void onClick(final View view) {
        // The add-card screen is resolved from a string resource by IntentFactory.
        startActivity(IntentFactory.createIntentForResource(getActivity(),
                StringResourceIds.levelup_activity_add_card));
    }
}
