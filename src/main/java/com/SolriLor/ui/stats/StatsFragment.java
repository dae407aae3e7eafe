/*
 * Stats screen: tabs over a view pager with one page per PageTitles entry. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.SolriLor.ui.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.SolriLor.databinding.FragmentStatsBinding;

public class StatsFragment extends Fragment {

    private FragmentStatsBinding binding;

    /**
     * Index order must match the switch in getItem, and the array's length sets the page count.
     */
    static final String[] PageTitles = { "All", "Rated", "Computer", "As White", "As Black" };

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentStatsBinding.inflate(inflater, container, false);

        // Uses the child fragment manager because the pages are nested in this fragment.
        // Off-screen pages are held below the resumed state.
        binding.statsViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new StatsRatedFragment();
                    case 2:
                        return new StatsComputerFragment();
                    case 3:
                        return new StatsAsWhiteFragment();
                    case 4:
                        return new StatsAsBlackFragment();
                    // Position 0, and any position outside 1 to 4, gives the All page.
                    default:
                        return new StatsAllFragment();
                }
            }

            @Override
            public int getCount() {
                return PageTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PageTitles[position];
            }
        });
        // The tabs take their labels from getPageTitle and follow the pager's current page.
        binding.statsTabLayout.setupWithViewPager(binding.statsViewPager);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy isn't kept alive while the fragment lives on.
        binding = null;
    }
}
