/*
 * Outcomes of LiquidEditPresenter.save(): either the name was empty and rejected, or the edit was
 * stored.
 */
package net.lorvavan.vapearoma.presenter;

public interface LiquidEditView {
    void onNameEmpty();

    void onSaved();
}
