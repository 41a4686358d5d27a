/*
 * Shows an aroma's details by placing an AromaDetailsFragment in containerAromaDetail. The back
 * key goes to that fragment when it implements BackHandler, and otherwise falls back to the
 * default back behaviour.
 */
package net.lorvavan.vapearoma.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.fragment.AromaDetailsFragment;

public class AromaDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aroma_detail);
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // it already holds, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            AromaDetailsFragment aromaDetailsFragment = new AromaDetailsFragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.containerAromaDetail, aromaDetailsFragment,
                    AromaDetailsFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        Fragment current = fm.findFragmentById(R.id.containerAromaDetail);
        if (current instanceof BackHandler) {
            ((BackHandler) current).handleBack();
        } else {
            super.onBackPressed();
        }
    }

}
