package net.lorvavan.vapearoma.fragment;

/**
 * Posted one second after a blocking-ingredient toast, so the calculator may show the next one.
 */
final class CalculatorVolumeRunnable implements Runnable {

    final BaseCalculatorFragment fragment;

    CalculatorVolumeRunnable(BaseCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseCalculatorFragment.allowErrorToast(fragment);
    }
}
