/*
 * Supplies the pack screen's pager with two kinds of page. Position 0 creates a
 * PersonalPackFragment and any other position creates an OrgPackFragment. The tab count and titles
 * come from the constructor, and each title is looked up by page position.
 */
package com.nordario.doctorapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PackTabPageViewer extends FragmentStatePagerAdapter
{
    CharSequence Titles[];
    int NumbOfTabs;
    /**
     * Titles must hold at least mNumbOfTabsumb entries, because getPageTitle indexes it for every
     * position up to getCount.
     */
    public PackTabPageViewer(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb)
    {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }
    @Override
    public Fragment getItem(int position)
    {

        if(position == 0) // if the position is 0 we are returning the First tab
        {
            return new PersonalPackFragment();
        }
        else             // any other position returns the second tab
        {
            return new OrgPackFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }


    @Override
    public int getCount()
    {
        return NumbOfTabs;
    }

}
