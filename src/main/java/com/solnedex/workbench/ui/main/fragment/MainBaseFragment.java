/*
 * Base for main-screen tab fragments; onTabClick does nothing unless a subclass overrides it.
 */
package com.solnedex.workbench.ui.main.fragment;

import android.support.v4.app.Fragment;

import com.solnedex.workbench.ui.main.MainActivity;

public class MainBaseFragment extends Fragment implements MainActivity.OnTabClickListener {
    @Override
    public void onTabClick(int index) {

    }
}
