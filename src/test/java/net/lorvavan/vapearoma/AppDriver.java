/*
 * Gives the Robolectric tests one place to start activities, run the paused main looper for a set
 * time, and read the screen back as lists of visible texts. Rows are found by measuring and laying
 * out a RecyclerView at a fixed size. A swipe is fired through the ItemTouchHelper on the list.
 * Data goes in through the application's AromaRepository, so a test sees the same store the
 * screens read.
 */
package net.lorvavan.vapearoma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import net.lorvavan.vapearoma.activity.MainActivity;
import net.lorvavan.vapearoma.database.AromaRepository;
import net.lorvavan.vapearoma.database.model.Liquid;
import net.lorvavan.vapearoma.model.Mixture;
import net.lorvavan.vapearoma.model.MixtureComponent;

/**
 * Drives the app's screens in the tests: starts activities, lets the main looper run and reads
 * texts off views.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that fall due, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Draws frames for a second, so animations that advance on drawing (a drawer) settle. */
    public static void settle(View root) {
        // A 1x1 bitmap is enough, since only the draw calls matter, not the pixels.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames at 17 ms each advance about 1020 ms, just over one second.
        for (int frame = 0; frame < 60; frame++) {
            root.getRootView().draw(canvas);
            idle(17);
        }
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during start-up, up to 100 ms later, run before the test reads the
        // screen.
        idle(100);
        return activity;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(100);
        return controller;
    }

    public static AromaRepository repository() {
        // Assumes the application object is a VapeApplication; any other application makes the
        // cast throw.
        return ((VapeApplication) RuntimeEnvironment.getApplication()).aromaRepository;
    }

    /** Stores a liquid through the app's repository; aromas are name, percent pairs. */
    public static long storeLiquid(String name, int propylene, int glycerin, int water, float nicotine,
                                   int volume, int type, Object... aromas) {
        Liquid liquid = new Liquid();
        liquid.name = name;
        liquid.propylene = propylene;
        liquid.glycerin = glycerin;
        liquid.water = water;
        liquid.nicotine = nicotine;
        liquid.volume = volume;
        liquid.type = type;
        Mixture mixture = new Mixture(liquid);
        // Reads the aromas two at a time, name then number. For "Mint", 2.5 one component is added
        // with percentage 2.5f. An odd count ends in an index error, and a wrong type ends in a
        // cast error.
        for (int i = 0; i < aromas.length; i += 2) {
            MixtureComponent component = new MixtureComponent();
            component.name = (String) aromas[i];
            component.percentage = ((Number) aromas[i + 1]).floatValue();
            mixture.components.add(component);
        }
        return repository().insertLiquid(mixture);
    }

    /** Texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children, so hidden groups
        // add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Every TextView counts, edit fields and buttons included, and empty texts are kept as
        // empty strings.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row view at an adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        // An exact 480 by 8000 pixel size makes the list bind every row that fits in that height.
        // A row below it has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** Swipes a row away through the ItemTouchHelper that the screen attached to the list. */
    public static void swipe(RecyclerView list, int position) throws Exception {
        row(list, position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Reads private support library fields by reflection, after row has laid the list out so
        // the holder exists.
        java.lang.reflect.Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // The list's first item decoration is taken as the ItemTouchHelper, so the screen must add
        // no other decoration before it. Its callback's onSwiped is called directly with LEFT,
        // skipping the gesture and its animation.
        Object helper = ((List<?>) decorations.get(list)).get(0);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(holder, ItemTouchHelper.LEFT);
        idle(100);
    }

    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
