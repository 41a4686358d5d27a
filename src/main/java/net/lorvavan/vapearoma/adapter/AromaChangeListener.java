/*
 * Applies a pick from the aroma suggestion list to a mix component: the chosen flavor's id, name
 * and manufacturer fields are copied onto the component, then the presenter's view is told that
 * component is selected.
 */
package net.lorvavan.vapearoma.adapter;

import net.lorvavan.vapearoma.adapter.holder.AromaChangeCallback;
import net.lorvavan.vapearoma.presenter.MixPresenter;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.model.MixtureComponent;

final class AromaChangeListener implements AromaChangeCallback {
	final AromaListAdapter2 owner;

	AromaChangeListener(AromaListAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void applyAromaEdit(int position, int suggestionPosition) {
		Flavor flavor = owner.getAutoCompleteAdapter().getAromaAt(suggestionPosition);
		MixPresenter controller = owner.mixController;
		// Adapter positions start with the header row, so row 1 is component 0.
		int index = position - 1;
		MixtureComponent component = controller.getIngredient(index);
		component.id = flavor.id;
		component.name = flavor.name;
		component.manufacturerId = flavor.manufacturerId;
		component.manufacturer = flavor.manufacturer;
		controller.view.showSelected(index);
	}
}
