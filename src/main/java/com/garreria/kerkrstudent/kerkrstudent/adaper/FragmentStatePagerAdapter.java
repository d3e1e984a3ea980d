/*
 * Keeps one fragment per pager position. It adds fragments when pages are instantiated and removes
 * them when pages are destroyed, keeping each removed fragment's saved instance state by position
 * so a recreated page can resume from it. instantiateItem and destroyItem queue their work in one
 * shared FragmentTransaction, which finishUpdate commits and executes at once. saveState and
 * restoreState carry both the saved states and the live fragments across recreation in a Bundle.
 * Both lists are indexed by position and padded with nulls.
 */
package com.garreria.kerkrstudent.kerkrstudent.adaper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Created by the first add or remove after a commit and reset to null by finishUpdate, so one
     * pager update shares a single transaction.
     */
    private FragmentTransaction curTransaction = null;
    /**
     * Saved instance state per position, null where no page was destroyed yet.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList();
    /**
     * Live fragment per position, null where the page is not instantiated.
     */
    private ArrayList<Fragment> fragments = new ArrayList();
    /**
     * The fragment whose menu is currently visible.
     */
    private Fragment curFragment = null;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // A fragment already held at this position, for example one put back by restoreState, is
        // returned as is, with no transaction.
        if (this.fragments.size() > position && (fragment = this.fragments.get(position)) != null) {
            return fragment;
        } else {
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }

            fragment = this.getItem(position);
            // A state saved when this position was destroyed is set before the fragment is added,
            // so the new fragment starts from it.
            if (this.savedStates.size() > position) {
                Fragment.SavedState fss = this.savedStates.get(position);
                if (fss != null) {
                    fragment.setInitialSavedState(fss);
                }
            }

            // Pads with nulls so set(position) is in range: with size 1 and position 3, three
            // nulls are added, filling indices 1 to 3.
            while (this.fragments.size() <= position) {
                this.fragments.add(null);
            }

            // New pages start with their menu hidden. setPrimaryItem shows the menu of the current
            // page only.
            fragment.setMenuVisibility(false);
            this.fragments.set(position, fragment);
            // Adds the fragment into the pager's view by container id. The add takes effect only
            // when finishUpdate commits.
            curTransaction.add(container.getId(), fragment);
            return fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        // Same null padding as in instantiateItem, so set(position) is in range.
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }

        // The state is captured before the removal is queued, so it reflects the fragment as it
        // was on screen.
        this.savedStates.set(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        this.fragments.set(position, null);
        this.curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes: the old page's menu is hidden and the new one's
        // is shown. Either fragment may be null.
        if (fragment != this.curFragment) {
            if (this.curFragment != null) {
                this.curFragment.setMenuVisibility(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }

            this.curFragment = fragment;
        }

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.curTransaction != null) {
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state. executePendingTransactions applies it at once, so the added fragments have
            // views when the pager calls isViewFromObject.
            this.curTransaction.commitAllowingStateLoss();
            this.curTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view belongs to the fragment whose root view it is.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The Bundle holds a "states" array plus one "f"+position entry per live fragment:
        // fragments at 0 and 2 give keys f0 and f2. When both lists are empty, null is returned.
        Bundle state = null;
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < this.fragments.size(); ++i) {
            Fragment f = this.fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }

                String key = "f" + i;
                this.fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the Bundle, replacing whatever the adapter held before.
            this.savedStates.clear();
            this.fragments.clear();
            int i;
            if (fss != null) {
                for (i = 0; i < fss.length; ++i) {
                    this.savedStates.add((Fragment.SavedState) fss[i]);
                }
            }

            Iterator keys = bundle.keySet().iterator();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Fragment keys carry the position after the "f" prefix, so "f2" parses to 2. The
                // "states" key does not match the prefix.
                if (key.startsWith("f")) {
                    i = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (this.fragments.size() <= i) {
                            this.fragments.add(null);
                        }

                        f.setMenuVisibility(false);
                        this.fragments.set(i, f);
                    }
                }
            }

        }
    }
}
