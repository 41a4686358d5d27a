package net.lorvavan.vapearoma.presenter;

/**
 * Sets the mix volume to a stored value, then always calls showEmpty on the view. A value below 10
 * also shows the range message and one above 1000 shows the too-little message, matching
 * MixPresenter.isValid's inclusive bounds.
 */
public final class AmountUpdater implements Runnable {
    final MixPresenter presenter;
    final int value;

    public AmountUpdater(MixPresenter presenter, int value) {
        this.presenter = presenter;
        this.value = value;
    }

    @Override public final void run() {
        presenter.getMix().setVolume(value);

        presenter.view.showEmpty();

        if (value < 10) {
            presenter.view.showRange();
        } else if (value > 1000) {
            presenter.view.showTooLittle();
        }
    }
}
