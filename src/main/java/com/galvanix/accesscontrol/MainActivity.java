/*
 * Launch screen whose whole content is a BookingsFragment.
 */
package com.galvanix.accesscontrol;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galvanix.accesscontrol.modules.booking.BookingsFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BookingsFragment()).commit();
    }
}
