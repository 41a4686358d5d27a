/*
 * Edits one mix: it builds a MixPresenter from the liquid id in the activity intent and the saved
 * state, and acts as that presenter's MixView. Each presenter callback becomes RecyclerView
 * notifications on AromaListAdapter2, a toast, a dialog or finishing the activity. The toolbar
 * spinner sets the MixType preset through MixTypeSelectedListener, and the menu items open
 * confirmation dialogs whose answers come back through onResult by request code. The notify
 * offsets treat the adapter as a header at 0, one row per component at 1..n, a row at n+1 and a
 * second row per component from n+2.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.lorvavan.vapearoma.MixType;
import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.VapeApplication;
import net.lorvavan.vapearoma.activity.BackHandler;
import net.lorvavan.vapearoma.adapter.AromaListAdapter2;
import net.lorvavan.vapearoma.adapter.MixTypeAdapter;
import net.lorvavan.vapearoma.dialog.AlertDialogFragment;
import net.lorvavan.vapearoma.dialog.AlertDialogFragmentBuilder;
import net.lorvavan.vapearoma.dialog.DialogResultListener;
import net.lorvavan.vapearoma.presenter.MixPresenter;
import net.lorvavan.vapearoma.presenter.MixView;
import timber.log.Timber;

public class LiquidFragment extends Fragment implements BackHandler, DialogResultListener, MixView {

    MixPresenter presenter;
    private AromaListAdapter2 adapter;

    private final AdapterView.OnItemSelectedListener itemSelectedListener =
        new MixTypeSelectedListener(this);

    private Spinner typeSpinner;

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // -1 when the intent carries no id.
        long liquidId = getActivity().getIntent()
            .getLongExtra("net.lorvavan.vapearoma.activity.LiquidActivity.KEY_LIQUID_ID", -1);

        presenter = new MixPresenter(
            ((VapeApplication) getActivity().getApplication()).aromaRepository,
            liquidId, savedInstanceState);
        presenter.view = this;

        View rootLayout = inflater.inflate(R.layout.fragment_liquid, container, false);

        // Without this, onCreateOptionsMenu is not called and the revert and remove items do not
        // appear.
        setHasOptionsMenu(true);

        Toolbar toolbar = (Toolbar) rootLayout.findViewById(R.id.liquidDetailsToolBar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        typeSpinner = (Spinner) toolbar.findViewById(R.id.typeMix);
        // The spinner is set from the restored mix below; restoring its own state would clamp the
        // Custom position, which the adapter does not count, to the last preset.
        typeSpinner.setSaveFromParentEnabled(false);
        // Labels follow MixType declaration order, so a spinner position equals an ordinal;
        // setSelection here and MixTypeSelectedListener both rely on that mapping.
        MixType[] mixTypes = MixType.values();
        List<CharSequence> labels = new ArrayList<>(mixTypes.length);
        for (int i = 0; i < mixTypes.length; i++) {
            labels.add(getText(mixTypes[i].nameResId));
        }

        MixTypeAdapter spinnerAdapter = new MixTypeAdapter(getActivity(), labels);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_mix_type);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setSelection(presenter.getMix().getPreset().ordinal());
        typeSpinner.setOnItemSelectedListener(itemSelectedListener);

        RecyclerView aromas = (RecyclerView) rootLayout.findViewById(R.id.liquid);
        aromas.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) aromas.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new AromaListAdapter2(getActivity(), presenter);
        aromas.setAdapter(adapter);

        return rootLayout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_liquid_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishEditing();
                handled = true;
                break;

            case R.id.revertChanges:
                Timber.d("Show dialog revert changes of the mix");
                AlertDialogFragmentBuilder dialogBuilder = new AlertDialogFragmentBuilder();
                dialogBuilder.message(getString(R.string.message_revert_changes_dialog));
                dialogBuilder.positiveButton(getString(R.string.label_revert));
                dialogBuilder.negativeButton(getString(R.string.label_no));

                AlertDialogFragment dialog = dialogBuilder.build();
                // Request code 102 selects the revert branch in onResult; the target fragment is
                // where the dialog delivers its answer.
                dialog.setTargetFragment(this, 102);
                dialog.show(getFragmentManager(), null);
                break;

            case R.id.removeLiquid:
                Timber.d("Show remove liquid dialog");
                AlertDialogFragmentBuilder dialogBuilder2 = new AlertDialogFragmentBuilder();
                dialogBuilder2.message("Are you sure to remove the mix?");
                dialogBuilder2.positiveButton(getString(R.string.label_remove));
                dialogBuilder2.negativeButton(getString(R.string.label_no));
                AlertDialogFragment dialog2 = dialogBuilder2.build();
                // 101 routes the answer to the delete branch of onResult.
                dialog2.setTargetFragment(this, 101);
                dialog2.show(getFragmentManager(), null);
                handled = true;
                break;
        }

        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public final void handleBack() {
        finishEditing();
    }

    /*
     start listening to events from presenter
     */

    private void finishEditing() {
        Timber.d("Finish liquid editing");
        hideKeyboard();
        presenter.save();
    }

    @Override
    public final void showEmpty() {
        // Rebinds the header and the 2n+1 rows from row 1; with 3 components, rows 1 to 7 are
        // refreshed.
        adapter.refreshHeader();
        int mixSize = presenter.getMix().getComponentCount();
        adapter.notifyItemRangeChanged(1, mixSize * 2 + 1);
    }

    @Override
    public final void showPosition(int position) {
        // Rebinds the header, row n+1 and the position's row in the second block at n+2+position;
        // with 3 components and position 1, rows 4 and 6 are updated.
        adapter.refreshHeader();
        int mixSize = presenter.getMix().getComponentCount();
        adapter.refreshHeader();
        adapter.notifyItemChanged(mixSize + 1);

        int index = mixSize + position + 2;
        adapter.notifyItemChanged(index);
    }

    @Override
    public final void showRemoved(int position) {
        // The old layout's last row is updated before the inserts, while the indices still match
        // the old layout (the aroma is already added, so the count is one more than there).
        adapter.notifyItemChanged(presenter.getMix().getComponentCount() + position);
        // The first-block row goes in at position+1 and the second-block row at position+n+2; with
        // n now 3 and position 2, row 5 is refreshed, then rows 3 and 7 are inserted.
        adapter.notifyItemInserted(position + 1);
        adapter.notifyItemInserted(position + presenter.getMix().getComponentCount() + 2);
    }

    @Override
    public final void showAmountAndName(int position, boolean error, boolean closeKeyboard) {
        // The error flag is set on the adapter before the rows are rebound, so the rebinding sees
        // it; 2n+1 rows from position+1 are refreshed.
        adapter.pendingNameCheck = error;
        adapter.notifyItemRangeChanged(position + 1, presenter.getMix().getComponentCount() * 2 + 1);
        if (closeKeyboard) {
            hideKeyboard();
        }
    }

    @Override
    public final void showSaved() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public final void showRange() {
        Toast.makeText(getActivity(),
            getString(R.string.toast_min_liquid_volume,
                10),
            Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showTooLittle() {
        Toast.makeText(getActivity(),
            getString(R.string.toast_max_liquid_volume,
                1000),
            Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showTooMuch() {
        showMessageDialog(R.string.dialog_message_volume_is_not_valid);
    }

    @Override
    public final void showAmount(int position) {
        int mixSize = presenter.getMix().getComponentCount();
        // Same refresh range as showAmountAndName, leaving pendingNameCheck as it is and always
        // hiding the keyboard.
        adapter.notifyItemRangeChanged(position + 1, mixSize * 2 + 1);
        hideKeyboard();
    }

    @Override
    public final void showInserted(int position) {
        hideKeyboard();
        // With 2 components and position 1, this removes row 2, refreshes row 4 and removes row 6,
        // after the keyboard is hidden.
        adapter.notifyItemRemoved(position + 1);

        int aromasCount = presenter.getMix().getComponentCount();
        int sourceIndex = position + aromasCount;
        adapter.notifyItemChanged(sourceIndex + 1);
        adapter.notifyItemRemoved(sourceIndex + 3);
    }

    @Override
    public final void showSelected(int position) {
        int mixSize = presenter.getMix().getComponentCount();
        // Only the selected component's row in the second block, at position+n+2, is rebound.
        adapter.notifyItemChanged(position + mixSize + 2);
        hideKeyboard();
    }

    @Override
    public final void showMaxCount() {
        Toast.makeText(getActivity(), "Max count 5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showReset() {
        showMessageDialog(R.string.dialog_message_discard_liquid_creation);
    }

    @Override
    public final void showNoChange() {
        // Puts the spinner back on the mix's current preset; MixTypeSelectedListener is removed
        // around the call because it writes the selected position into the mix through setPreset.
        typeSpinner.setOnItemSelectedListener(null);
        typeSpinner.setSelection(presenter.getMix().getPreset().ordinal());
        typeSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    @Override
    public final void showDone() {
        // Redraws every row and moves the spinner to the preset of the current mix.
        adapter.notifyDataSetChanged();
        typeSpinner.setSelection(presenter.getMix().getPreset().ordinal());
    }

    @Override
    public final void showLoading() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /*
     handling events from dialogs
     */

    @Override
    public final void onResult(AlertDialogFragment dialog, int which) {
        // Dispatches on the request code set when the dialog was shown; any other code throws, so
        // a new dialog targeting this fragment needs its own case here.
        switch (dialog.getTargetRequestCode()) {
            case 102:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Nulling the mix drops the edits, and showDone reads getMix() right after, so
                    // getMix() has to supply a mix itself when the field is null.
                    presenter.mix = null;
                    presenter.view.showDone();
                }

                break;

            case 101:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only a positive mixId is deleted from the repository; in both cases
                    // showLoading then finishes the activity with RESULT_OK.
                    if (presenter.mixId > 0L) {
                        presenter.repository.deleteLiquid(presenter.mixId);
                    }
                    presenter.view.showLoading();
                }

                break;

            default:
                throw new IllegalArgumentException("You should manage the dialog");
        }
    }

    /**
     * The negative button discards through DiscardClickListener; the positive keep-editing button
     * has no listener, so it only closes the dialog.
     */
    private void showMessageDialog(int message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(message);
        dialogBuilder.setNegativeButton(R.string.dialog_btn_discard, new DiscardClickListener(this));
        dialogBuilder.setPositiveButton(R.string.dialog_btn_keep_editing, null);
        dialogBuilder.create()
            .show();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The mix is parcelled under keyLiquid, which MixPresenter gets back through
        // savedInstanceState in onCreateView.
        outState.putParcelable("keyLiquid", presenter.getMix());
    }

    public final void hideKeyboard() {
        InputMethodManager inputManager =
            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentView = getActivity().getCurrentFocus();
        // With no focused view there is no window token to pass, so there is nothing to hide.
        if (currentView == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops every pending callback and message on the presenter's handler, so none runs
        // against the destroyed view.
        presenter.handler.removeCallbacksAndMessages(null);
    }
}
