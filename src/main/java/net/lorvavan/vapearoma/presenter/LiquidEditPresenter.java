/*
 * Loads one flavor by id for editing, turns it into an Ingredient carrying its name and, when set,
 * its manufacturer's name, and saves edits back. getLiquid builds that Ingredient on first call
 * and caches it. save() uses the cached field, so getLiquid must run before save. getNames lists
 * every manufacturer name in the order the repository returns them.
 */
package net.lorvavan.vapearoma.presenter;

import java.util.ArrayList;
import java.util.List;

import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.database.model.Aroma;
import net.lorvavan.vapearoma.database.model.AromaSummary;
import net.lorvavan.vapearoma.model.Ingredient;

public final class LiquidEditPresenter {
    private Ingredient liquid;

    public LiquidEditView view;

    public final AromaRepository repository;
    public final long aromaId;

    public LiquidEditPresenter(AromaRepository repository, long aromaId) {
        this.repository = repository;
        this.aromaId = aromaId;
    }

    public final Ingredient getLiquid() {
        if (liquid == null) {
            Aroma aroma = repository.getAroma(aromaId);

            // The repository row id becomes the Ingredient's identity, which the later update
            // relies on.
            liquid = new Ingredient(aroma.rowId);
            liquid.name = aroma.name;

            // A positive value is used as the manufacturer key; zero or less leaves the
            // manufacturer unset.
            if (aroma.manufacturerId > 0L) {
                AromaSummary manufacturer = repository.getManufacturer(aroma.manufacturerId);
                liquid.manufacturer = manufacturer.name;
            }
        }

        return liquid;
    }

    public final List<String> getNames() {
        List<AromaSummary> manufacturers = repository.getAllManufacturers();

        // Pre-sized to the manufacturer count, since exactly one name is added per entry.
        List<String> list = new ArrayList<>(manufacturers.size());

        for (int i = 0; i < manufacturers.size(); i++) {
            AromaSummary manufacturer = manufacturers.get(i);
            list.add(manufacturer.name);
        }

        return list;
    }

    public final void save() {
        // An empty name stops the save and reports onNameEmpty, so nothing is written.
        if (liquid.name.isEmpty()) {
            view.onNameEmpty();

            return;
        }

        repository.updateAroma(liquid);

        view.onSaved();
    }
}
