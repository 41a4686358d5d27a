package net.lorvavan.vapearoma;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lorvavan.vapearoma.presenter.MixEditView;
import net.lorvavan.vapearoma.presenter.MixRatioValidator;

@RunWith(RobolectricTestRunner.class)
public class MixRatioValidatorTest {

    private final StringBuilder events = new StringBuilder();

    private MixRatioValidator validator() {
        MixRatioValidator validator = new MixRatioValidator(null);
        validator.listener = new MixEditView() {
            public void onExistingChanged() {
            }

            public void onResultUnavailable() {
                events.append("unavailable;");
            }

            public void onResultAvailable(int volume) {
                events.append("result ").append(volume).append(';');
            }

            public void onResultChanged() {
            }

            public void onResultVolumeFound(int volume) {
            }

            public void onResultBlocked(IngredientReason reason) {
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
        nicotine.validate();
        assertEquals(-1f, nicotine.getNicotineToAdd(), 0f);

        MixRatioValidator equal = validator();
        equal.addResult(100);

        assertEquals("unavailable;unavailable;result 100;", events.toString());
    }
}
