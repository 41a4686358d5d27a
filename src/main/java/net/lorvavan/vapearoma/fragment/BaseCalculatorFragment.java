/*
 * Works out how much propylene glycol, glycerin, water and nicotine to add to an existing liquid
 * to reach a target mix. A MixRatioValidator holds the existing and result liquids, restored from
 * the saved state, and reports back through the MixEditView callbacks on its listener. onEmpty
 * redraws the existing views, onCleared redraws the result seek bars, and onItemRemoved shows
 * result values and marks them available. onSaved replaces them with "n/a" and marks them
 * unavailable. Seek bars and the two volume fields write into the validator and then call
 * validate. The floating button is shown only while results are unavailable; pressing it derives a
 * result volume that needs no negative additions.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.IngredientReason;
import net.lorvavan.vapearoma.IntParser;
import net.lorvavan.vapearoma.presenter.MixEditView;
import net.lorvavan.vapearoma.presenter.MixRatioValidator;
import net.lorvavan.vapearoma.view.CustomEditText;
import net.lorvavan.vapearoma.view.EditTextFinishListener;
import timber.log.Timber;

public class BaseCalculatorFragment extends Fragment implements SeekBar.OnSeekBarChangeListener,
		MixEditView, EditTextFinishListener {

	@BindView(R.id.calculatorScrollView)
	NestedScrollView   mScrollView;
	@BindView(R.id.findOutLiquidVolume)
	FloatingActionButton mFindOutLiquidVolumeFab;
	@BindView(R.id.existVolume)
	CustomEditText     mExistVolume;
	@BindView(R.id.existPropyleneValue)
	TextView           mExistPropyleneValue;
	@BindView(R.id.existPropyleneSeekBar)
	SeekBar            mExistPropyleneSeekBar;
	@BindView(R.id.existGlycerinValue)
	TextView           mExistGlycerinValue;
	@BindView(R.id.existGlycerinSeekBar)
	SeekBar            mExistGlycerinSeekBar;
	@BindView(R.id.existWaterValue)
	TextView           mExistWaterValue;
	@BindView(R.id.existWaterSeekBar)
	SeekBar            mExistWaterSeekBar;
	@BindView(R.id.existNicotineValue)
	TextView           mExistNicotineValue;
	@BindView(R.id.existNicotineSeekBar)
	SeekBar            mExistNicotineSeekBar;
	@BindView(R.id.resultVolume)
	CustomEditText     mResultVolume;
	@BindView(R.id.resultPropyleneValue)
	TextView           mResultPropyleneValue;
	@BindView(R.id.resultPropyleneSeekBar)
	SeekBar            mResultPropyleneSeekBar;
	@BindView(R.id.resultGlycerinValue)
	TextView           mResultGlycerinValue;
	@BindView(R.id.resultGlycerinSeekBar)
	SeekBar            mResultGlycerinSeekBar;
	@BindView(R.id.resultWaterValue)
	TextView           mResultWaterValue;
	@BindView(R.id.resultWaterSeekBar)
	SeekBar            mResultWaterSeekBar;
	@BindView(R.id.resultNicotineValue)
	TextView           mResultNicotineValue;
	@BindView(R.id.resultNicotineSeekBar)
	SeekBar            mResultNicotineSeekBar;
	@BindView(R.id.propyleneVolume)
	TextView           mPropyleneVolume;
	@BindView(R.id.glycerinVolume)
	TextView           mGlycerinVolume;
	@BindView(R.id.waterVolume)
	TextView           mWaterVolume;
	@BindView(R.id.nicotineVolume)
	TextView           mNicotineVolume;
	/**
	 * Holds both liquids and computes the amounts to add; created anew in every onCreateView.
	 */
	private MixRatioValidator calculator;
	/**
	 * Set to true by onSaved and to false by onItemRemoved; each setFindOutFabShown call passes it
	 * on, so the button is visible only while the results are shown as "n/a".
	 */
	private boolean            resultsUnavailable = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("Create base calculator");
		// On first creation Android passes a null bundle here; after a restore it holds the
		// liquids written by onSaveInstanceState.
		calculator = new MixRatioValidator(savedInstanceState);
		// The listener must be set before validate is called below, because validate reports
		// through it.
		calculator.listener = this;
		View view = inflater.inflate(R.layout.fragment_base_calculaotor, container, false);
		ButterKnife.bind(this, view);
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.drawer_item_base_calculator);
		}
		// Nested scrolling stays off until onSaved turns it on.
		mScrollView.setNestedScrollingEnabled(false);
		String existVolume = String.valueOf(calculator.existing.state.volume);
		mExistVolume.setText(existVolume);
		mExistVolume.setSelection(existVolume.length());
		mExistVolume.setFinishEditingListener(this);
		updateExistViews();
		String resultVolume = String.valueOf(calculator.result.state.volume);
		mResultVolume.setText(resultVolume);
		mResultVolume.setFinishEditingListener(this);
		updateResultSeekBars();
		// The result texts are shown through validation, as on every other path; onItemRemoved
		// sets the volume text again, so the cursor is placed after it.
		calculator.validate();
		mResultVolume.setSelection(resultVolume.length());
		// The flag was just set by the callback that validate invoked, so the button matches the
		// first state shown.
		setFindOutFabShown(resultsUnavailable);
		setHasOptionsMenu(true);
		return view;
	}

	private void updateExistViews() {
		// The listener is detached around setProgress so that a programmatic change does not come
		// back through onProgressChanged and write to the validator again.
		mExistPropyleneSeekBar.setOnSeekBarChangeListener(null);
		mExistPropyleneSeekBar.setProgress(calculator.existing.state.propylene);
		mExistPropyleneSeekBar.setOnSeekBarChangeListener(this);
		mExistPropyleneValue.setText(getString(R.string.percent_ml,
				calculator.existing.state.propylene, calculator.existing.getPropyleneVolume()));
		mExistGlycerinSeekBar.setOnSeekBarChangeListener(null);
		mExistGlycerinSeekBar.setProgress(calculator.existing.state.glycerin);
		mExistGlycerinSeekBar.setOnSeekBarChangeListener(this);
		mExistGlycerinValue.setText(getString(R.string.percent_ml,
				calculator.existing.state.glycerin, calculator.existing.getGlycerinVolume()));
		mExistWaterSeekBar.setOnSeekBarChangeListener(null);
		mExistWaterSeekBar.setProgress(calculator.existing.state.water);
		mExistWaterSeekBar.setOnSeekBarChangeListener(this);
		mExistWaterValue.setText(getString(R.string.percent_ml,
				calculator.existing.state.water, calculator.existing.getWaterVolume()));
		mExistNicotineSeekBar.setOnSeekBarChangeListener(null);
		// The nicotine bar counts half steps: 3.5 mg becomes progress 7, and onProgressChanged
		// divides by 2.0 to get back 3.5. The int cast truncates, so 3.3 would show as 6.
		mExistNicotineSeekBar.setProgress((int) (calculator.existing.state.nicotine * 2.0f));
		mExistNicotineSeekBar.setOnSeekBarChangeListener(this);
		mExistNicotineValue.setText(getString(R.string.mg_ml,
				calculator.existing.state.nicotine, calculator.existing.getNicotineVolume()));
	}

	private void updateResultSeekBars() {
		mResultPropyleneSeekBar.setOnSeekBarChangeListener(null);
		mResultPropyleneSeekBar.setProgress(calculator.result.state.propylene);
		mResultPropyleneSeekBar.setOnSeekBarChangeListener(this);
		mResultGlycerinSeekBar.setOnSeekBarChangeListener(null);
		mResultGlycerinSeekBar.setProgress(calculator.result.state.glycerin);
		mResultGlycerinSeekBar.setOnSeekBarChangeListener(this);
		mResultWaterSeekBar.setOnSeekBarChangeListener(null);
		mResultWaterSeekBar.setProgress(calculator.result.state.water);
		mResultWaterSeekBar.setOnSeekBarChangeListener(this);
		mResultNicotineSeekBar.setOnSeekBarChangeListener(null);
		mResultNicotineSeekBar.setProgress((int) (calculator.result.state.nicotine * 2.0f));
		mResultNicotineSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * For each ingredient, shows the result's percentage with its volume and the amount to add to
	 * the existing liquid. It is called only from onItemRemoved.
	 */
	private void updateResultViews() {
		float amount = calculator.result.getPropyleneVolume();
		mResultPropyleneValue.setText(getString(R.string.percent_ml,
				calculator.result.state.propylene, amount));
		mPropyleneVolume.setText(getString(R.string.ml, calculator.getPropyleneToAdd()));
		amount = calculator.result.getGlycerinVolume();
		mResultGlycerinValue.setText(getString(R.string.percent_ml,
				calculator.result.state.glycerin, amount));
		mGlycerinVolume.setText(getString(R.string.ml, calculator.getGlycerinToAdd()));
		amount = calculator.result.getWaterVolume();
		mResultWaterValue.setText(getString(R.string.percent_ml,
				calculator.result.state.water, amount));
		mWaterVolume.setText(getString(R.string.ml, calculator.getWaterToAdd()));
		amount = calculator.result.getNicotineVolume();
		mResultNicotineValue.setText(getString(R.string.mg_ml,
				calculator.result.state.nicotine, amount));
		mNicotineVolume.setText(getString(R.string.ml, calculator.getNicotineToAdd()));
	}

	@OnClick(R.id.findOutLiquidVolume)
	void onClickFindOutLiquidVolume() {
		MixRatioValidator validator = calculator;
		IngredientReason metNull = IngredientReason.NONE;
		if (validator.result.state.propylene == 0 && validator.existing.state.propylene != 0) {
			metNull = IngredientReason.PROPYLENE_GLYCOL;
		} else if (validator.result.state.glycerin == 0 && validator.existing.state.glycerin != 0) {
			metNull = IngredientReason.GLYCERIN;
		} else if (validator.result.state.water == 0 && validator.existing.state.water != 0) {
			metNull = IngredientReason.WATER;
		} else if (validator.result.state.nicotine == 0.0f && validator.existing.state.nicotine != 0.0f) {
			metNull = IngredientReason.NICOTINE;
		}
		if (metNull != IngredientReason.NONE) {
			calculator.listener.onItemAdded(metNull);
		} else {
			if (calculator.getPropyleneToAdd() < 0.0f) {
				// The float cast avoids integer division: 50 / 30 as ints would give 1, not about
				// 1.67, which gives 167 ml for 100 ml.
				int newVolume = Math.round(
						(float) calculator.existing.state.propylene / calculator.result.state.propylene
								* calculator.existing.state.volume);
				calculator.result.setVolume(newVolume);
			}
			if (calculator.getGlycerinToAdd() < 0.0f) {
				int newVolume = Math.round(
						(float) calculator.existing.state.glycerin / calculator.result.state.glycerin
								* calculator.existing.state.volume);
				calculator.result.setVolume(newVolume);
			}
			if (calculator.getWaterToAdd() < 0.0f) {
				int newVolume = Math.round(
						(float) calculator.existing.state.water / calculator.result.state.water
								* calculator.existing.state.volume);
				calculator.result.setVolume(newVolume);
			}
			if (calculator.getNicotineToAdd() < 0.0f) {
				int newVolume = Math.round(
						calculator.existing.state.nicotine / calculator.result.state.nicotine
								* calculator.existing.state.volume);
				calculator.result.setVolume(newVolume);
			}
			// Revalidates with the new volume, then reports that volume in a toast.
			calculator.validate();
			calculator.listener.onItemChanged(calculator.result.state.volume);
		}
		setFindOutFabShown(resultsUnavailable);
	}

	@Override
	public final void onFinishEditing(CustomEditText editText, String text) {
		switch (editText.getId()) {
			case R.id.existVolume: {
				// Unparsable text falls back to 100 ml for the existing volume. For the result
				// volume, the fallback is the current existing volume.
				int volume = IntParser.parseIntOrDefault(text, 100);
				calculator.addExisting(volume);
				setFindOutFabShown(resultsUnavailable);
				break;
			}
			case R.id.resultVolume: {
				int volume = IntParser.parseIntOrDefault(
						text, calculator.existing.state.volume);
				calculator.addResult(volume);
				setFindOutFabShown(resultsUnavailable);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onDismissEditing(CustomEditText editText, String text) {
		switch (editText.getId()) {
			case R.id.existVolume: {
				int volume = IntParser.parseIntOrDefault(text, 100);
				calculator.addExisting(volume);
				setFindOutFabShown(resultsUnavailable);
				break;
			}
			case R.id.resultVolume: {
				int volume = IntParser.parseIntOrDefault(
						text, calculator.existing.state.volume);
				calculator.addResult(volume);
				setFindOutFabShown(resultsUnavailable);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
			case R.id.existPropyleneSeekBar: {
				calculator.existing.setPropylene(progress);
				// Existing-liquid changes redraw the existing views directly through onEmpty
				// before validating.
				calculator.listener.onEmpty();
				calculator.validate();
				break;
			}
			case R.id.existGlycerinSeekBar: {
				calculator.existing.setGlycerin(progress);
				calculator.listener.onEmpty();
				calculator.validate();
				break;
			}
			case R.id.existWaterSeekBar: {
				calculator.existing.setWater(progress);
				calculator.listener.onEmpty();
				calculator.validate();
				break;
			}
			case R.id.existNicotineSeekBar: {
				calculator.existing.setNicotine(progress / 2.0f);
				calculator.listener.onEmpty();
				calculator.validate();
				break;
			}
			case R.id.resultPropyleneSeekBar: {
				calculator.result.setPropylene(progress);
				// Result changes redraw only the result seek bars here; the result texts come from
				// whichever callback validate invokes.
				calculator.listener.onCleared();
				calculator.validate();
				break;
			}
			case R.id.resultGlycerinSeekBar: {
				calculator.result.setGlycerin(progress);
				calculator.listener.onCleared();
				calculator.validate();
				break;
			}
			case R.id.resultWaterSeekBar: {
				calculator.result.setWater(progress);
				calculator.listener.onCleared();
				calculator.validate();
				break;
			}
			case R.id.resultNicotineSeekBar: {
				calculator.result.setNicotine(progress / 2.0f);
				calculator.listener.onCleared();
				calculator.validate();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The button is hidden while a bar is dragged, and onStopTrackingTouch restores it from
		// resultsUnavailable.
		if (mFindOutLiquidVolumeFab.getVisibility() != View.GONE) {
			mFindOutLiquidVolumeFab.hide();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		setFindOutFabShown(resultsUnavailable);
	}

	private void setFindOutFabShown(boolean shown) {
		if (shown) {
			mFindOutLiquidVolumeFab.show();
		} else {
			mFindOutLiquidVolumeFab.hide();
		}
	}

	@Override
	public final void onEmpty() {
		updateExistViews();
	}

	@Override
	public final void onCleared() {
		updateResultSeekBars();
	}

	@Override
	public final void onItemRemoved(int target) {
		// Writes the volume chosen by the validator into the result field before showing the
		// amounts.
		mResultVolume.setText(String.valueOf(target));
		updateResultViews();
		resultsUnavailable = false;
	}

	@Override
	public final void onSaved() {
		mResultPropyleneValue.setText(getString(R.string.percent_na, calculator.result.state.propylene));
		mResultGlycerinValue.setText(getString(R.string.percent_na, calculator.result.state.glycerin));
		mResultWaterValue.setText(getString(R.string.percent_na, calculator.result.state.water));
		mResultNicotineValue.setText(getString(R.string.mg_na, calculator.result.state.nicotine));
		mPropyleneVolume.setText(getString(R.string.na));
		mGlycerinVolume.setText(getString(R.string.na));
		mWaterVolume.setText(getString(R.string.na));
		mNicotineVolume.setText(getString(R.string.na));
		// Turns nested scrolling on once, the first time results become unavailable; nothing here
		// turns it off again.
		mScrollView.setNestedScrollingEnabled(true);
		resultsUnavailable = true;
	}

	@Override
	public final void onItemAdded(IngredientReason reason) {
		// The errorShown flag allows only one blocking-ingredient toast at a time. The runnable
		// posted one second later resets it.
		if (errorShown) {
			errorShown = false;
			String message = getString(R.string.find_out_expected_liquid_error_message, getString(reason.nameResId));
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			mScrollView.getHandler().postDelayed(new CalculatorVolumeRunnable(this), 1000);
		}
	}

	@Override
	public final void onItemChanged(int target) {
		String message = getString(R.string.find_out_min_expected_liquid_message, target);
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts true, so the first blocking-ingredient toast is allowed.
	 */
	boolean errorShown = true;

	/**
	 * Sets the flag back to true, which allows the next blocking-ingredient toast.
	 */
	static void allowErrorToast(BaseCalculatorFragment fragment) {
		fragment.errorShown = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		MixRatioValidator validator = calculator;
		// Only the two liquids are saved. resultsUnavailable is rebuilt by the validate call in
		// onCreateView.
		outState.putParcelable("existLiquid", validator.existing);
		outState.putParcelable("resultLiquid", validator.result);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_base_calculator, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case R.id.resetBaseCalculator:
				// The reset swaps in a fresh instance with no saved state, so its validator starts
				// from its defaults.
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.fragmentContainer,
								new BaseCalculatorFragment(),
								BaseCalculatorFragment.class.getSimpleName())
						.commit();
				result = true;
				break;
			default:
				break;
		}
		return result || super.onOptionsItemSelected(item);
	}

}
