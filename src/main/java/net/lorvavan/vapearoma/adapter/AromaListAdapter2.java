/*
 * Backs the mix editor list: a header with the base sliders and the name and volume fields, one
 * editable row per aroma, a footer with base volumes and one summary row per aroma. Every row is
 * filled from the presenter's current mix, and edits flow back through the watchers, the seek bar
 * callbacks and the add-aroma click, which change the mix and ask the presenter's view to refresh.
 * Listeners are taken off while a row is filled so that setting its text or progress does not
 * write back into the mix.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.adapter.holder.AromaChangeCallback;
import net.lorvavan.vapearoma.adapter.holder.AromaFooterViewHolder;
import net.lorvavan.vapearoma.adapter.holder.AromaSeekBarListener;
import net.lorvavan.vapearoma.adapter.holder.AromaViewHolder;
import net.lorvavan.vapearoma.adapter.holder.FooterViewHolder;
import net.lorvavan.vapearoma.adapter.holder.HeaderViewHolder;
import net.lorvavan.vapearoma.presenter.MixPresenter;
import net.lorvavan.vapearoma.model.MixtureComponent;
import net.lorvavan.vapearoma.view.CustomAutoCompleteTextView;

public final class AromaListAdapter2 extends RecyclerView.Adapter implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Copied into each aroma row on bind and reset to false right after, so only the first aroma
	 * row bound after it is set shows the empty-name error.
	 */
	public boolean pendingNameCheck = false;
	private AromaAutoCompleteAdapter autoCompleteAdapter;
	/**
	 * The last bound header holder, kept so refreshHeader can update the sliders without a full
	 * rebind; it stays null until the header is bound once.
	 */
	private HeaderViewHolder holder;
	final private TextWatcher nameWatcher = new NameWatcher(this);
	final private TextWatcher amountWatcher = new AmountWatcher(this);
	final Context context;
	final MixPresenter mixController;
	final private AromaChangeCallback aromaListener = new AromaChangeListener(this);
	/**
	 * The aroma name field that should get the keyboard; set when the selected row is bound and
	 * read later by ShowKeyboardRunnable2.
	 */
	CustomAutoCompleteTextView focusedField;

	public AromaListAdapter2(Context context, MixPresenter mixController) {
		this.context = context;
		this.mixController = mixController;
	}

	public void refreshHeader() {
		if (holder != null) {
			bindHeader(holder);
		}
	}

	// 0: header, 1: footer, 2: aroma rows, 3: aroma summary rows below the footer
	@Override
	public int getItemViewType(int position) {
		// With 3 aromas, 0 is the header, 1 to 3 are aroma rows, 4 is the footer and 5 to 7 are
		// summary rows.
		if (position == 0) {
			return 0;
		} else if (position == mixController.getMix().getComponentCount() + 1) {
			return 1;
		} else if (position < mixController.getMix().getComponentCount() + 1) {
			return 2;
		} else
			return 3;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder holder;

		switch (viewType) {
		case 0:
			holder = new HeaderViewHolder(inflater.inflate(R.layout.header_liquid, parent, false));
			break;

		case 1:
			holder = new FooterViewHolder(inflater.inflate(R.layout.footer_liquid, parent, false),
					this);
			break;

		case 3:
			holder = new AromaFooterViewHolder(
					inflater.inflate(R.layout.item_footer_aroma, parent, false));
			break;

		// Type 2 lands here; each aroma row gets the shared edit callback and the one suggestion
		// adapter.
		default:
			holder = new AromaViewHolder(
					inflater.inflate(R.layout.item_aroma_liquid, parent, false),
					mixController);

			AromaViewHolder ah = (AromaViewHolder)holder;
			ah.aromaChangeCallback = aromaListener;
			ah.autoCompleteAdapter = getAutoCompleteAdapter();
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
			this.holder = (HeaderViewHolder)holder;

			HeaderViewHolder h = this.holder;

			// The watcher comes off before setText so that filling the field does not write the
			// same name back into the mix state; it goes back on afterwards.
			h.nameInput.removeTextChangedListener(nameWatcher);
			h.nameInput.setText(mixController.getMix().state.name);
			h.nameInput.setSelection(mixController.getMix().state.name.length());
			h.nameInput.addTextChangedListener(nameWatcher);

			// Same for the volume field, where a firing watcher would post a delayed amount
			// update.
			h.volumeInput.removeTextChangedListener(amountWatcher);
			h.volumeInput.setText(String.valueOf(mixController.getMix().state.volume));
			h.volumeInput.addTextChangedListener(amountWatcher);

			bindHeader(h);

			break;

		case 1:
			FooterViewHolder f = (FooterViewHolder)holder;

			applyRowStyle(f.container, mixController.getMix().getComponentCount() == 0);

			// Volumes are shown only when the presenter reports a valid mix; otherwise each shows
			// the n/a string.
			if (mixController.isValid()) {
				f.propyleneAmountText.setText(context.getString(R.string.ml, mixController.getMix().getPropyleneVolume()));
				f.glycerinAmountText.setText(context.getString(R.string.ml, mixController.getMix().getGlycerinVolume()));
				f.nicotineAmountText.setText(context.getString(R.string.ml, mixController.getMix().getNicotineVolume()));
				f.waterAmountText.setText(context.getString(R.string.ml, mixController.getMix().getWaterVolume()));
			} else {
				f.propyleneAmountText.setText(context.getString(R.string.na));
				f.glycerinAmountText.setText(context.getString(R.string.na));
				f.nicotineAmountText.setText(context.getString(R.string.na));
				f.waterAmountText.setText(context.getString(R.string.na));
			}

			break;

		case 2:
			AromaViewHolder ah = (AromaViewHolder)holder;
			ah.showNameError = pendingNameCheck;

			// Uses the bind position minus the header row, so the first aroma is index 0.
			MixtureComponent component = ah.controller
					.getIngredient(position - 1);

			ah.nameInput.removeTextChangedListener(ah.nameWatcher);
			ah.nameInput.setText(component.name, false);
			ah.nameInput.setSelection(component.name.length());
			ah.nameInput.setAdapter(ah.autoCompleteAdapter);
			ah.nameInput.addTextChangedListener(ah.nameWatcher);

			// Clearing the listener keeps setProgress from reporting back; a new listener tied to
			// this row's component is attached after.
			ah.percentSeekBar.setOnSeekBarChangeListener(null);
			ah.percentText.setText(ah.formatAmount(component.percentage, ah.controller.getPercent(position - 1)));
			// The bar runs in half-percent steps, so 2.5 % becomes progress 5.
			ah.percentSeekBar.setProgress((int)(component.percentage * 2));
			ah.percentSeekBar.setOnSeekBarChangeListener(new AromaSeekBarListener(ah, component));

			if (ah.showNameError && ah.nameInput.getText().toString().isEmpty()) {
				ah.nameInputLayout.setErrorEnabled(true);
				ah.nameInputLayout.setError(ah.context.getString(R.string.aroma_name_error));
			} else {
				ah.nameInputLayout.setErrorEnabled(false);
			}

			// selectedIndex -1 means no aroma is selected, so the keyboard for the last focused
			// field is hidden and the field is forgotten. Otherwise the row at position
			// selectedIndex + 1 becomes the focused field, and the keyboard is opened by a
			// runnable posted to that field.
			if (mixController.selectedIndex == -1 && focusedField != null) {
				InputMethodManager imm = (InputMethodManager)context
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				if (imm != null) {
					imm.hideSoftInputFromWindow(focusedField.getWindowToken(), 0);
				}

				focusedField = null;
			} else if (mixController.selectedIndex + 1 == position) {
				focusedField = ah.nameInput;
				focusedField.post(new ShowKeyboardRunnable2(this));
			}

			pendingNameCheck = false;

			break;

		case 3:
			AromaFooterViewHolder foot = (AromaFooterViewHolder)holder;

			// Summary rows come after the header, n aroma rows and the footer, so subtracting n +
			// 2 gives the component index: with 3 aromas, position 5 is index 0.
			int index = position - mixController.getMix().getComponentCount() - 2;
			component = mixController.getIngredient(index);

			foot.nameText.setText(component.name);
			if (mixController.isValid()) {
				foot.amountText.setText(context.getString(R.string.ml, mixController.getPercent(index)));
			} else {
				foot.amountText.setText(context.getString(R.string.na));
			}

			// Only the summary row of the final component gets the last-row style.
			applyRowStyle(foot.container, index == mixController.getMix().getComponentCount() - 1);
		}
	}

	/**
	 * Switches a row between the last-row look (bg_row_last and one bottom padding dimension) and
	 * the plain look (no background and another bottom padding); start, top and end padding are
	 * kept, and both branches set the bottom margin to 0.
	 */
	private void applyRowStyle(LinearLayout row, boolean last) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)row.getLayoutParams();

		int paddingStart = row.getPaddingLeft();
		int paddingTop = row.getPaddingTop();
		int paddingEnd = row.getPaddingRight();
		int paddingBottom;

		if (last) {
			row.setBackgroundResource(R.drawable.bg_row_last);

			paddingBottom = context.getResources()
					.getDimensionPixelSize(R.dimen.adapter_liquid_top_bottom_padding);

			params.setMargins(params.leftMargin,params.topMargin, params.rightMargin, 0);
		} else {
			row.setBackground(null);

			paddingBottom = context.getResources()
					.getDimensionPixelSize(R.dimen.adapter_liquid_layout_top_bottom_padding);

			params.setMargins(params.leftMargin,params.topMargin, params.rightMargin, 0);
		}

		row.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
	}

	/**
	 * Fills the four base sliders and their labels from the mix state; each listener is detached
	 * while the progress is set, so onProgressChanged does not write the value back or mark the
	 * mix custom.
	 */
	private void bindHeader(HeaderViewHolder holder) {
		holder.glycerinSeekBar.setOnSeekBarChangeListener(null);
		holder.glycerinSeekBar.setProgress(mixController.getMix().state.glycerin);
		holder.glycerinSeekBar.setOnSeekBarChangeListener(this);

		holder.glycerinText.setText(formatPercent(mixController.getMix().state.glycerin,
				mixController.getMix().getGlycerinVolume()));

		holder.propyleneGlycolSeekBar.setOnSeekBarChangeListener(null);
		holder.propyleneGlycolSeekBar.setProgress(mixController.getMix().state.propylene);
		holder.propyleneGlycolSeekBar.setOnSeekBarChangeListener(this);

		holder.propyleneGlycolText.setText(formatPercent(mixController.getMix().state.propylene,
				mixController.getMix().getPropyleneVolume()));

		holder.waterSeekBar.setOnSeekBarChangeListener(null);
		holder.waterSeekBar.setProgress(mixController.getMix().state.water);
		holder.waterSeekBar.setOnSeekBarChangeListener(this);

		holder.waterText.setText(formatPercent(mixController.getMix().state.water,
				mixController.getMix().getWaterVolume()));

		holder.nicotineSeekBar.setOnSeekBarChangeListener(null);
		// Nicotine uses half steps on the bar, so 3.5 becomes progress 7; onProgressChanged passes
		// the progress through MixPresenter.roundToHalf on the way back.
		holder.nicotineSeekBar.setProgress((int)(mixController.getMix().state.nicotine * 2));
		holder.nicotineSeekBar.setOnSeekBarChangeListener(this);

		if (mixController.isValid()) {
			holder.nicotineText.setText(context.getString(R.string.mg_ml,
					mixController.getMix().state.nicotine, mixController.getMix().getNicotineVolume()));
		} else {
			holder.nicotineText.setText(context.getString(R.string.mg_na,
					mixController.getMix().state.nicotine));
		}
	}

	@Override
	public int getItemCount() {
		// Header and footer plus two rows per aroma, one editable and one summary: 3 aromas give 8
		// rows.
		return mixController.getMix().getComponentCount() * 2 + 2;
	}

	/**
	 * Handles the four header sliders by id; fromUser is not checked, which is why every bind
	 * clears the listener before calling setProgress.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only propylene glycol and glycerin also trigger markCustom. Nicotine and water only
		// refresh the mix view.
		switch (seekBar.getId()) {
		case R.id.nicotineAmountSeekBar:
			mixController.getMix().setNicotine(MixPresenter.roundToHalf(progress));
			mixController.view.showEmpty();
			break;

		case R.id.propyleneGlycolSeekBar:
			mixController.getMix().setPropylene(progress);
			mixController.view.showEmpty();
			mixController.markCustom();
			break;

		case R.id.glycerinSeekBar:
			mixController.getMix().setGlycerin(progress);
			mixController.view.showEmpty();
			mixController.markCustom();
			break;

		case R.id.waterSeekBar:
			mixController.getMix().setWater(progress);
			mixController.view.showEmpty();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private String formatPercent(int percent, float amount) {
		if (mixController.isValid()) {
			return context.getString(R.string.percent_ml, percent, amount);
		} else {
			return context.getString(R.string.percent_na, percent);
		}
	}

	/**
	 * Created on first use, then reused, so every aroma row shares one suggestion adapter.
	 */
	AromaAutoCompleteAdapter getAutoCompleteAdapter() {
		if (autoCompleteAdapter == null) {
			autoCompleteAdapter = new AromaAutoCompleteAdapter(context, mixController.getAllAromas());
		}

		return autoCompleteAdapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addAroma) {
			MixPresenter controller = mixController;

			// With nothing selected the last component becomes the candidate; with no components
			// it stays -1.
			if (controller.selectedIndex == -1) {
				controller.selectedIndex = controller.getMix().getComponentCount() - 1;
			}

			// an existing aroma without a name gets the focus instead of adding a new one
			if (controller.selectedIndex != -1 && controller.selectedIndex < controller.getMix().getComponentCount()
					&& controller.getMix().getComponent(controller.selectedIndex).name.isEmpty()) {
				controller.view.showAmountAndName(controller.selectedIndex, true, false);
				return;
			}

			// At four components nothing is added and the presenter's view reports the limit.
			if (controller.getMix().getComponentCount() == 4) {
				controller.view.showMaxCount();
				return;
			}

			// The new empty component becomes the selection, so when its row is bound it takes the
			// focus.
			controller.getMix().components.add(new MixtureComponent());
			controller.selectedIndex = controller.getMix().getComponentCount() - 1;
			controller.view.showRemoved(controller.selectedIndex);
		}
	}
}
