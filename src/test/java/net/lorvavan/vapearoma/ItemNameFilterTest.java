/*
 * Checks the aroma autocomplete filter by calling its performFiltering and publishResults through
 * reflection, so the test can order the two by hand. A second filtering pass runs before the first
 * pass's result is published. The adapter's items must then hold the first pass's own matches.
 */
package net.lorvavan.vapearoma;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.lorvavan.vapearoma.adapter.AromaAutoCompleteAdapter;
import net.lorvavan.vapearoma.model.Flavor;

@RunWith(RobolectricTestRunner.class)
public class ItemNameFilterTest {

    private static Flavor flavor(String name) {
        Flavor flavor = new Flavor();
        flavor.name = name;
        return flavor;
    }

    /** A pass's result waits on the main thread while the filter thread may already run the next. */
    @Test
    public void aPassStillPublishesItsOwnMatchesAfterTheNextPassRan() throws Exception {
        List<Flavor> aromas = Arrays.asList(flavor("Mint"), flavor("Lemon"));
        AromaAutoCompleteAdapter adapter = new AromaAutoCompleteAdapter(RuntimeEnvironment.getApplication(), aromas);
        Filter filter = adapter.getFilter();
        // publishResults is found by name alone, so its parameter types need not be spelled out.
        // setAccessible lets the test call both methods from outside the filter's class.
        Method perform = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        Method publish = null;
        for (Method method : filter.getClass().getDeclaredMethods()) {
            if (method.getName().equals("publishResults")) {
                publish = method;
            }
        }
        perform.setAccessible(true);
        publish.setAccessible(true);

        // Filtering "mi" matches only Mint. The "le" pass that follows would match Lemon, and
        // publishing the earlier result must not pick that up.
        Object first = perform.invoke(filter, "mi");
        perform.invoke(filter, "le");
        publish.invoke(filter, "mi", first);

        assertEquals(Arrays.asList(aromas.get(0)), adapter.items);
    }
}
