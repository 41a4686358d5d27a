/*
 * Checks how Mixture splits a liquid's volume among propylene, glycerin, water, nicotine and
 * aromas, run under Robolectric so Parcel works on the JVM. Aromas and nicotine are taken out of
 * the propylene part, and the tests trace how changing one part shifts the others and trims
 * aromas, and that a mixture keeps its fields through a Parcel.
 */
package net.lorvavan.vapearoma;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lorvavan.vapearoma.database.model.Liquid;
import net.lorvavan.vapearoma.model.Mixture;
import net.lorvavan.vapearoma.model.MixtureComponent;

@RunWith(RobolectricTestRunner.class)
public class MixtureTest {

    /**
     * Builds a mixture over a default Liquid of the given volume, with one aroma component per
     * percentage.
     */
    private static Mixture mix(int volume, float... aromas) {
        Liquid liquid = new Liquid();
        liquid.setDefaults();
        liquid.volume = volume;
        Mixture mixture = new Mixture(liquid);
        for (float percent : aromas) {
            MixtureComponent component = new MixtureComponent();
            component.name = "a" + percent;
            component.percentage = percent;
            mixture.components.add(component);
        }
        return mixture;
    }

    @Test
    public void aromasAndNicotineShareThePropylenePart() {
        Mixture mixture = mix(100, 10, 5);
        mixture.setNicotine(5);
        // Free propylene is the propylene part minus aromas and nicotine: 50 - (10 + 5) - 5 = 30.
        assertEquals(30f, mixture.getPropyleneVolume(), 0.001f);
        assertEquals(50f, mixture.getGlycerinVolume(), 0.001f);
        assertEquals(5f, mixture.getNicotineVolume(), 0.001f);

        // Nicotine 40 no longer fits in 50 - 15, so propylene grows to 55 and glycerin shrinks to
        // 45, leaving 55 - 15 - 40 = 0.
        mixture.setNicotine(40);
        assertEquals(55, mixture.state.propylene);
        assertEquals(45, mixture.state.glycerin);
        assertEquals(0f, mixture.getPropyleneVolume(), 0.001f);
    }

    @Test
    public void loweringThePropylenePartTrimsTheAromasFromTheLast() {
        Mixture mixture = mix(100, 30, 15);
        // Propylene drops to 30, below the 45 of aromas, so the first aroma is cut from 30 to 15
        // and the second is kept.
        mixture.setGlycerin(70);
        assertEquals(30, mixture.state.propylene);
        assertEquals(15f, mixture.getComponent(0).percentage, 0f);
        assertEquals(15f, mixture.getComponent(1).percentage, 0f);

        // At 10 the first aroma goes to 0, which still leaves 15, so the second is cut to 10.
        mixture.setPropylene(10);
        assertEquals(90, mixture.state.glycerin);
        assertEquals(0f, mixture.getComponent(0).percentage, 0f);
        assertEquals(10f, mixture.getComponent(1).percentage, 0f);
    }

    @Test
    public void waterTakesFromGlycerinThenPropyleneAndGivesBackToGlycerin() {
        Mixture mixture = mix(100);
        // Water is taken from glycerin first; at 70 glycerin is empty and propylene gives the last
        // 20. Lowering water to 10 returns the freed 60 to glycerin only, so propylene stays 30.
        mixture.setWater(20);
        assertEquals(30, mixture.state.glycerin);
        assertEquals(50, mixture.state.propylene);

        mixture.setWater(40);
        assertEquals(10, mixture.state.glycerin);
        assertEquals(50, mixture.state.propylene);

        mixture.setWater(70);
        assertEquals(0, mixture.state.glycerin);
        assertEquals(30, mixture.state.propylene);

        mixture.setWater(10);
        assertEquals(60, mixture.state.glycerin);
        assertEquals(10f, mixture.getWaterVolume(), 0.001f);

        // Glycerin 95 takes all 30 of propylene, then 5 of the 10 water.
        mixture.setGlycerin(95);
        assertEquals(5, mixture.state.water);
        assertEquals(0, mixture.state.propylene);
    }

    @Test
    public void glycerinAmountGivesWayWhenAromasOverflowThePropylenePart() {
        Mixture mixture = mix(100, 20);
        mixture.setPropylene(10);
        // Setting the percentage directly leaves 20 of aroma in a 10 propylene part; the overflow
        // of 10 comes out of glycerin's 90, giving 80.
        mixture.getComponent(0).percentage = 20;
        assertEquals(80f, mixture.getGlycerinVolume(), 0.001f);
    }

    @Test
    public void mixtureSurvivesAParcelRoundTrip() {
        Mixture mixture = mix(45, 2.5f);
        mixture.state.id = 7;
        mixture.state.name = "Kept";
        mixture.setNicotine(3.5f);
        mixture.getComponent(0).id = 9;
        mixture.getComponent(0).manufacturer = "Acme";

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(mixture, 0);
        // Rewinds the parcel so reading starts at the written mixture.
        parcel.setDataPosition(0);
        Mixture copy = parcel.readParcelable(Mixture.class.getClassLoader());

        assertEquals(7, copy.state.id);
        assertEquals("Kept", copy.state.name);
        assertEquals(45, copy.state.volume);
        // Glycerin 50 and the fifty-fifty preset come from the Liquid defaults, not from any
        // setter.
        assertEquals(50, copy.state.glycerin);
        assertEquals(3.5f, copy.state.nicotine, 0f);
        assertEquals(MixType.FIFTY_FIFTY, copy.getPreset());
        assertEquals(9, copy.getComponent(0).id);
        assertEquals("Acme", copy.getComponent(0).manufacturer);
        assertEquals(2.5f, copy.getComponent(0).percentage, 0f);
    }
}
