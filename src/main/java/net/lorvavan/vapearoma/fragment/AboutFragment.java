/*
 * Titles the action bar with the about drawer item's text, when the activity has a support action
 * bar. It inflates the about layout unattached and leaves the fragment manager to add it.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.lorvavan.vapearoma.R;

/**
 * The drawer's settings item: a screen about the app.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity, or the cast throws.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.drawer_item_about);
        }
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
