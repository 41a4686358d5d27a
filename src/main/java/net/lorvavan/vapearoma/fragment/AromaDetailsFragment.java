/*
 * Edits one aroma record. onCreateView reads the aroma id from the host activity's intent, builds
 * a LiquidEditPresenter over the application's aroma repository, and fills the name and
 * manufacturer fields from the presenter's liquid. Text watchers on both fields report edits as
 * the user types. Leaving through the up button or back goes through closeScreen, which hides the
 * keyboard and asks the presenter to save. The presenter answers through the LiquidEditView
 * callbacks: onSaved finishes the activity with RESULT_OK, and onNameEmpty offers to keep editing
 * or discard.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.VapeApplication;
import net.lorvavan.vapearoma.activity.BackHandler;
import net.lorvavan.vapearoma.presenter.LiquidEditPresenter;
import net.lorvavan.vapearoma.presenter.LiquidEditView;
import timber.log.Timber;

public class AromaDetailsFragment
		extends Fragment
		implements BackHandler, LiquidEditView {

	private EditText                nameField;
	private AutoCompleteTextView    manufacturerField;
	LiquidEditPresenter presenter;
	/**
	 * The watchers are kept in fields so the same instances added in onCreateView can be removed
	 * in onDestroyView.
	 */
	private final TextWatcher       manufacturerWatcher = new FlavorNameWatcher(this);
	private final TextWatcher       nameWatcher         = new AromaNameWatcher(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("Create aroma details");
		// When the intent carries no "aromaId" extra, -1 is passed to the presenter.
		long aromaId = getActivity().getIntent().getLongExtra("aromaId", -1L);
		presenter = new LiquidEditPresenter((
				(VapeApplication) (getActivity().getApplication())).aromaRepository, aromaId);
		// The view is set before any other presenter call, so callbacks from save or name checks
		// reach this fragment.
		presenter.view = this;
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_aroma_details, container, false);
		nameField = (EditText) view.findViewById(R.id.aromaName);
		nameField.setText(presenter.getLiquid().name);
		// Puts the cursor after the loaded name, for example at 5 for "Mango", or at 0 for an
		// empty name.
		nameField.setSelection(presenter.getLiquid().name.length());
		nameField.addTextChangedListener(nameWatcher);
		ArrayAdapter<String> adapter
				= new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, presenter.getNames());
		manufacturerField = (AutoCompleteTextView) view.findViewById(R.id.manufacturer);
		manufacturerField.setAdapter(adapter);
		manufacturerField.setText(presenter.getLiquid().manufacturer);
		manufacturerField.addTextChangedListener(manufacturerWatcher);
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_aroma_details_fragment, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				closeScreen();
				result = true;
				break;
			case R.id.removeAroma:
				// Removal deletes through the repository directly without saving, then reuses
				// onSaved so the activity finishes with RESULT_OK just as after a save.
				presenter.repository.deleteAroma(presenter.aromaId);
				presenter.view.onSaved();
				result = true;
				break;
			default:
				break;
		}
		// Items not handled here fall through to the base implementation.
		return result || super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView adds the watchers to a new pair of views each time, so removing them here
		// keeps them off views that are no longer shown.
		nameField.removeTextChangedListener(nameWatcher);
		manufacturerField.removeTextChangedListener(manufacturerWatcher);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public final void onSaved() {
		// The result is set before finish so the calling activity receives RESULT_OK.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	@Override
	public final void onNameEmpty() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.dialog_title_warning);
		builder.setMessage(R.string.dialog_aroma_message);
		// "Keep editing" closes the dialog through NoOpDialogListener; "discard" goes to
		// CancelAndFinishListener.
		builder.setPositiveButton(getString(R.string.dialog_btn_keep_editing), new NoOpDialogListener(this));
		builder.setNegativeButton(R.string.dialog_btn_discard, new CancelAndFinishListener(this));
		builder.create()
				.show();
	}

	@Override
	public final void handleBack() {
		closeScreen();
	}

	private void closeScreen() {
		// The keyboard is hidden before saving, since a successful save can finish the activity
		// through onSaved.
		hideKeyboard();
		presenter.save();
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getActivity().getCurrentFocus();
		// With no focused view there is no window token to use, so the keyboard is left as it is.
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
