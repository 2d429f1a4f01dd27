/*
 * Gives a ViewPager2 a fixed set of four pages, each a PatientRecordFragment built from its page
 * index.
 */
package com.fenrovio.orthok.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenrovio.orthok.ui.fragment.PatientRecordFragment;

public class MyPagerAdapter extends FragmentStateAdapter {

    public MyPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return PatientRecordFragment.getInstance(position);
    }

    @Override
    public int getItemCount() {
        // Because the count is 4, createFragment only ever receives positions 0 to 3.
        return 4;
    }

}
