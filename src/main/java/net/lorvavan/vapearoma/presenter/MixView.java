package net.lorvavan.vapearoma.presenter;

/**
 * Callbacks from MixPresenter and AmountUpdater.
 */
public interface MixView {
    void onMixRemoved();

    void onAromaPercentChanged(int position);

    void onAromaChanged(int position);

    void onMixChanged();

    void onMixReverted();

    void onAromaRemoved(int position);

    void onAromaAdded(int position);

    void showSaved();

    void showNameEmpty();

    void showVolumeInvalid();

    void showVolumeTooBig();

    void showVolumeTooSmall();

    void showMixType();

    void showAromaLimitReached();

    void hideKeyboard();

    void onAromaNamed(int position);

    void focusAroma(int position, boolean error, boolean closeKeyboard);
}
