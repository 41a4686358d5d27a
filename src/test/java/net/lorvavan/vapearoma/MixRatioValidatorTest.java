/*
 * Checks that MixRatioValidator reports a result it cannot reach from the existing mixture, using
 * a listener that writes its callbacks into one shared string.
 */
package net.lorvavan.vapearoma;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lorvavan.vapearoma.presenter.MixEditView;
import net.lorvavan.vapearoma.presenter.MixRatioValidator;

@RunWith(RobolectricTestRunner.class)
public class MixRatioValidatorTest {

    /**
     * Shared by all three validators in the test, so the final assertion sees their callbacks in
     * the order they ran.
     */
    private final StringBuilder events = new StringBuilder();

    private MixRatioValidator validator() {
        MixRatioValidator validator = new MixRatioValidator(null);
        // onSaved is recorded as "unavailable;" and onItemRemoved with its volume; the other
        // callbacks record nothing.
        validator.listener = new MixEditView() {
            public void onEmpty() {
            }

            public void onSaved() {
                events.append("unavailable;");
            }

            public void onItemRemoved(int volume) {
                events.append("result ").append(volume).append(';');
            }

            public void onCleared() {
            }

            public void onItemChanged(int volume) {
            }

            public void onItemAdded(IngredientReason reason) {
            }
        };
        return validator;
    }

    @Test
    public void eachIngredientTheResultHoldsTooLittleOfMakesItUnavailable() {
        MixRatioValidator glycerin = validator();
        glycerin.existing.setGlycerin(90);
        glycerin.addResult(100);
        assertEquals(-1f, glycerin.getGlycerinToAdd(), 0f);

        MixRatioValidator nicotine = validator();
        nicotine.existing.setNicotine(12);
        nicotine.result.setNicotine(5);
        // Here the result's nicotine is set on the field directly, and validation is run by an
        // explicit call.
        nicotine.validate();
        assertEquals(-1f, nicotine.getNicotineToAdd(), 0f);

        MixRatioValidator equal = validator();
        // With nothing set on either side, adding 100 is expected to give onItemRemoved(100)
        // rather than onSaved.
        equal.addResult(100);

        assertEquals("unavailable;unavailable;result 100;", events.toString());
    }
}
