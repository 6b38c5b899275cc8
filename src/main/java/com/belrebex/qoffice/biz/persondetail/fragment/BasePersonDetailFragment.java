package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Intent;
import android.net.Uri;

import com.belrebex.core.BaseFragment;

/** A page of a person's detail: it dials the numbers shown. */
public class BasePersonDetailFragment extends BaseFragment {

    /**
     * Opens the dialler with the number. isVirtual: a virtual (group) number; isMobile: an
     * 11-digit mobile. Both are dialled as they are.
     */
    protected void dialPhone(String number, boolean isVirtual, boolean isMobile) {
        dialPhone(number, isVirtual);
    }

    protected void dialPhone(String number, boolean isVirtual) {
        if (getActivity() != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
    }
}
