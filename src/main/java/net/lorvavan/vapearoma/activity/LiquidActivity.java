/*
 * Hosts a LiquidFragment in containerLiquidFragment and forwards the back key to the fragment in
 * that container if it implements BackHandler, otherwise using the default back behaviour.
 */
package net.lorvavan.vapearoma.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.fragment.LiquidFragment;

public class LiquidActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);

        // Skipped when state is restored, since the fragment manager brings back the existing
        // fragment itself.
        if (savedInstanceState == null) {
            final LiquidFragment liquidFragment = new LiquidFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.containerLiquidFragment, liquidFragment,
                            LiquidFragment.class.getSimpleName()).commit();
        }

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        Fragment current = fm.findFragmentById(R.id.containerLiquidFragment);
        // Looked up by container id, so whichever fragment currently fills the container gets the
        // back key.
        if (current instanceof BackHandler) {
            ((BackHandler) current).handleBack();
        } else {
            super.onBackPressed();
        }
    }
}
