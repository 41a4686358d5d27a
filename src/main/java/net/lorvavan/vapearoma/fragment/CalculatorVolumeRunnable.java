package net.lorvavan.vapearoma.fragment;

/**
 * Posts the calculator volume update so it runs later on the handler instead of inline.
 */
final class CalculatorVolumeRunnable implements Runnable {

    final BaseCalculatorFragment fragment;

    CalculatorVolumeRunnable(BaseCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseCalculatorFragment.updateCalculatorVolume(fragment);
    }
}
