/*
 * Shows the stored aromas in a RecyclerView and acts as the view of a ComponentSearchWatcher built
 * over the application's AromaRepository. The add button, swipe-to-remove and the undo snackbar
 * all work on the presenter's items, history and query. The presenter calls back into the view
 * methods below, which turn each event into adapter notifications, a toast or a snackbar. A
 * pending new aroma survives recreation through the saved instance state, and a RESULT_OK from the
 * detail screen reloads the whole list.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.VapeApplication;
import net.lorvavan.vapearoma.activity.AromaDetailActivity;
import net.lorvavan.vapearoma.adapter.AromaListAdapter;
import net.lorvavan.vapearoma.adapter.swipe.LiquidItemListener;
import net.lorvavan.vapearoma.adapter.swipe.LiquidSwipeCallback;
import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.presenter.AddComponentCommand;
import net.lorvavan.vapearoma.presenter.ComponentListView;
import net.lorvavan.vapearoma.presenter.ComponentSearchWatcher;
import net.lorvavan.vapearoma.model.Flavor;
import timber.log.Timber;

public class AromaListFragment extends Fragment implements LiquidItemListener, ComponentListView {

    /**
     * Package-visible so AddAromaClickListener and UndoClickListener reach the same presenter; it
     * is assigned in onCreateView, so those listeners only work once the view exists.
     */
    ComponentSearchWatcher presenter;
    private AromaListAdapter adapter;
    RecyclerView aromaList;
    private CoordinatorLayout coordinatorLayout;

    private Snackbar snackbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Create aroma list");

        AromaRepository repository = ((VapeApplication) getActivity().getApplication()).aromaRepository;
        presenter = new ComponentSearchWatcher(repository);
        presenter.view = this;

        coordinatorLayout = (CoordinatorLayout) inflater.inflate(R.layout.fragment_store, container, false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.drawer_item_aromas);
        }

        aromaList = (RecyclerView) coordinatorLayout.findViewById(R.id.aromasList);
        aromaList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AromaListAdapter(getActivity(), presenter);
        // Restores the add mode and typed name written by onSaveInstanceState; the placeholder
        // Flavor is put at index 0 before the adapter is attached to the list.
        if (savedInstanceState != null) {
            presenter.searchPending = savedInstanceState.getBoolean("addingMode", false);
            presenter.query = savedInstanceState.getString("itemName", "");
            // re-create the item that was being added before the state was saved
            if (presenter.searchPending) {
                Flavor item = new Flavor();
                item.name = presenter.query;
                presenter.getItems().add(0, item);
            }
        }
        aromaList.setAdapter(adapter);

        // Swipes come back to onLiquidSwiped through the LiquidItemListener interface this
        // fragment implements.
        ItemTouchHelper.Callback swipeCallback = new LiquidSwipeCallback(this);
        ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
        swipeHelper.attachToRecyclerView(aromaList);

        coordinatorLayout.findViewById(R.id.addAroma).setOnClickListener(new AddAromaClickListener(this));

        return coordinatorLayout;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // presenter is null if state is saved before onCreateView ran; then nothing is written,
        // and a later restore falls back to false and an empty name.
        if (presenter != null) {
            outState.putBoolean("addingMode", presenter.searchPending);
            outState.putString("itemName", presenter.query);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads: items is replaced by a fresh repository read and every row is
        // rebound; any other result keeps the current list.
        if (resultCode == Activity.RESULT_OK) {
            presenter.items = presenter.repository.getAllAromas();
            adapter.notifyDataSetChanged();
        }
    }

    // listen to events from presenter

    @Override
    public final void onEmpty() {
        // Rebinds row 0, where a pending new aroma sits.
        adapter.notifyItemChanged(0);
    }

    @Override
    public final void onItemSelected(int position) {
        adapter.notifyItemInserted(position);
    }

    @Override
    public final void onIdSelected(long id) {
        Intent intent = new Intent(getActivity(), AromaDetailActivity.class);
        intent.putExtra("aromaId", id);
        startActivityForResult(intent, 0);
    }

    @Override
    public final void onDataChanged() {
        // Detaches the adapter's watcher and drops the field reference, so later typing in that
        // field no longer triggers the watcher.
        adapter.inputEditText.removeTextChangedListener(adapter.watcher);
        adapter.inputEditText = null;
    }

    @Override
    public final void onReset() {
        Toast.makeText(getActivity(),
            R.string.toast_message_flavor_name_is_empty,
            Toast.LENGTH_SHORT).show();
    }

    // swipe to remove an item

    @Override
    public final void onLiquidSwiped(int position) {
        // Only one undo offer is kept: an earlier snackbar is dismissed before the next removal.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // The removed Flavor is wrapped with its old position in an AddComponentCommand and pushed
        // on the history, which UndoClickListener restores; onItemInserted below then notifies the
        // removal and shows the snackbar.
        Flavor item = (Flavor) presenter.items.remove(position);
        presenter.history.push(
            new AddComponentCommand(presenter.repository, presenter.items, position, item));
        presenter.view.onItemInserted(position);
    }

    @Override
    public final void onItemInserted(int position) {
        Timber.d("Remove aroma");
        adapter.notifyItemRemoved(position);
        snackbar = Snackbar.make(coordinatorLayout, R.string.aroma_removed, Snackbar.LENGTH_LONG);
        // setDuration replaces LENGTH_LONG with 3000 ms.
        snackbar.setDuration(3000);
        snackbar.setAction(R.string.label_undo,
            new UndoClickListener(this));
        snackbar.show();
    }

    @Override
    public final void onDismissed() {
        // Removes row 0, the slot where a pending new aroma is placed.
        adapter.notifyItemRemoved(0);
    }
}
