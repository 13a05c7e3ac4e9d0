/*
 * Sets up a toolbar coloured from the stored colorCode and a three-page ViewPager whose pages come
 * from SectionsPagerAdapter; TabLayout.setupWithViewPager builds one tab per page using
 * getPageTitle.
 */
package in.elviria.schoolmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Tabbed teacher leave screen: apply, the teacher's applications, and the remaining leaves.
 */
public class teacher_leave_apply extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_apply);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_teacher_leave_apply);
        toolbar.setBackgroundColor(Color.parseColor(utils.readStringSharedSetting(this, "colorCode", "")));
        toolbar.setTitle("Teacher Leave");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Maps page positions to fragments and titles; getItem's cases, getCount and the title array
     * must all agree on the same three positions.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // keeping created pages in the fragment manager; every position from 2 upward falls to
            // the default remaining-leave page.
            switch (position) {
                case 0:
                    return new Fragment_teacher_applyleave();
                case 1:
                    return new Fragment_teacher_leave_application();
                default:
                    return new Fragment_teacher_remaining_leave();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes a fresh three-title array; a position of 3 or more would throw
            // ArrayIndexOutOfBoundsException, but getCount keeps positions to 0, 1 and 2.
            return new String[]{"Apply", "Applications", "Remaining"}[position];
        }
    }
}
