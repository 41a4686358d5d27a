/*
 * Shows the saved liquids in a RecyclerView and connects the list, search and undo pieces to one
 * LiquidListPresenter built from the application's repository. A tap opens LiquidActivity for that
 * liquid. A swipe removes the row, pushes a removal onto the presenter's undo history and shows a
 * snackbar with Undo. The sibling listener classes read and write this fragment's package fields
 * directly (query, searchRunnable, searchMenuItem, adapter, presenter), so those fields are shared
 * state. Any return from LiquidActivity under REQUEST_UPDATE_LIST re-runs the current query and
 * redraws the whole list.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;
import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.VapeApplication;
import net.lorvavan.vapearoma.activity.LiquidActivity;
import net.lorvavan.vapearoma.adapter.LiquidAdapter;
import net.lorvavan.vapearoma.adapter.OnPositionSelectedListener;
import net.lorvavan.vapearoma.adapter.swipe.LiquidItemListener;
import net.lorvavan.vapearoma.adapter.swipe.LiquidSwipeCallback;
import net.lorvavan.vapearoma.analytics.AnalyticsLogger;
import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.database.model.NicotineCalculator;
import net.lorvavan.vapearoma.presenter.LiquidListPresenter;
import net.lorvavan.vapearoma.presenter.LiquidListView;
import net.lorvavan.vapearoma.presenter.RemoveLiquidCommand;

public class LiquidListFragment extends Fragment implements LiquidItemListener, OnPositionSelectedListener, LiquidListView {
    /**
     * Created in onCreateView; the sibling listeners dereference it directly.
     */
    LiquidListPresenter presenter;

    AnalyticsLogger analyticsLogger;

    private CoordinatorLayout coordinatorLayout;

    LiquidAdapter adapter;
    private Snackbar snackbar;

    /**
     * Set in onCreateOptionsMenu and null until then, which is why AddLiquidClickListener checks
     * it.
     */
    MenuItem searchMenuItem;
    SearchView searchView;
    /**
     * The delayed filter last posted by SearchQueryListener, kept so that later text changes,
     * submit and close can cancel it.
     */
    SearchRunnable searchRunnable;
    /**
     * The query last applied to the presenter; listeners compare new text against it to skip
     * redundant filtering. Empty means unfiltered.
     */
    String query = "";

    public LiquidListFragment() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Create liquid list fragment");

        // The root also anchors the removal snackbar.
        coordinatorLayout = (CoordinatorLayout) inflater.inflate(R.layout.fragment_liquids_list, container, false);

        VapeApplication app = (VapeApplication) getActivity().getApplication();
        analyticsLogger = app.analyticsLogger;
        AromaRepository repository = app.aromaRepository;

        // The presenter gets this fragment as its LiquidListView, so its removal and insertion
        // callbacks come back here.
        presenter = new LiquidListPresenter(repository, this);

        coordinatorLayout.findViewById(R.id.addLiquid).setOnClickListener(new AddLiquidClickListener(this));

        RecyclerView liquidsList = (RecyclerView) coordinatorLayout.findViewById(R.id.liquidsList);
        liquidsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new LiquidAdapter(getActivity(), presenter);
        // Routes row taps to onPositionSelected.
        adapter.listener = this;
        liquidsList.setAdapter(adapter);

        // Swipes on a row are reported back to onLiquidSwiped.
        LiquidSwipeCallback callback = new LiquidSwipeCallback(this);

        ItemTouchHelper helper = new ItemTouchHelper(callback);

        helper.attachToRecyclerView(liquidsList);

        // Without this, onCreateOptionsMenu is never called and search is not set up.
        setHasOptionsMenu(true);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Liquids");
        }

        return coordinatorLayout;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("Activity result to liquid list request code %s, result code %s", requestCode, resultCode);

        // The result code is not checked, so a cancelled edit also triggers a reload.
        if (requestCode == REQUEST_UPDATE_LIST) {
            // filter() first executes pending history and then replaces the list, so the adapter
            // must redraw everything rather than single rows.
            presenter.filter(query);
            adapter.notifyDataSetChanged();
        }
    }

    static final int REQUEST_UPDATE_LIST = 1;

    @Override public final void onPositionSelected(int position) {
        Timber.d("Item clicked");

        // The position indexes the presenter's current list, which may be filtered.
        NicotineCalculator calculator = presenter.getLiquid(position);

        Intent intent = new Intent(getActivity(), LiquidActivity.class);
        intent.putExtra("net.lorvavan.vapearoma.activity.LiquidActivity.KEY_LIQUID_ID", calculator.liquid.id);

        startActivityForResult(intent, REQUEST_UPDATE_LIST);
    }

    @Override public final void onLiquidSwiped(int position) {
        // Only the latest removal stays offered for undo on screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Only the in-memory list changes here; the command pushed next carries the repository
        // delete.
        NicotineCalculator removed = (NicotineCalculator) presenter.liquids.remove(position);

        // The command captures the same list instance; a later filter() executes the removal
        // before it swaps that list out, so nothing is restored into a list no longer shown.
        presenter.history.push(new RemoveLiquidCommand(presenter.repository, presenter.liquids, position, removed));
        // listView is this fragment, so this lands in onItemRemoved below.
        presenter.listView.onItemRemoved(position);
    }

    @Override public final void onItemRemoved(int position) {
        Timber.d("Remove item");

        adapter.notifyItemRemoved(position);

        snackbar = Snackbar.make(coordinatorLayout, "Liquid removed", Snackbar.LENGTH_LONG);
        // Overrides LENGTH_LONG with an explicit 3000 milliseconds.
        snackbar.setDuration(3000);
        snackbar.setAction("Undo", new UndoClickListener2(this));
        snackbar.show();
    }

    @Override public final void onItemInserted(int position) {
        // Called after an undo has reinserted the liquid at this position.
        adapter.notifyItemInserted(position);
    }

    private SearchView.OnQueryTextListener queryTextListener = new SearchQueryListener(this);
    /**
     * Package-visible so AddLiquidClickListener can detach and reattach it.
     */
    MenuItemCompat.OnActionExpandListener expandListener = new SearchExpandListener(this);
    private View.OnClickListener closeClickListener = new SearchCloseClickListener(this);

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_liquid_list_fragment, menu);

        // Assumes the search item is the first entry in the inflated menu.
        searchMenuItem = menu.getItem(0);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, expandListener);

        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(queryTextListener);

        View searchClose = searchView.findViewById(R.id.search_close_btn);
        // When the button exists, this replaces its own click handling, so
        // SearchCloseClickListener clears the text itself.
        if (searchClose != null) {
            searchClose.setOnClickListener(closeClickListener);
        }
    }
}
