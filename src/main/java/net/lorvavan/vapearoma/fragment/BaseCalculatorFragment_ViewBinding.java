/*
 * Binds the views of the base calculator layout into BaseCalculatorFragment's package-visible
 * fields, looking each one up by id in the given root view. ButterKnife's Utils throws, naming the
 * field, when a required view is missing or has the wrong type. The find-out button also gets a
 * FindOutVolumeClickAction, built from both this binding and the fragment. unbind detaches that
 * listener and drops the references held here; the fragment's fields are left as they are.
 */
package net.lorvavan.vapearoma.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.view.CustomEditText;

public class BaseCalculatorFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound; cleared by unbind.
	 */
	private BaseCalculatorFragment target;
	/**
	 * Kept only so that unbind can remove the click listener from the same view.
	 */
	private View                   findOutButtonView;

	public BaseCalculatorFragment_ViewBinding(final BaseCalculatorFragment target, View source) {
		this.target = target;
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.calculatorScrollView, "field 'mScrollView'",
				NestedScrollView.class);
		View viewfindOutButtonView;
		// One lookup serves both the field and the click listener, and the description names both
		// in case the view is missing.
		viewfindOutButtonView =        Utils.findRequiredView(source, R.id.findOutLiquidVolume, "field 'mFindOutLiquidVolumeFab' and method 'onClickFindOutLiquidVolume'");
		// castView checks that the found view really is a FloatingActionButton before it is
		// assigned.
		target.mFindOutLiquidVolumeFab =        Utils.castView(viewfindOutButtonView, R.id.findOutLiquidVolume, "field 'mFindOutLiquidVolumeFab'", FloatingActionButton.class);
		findOutButtonView = viewfindOutButtonView;
		// The click action receives the fragment directly, so clicks do not depend on the target
		// field of this binding.
		viewfindOutButtonView.setOnClickListener(new FindOutVolumeClickAction(this, target));
		// The remaining fields are plain lookups with no listeners, so their order does not
		// matter.
		target.mExistVolume                = Utils.findRequiredViewAsType(source, R.id.existVolume, "field 'mExistVolume'",
				CustomEditText.class);
		target.mExistPropyleneValue        = Utils.findRequiredViewAsType(source, R.id.existPropyleneValue, "field 'mExistPropyleneValue'",
				TextView.class);
		target.mExistPropyleneSeekBar      = Utils.findRequiredViewAsType(source, R.id.existPropyleneSeekBar, "field 'mExistPropyleneSeekBar'",
				SeekBar.class);
		target.mExistGlycerinValue         = Utils.findRequiredViewAsType(source, R.id.existGlycerinValue, "field 'mExistGlycerinValue'",
				TextView.class);
		target.mExistGlycerinSeekBar       = Utils.findRequiredViewAsType(source, R.id.existGlycerinSeekBar, "field 'mExistGlycerinSeekBar'",
				SeekBar.class);
		target.mExistWaterValue            = Utils.findRequiredViewAsType(source, R.id.existWaterValue, "field 'mExistWaterValue'",
				TextView.class);
		target.mExistWaterSeekBar          = Utils.findRequiredViewAsType(source, R.id.existWaterSeekBar, "field 'mExistWaterSeekBar'",
				SeekBar.class);
		target.mExistNicotineValue         = Utils.findRequiredViewAsType(source, R.id.existNicotineValue, "field 'mExistNicotineValue'",
				TextView.class);
		target.mExistNicotineSeekBar       = Utils.findRequiredViewAsType(source, R.id.existNicotineSeekBar, "field 'mExistNicotineSeekBar'",
				SeekBar.class);
		target.mResultVolume               = Utils.findRequiredViewAsType(source, R.id.resultVolume, "field 'mResultVolume'",
				CustomEditText.class);
		target.mResultPropyleneValue       = Utils.findRequiredViewAsType(source, R.id.resultPropyleneValue, "field 'mResultPropyleneValue'",
				TextView.class);
		target.mResultPropyleneSeekBar     = Utils.findRequiredViewAsType(source, R.id.resultPropyleneSeekBar, "field 'mResultPropyleneSeekBar'",
				SeekBar.class);
		target.mResultGlycerinValue        = Utils.findRequiredViewAsType(source, R.id.resultGlycerinValue, "field 'mResultGlycerinValue'",
				TextView.class);
		target.mResultGlycerinSeekBar      = Utils.findRequiredViewAsType(source, R.id.resultGlycerinSeekBar, "field 'mResultGlycerinSeekBar'",
				SeekBar.class);
		target.mResultWaterValue           = Utils.findRequiredViewAsType(source, R.id.resultWaterValue, "field 'mResultWaterValue'",
				TextView.class);
		target.mResultWaterSeekBar         = Utils.findRequiredViewAsType(source, R.id.resultWaterSeekBar, "field 'mResultWaterSeekBar'",
				SeekBar.class);
		target.mResultNicotineValue        = Utils.findRequiredViewAsType(source, R.id.resultNicotineValue, "field 'mResultNicotineValue'",
				TextView.class);
		target.mResultNicotineSeekBar      = Utils.findRequiredViewAsType(source, R.id.resultNicotineSeekBar, "field 'mResultNicotineSeekBar'",
				SeekBar.class);
		target.mPropyleneVolume            = Utils.findRequiredViewAsType(source, R.id.propyleneVolume, "field 'mPropyleneVolume'",
				TextView.class);
		target.mGlycerinVolume             = Utils.findRequiredViewAsType(source, R.id.glycerinVolume, "field 'mGlycerinVolume'",
				TextView.class);
		target.mWaterVolume                = Utils.findRequiredViewAsType(source, R.id.waterVolume, "field 'mWaterVolume'",
				TextView.class);
		target.mNicotineVolume             = Utils.findRequiredViewAsType(source, R.id.nicotineVolume, "field 'mNicotineVolume'",
				TextView.class);
	}

	@Override
	public void unbind() {
		// Meant to be called once per binding, because findOutButtonView is null afterwards.
		findOutButtonView.setOnClickListener(null);
		findOutButtonView = null;
		target = null;
	}
}
