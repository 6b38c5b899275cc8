package com.solnedex.workbench.common.view.dialog;

import android.os.Bundle;

/**
 * Shows the dialog of a Dialog.Builder and hands its button clicks back to the builder.
 */
public class DialogFragment extends android.support.v4.app.DialogFragment {

    private Dialog.Builder mBuilder;

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.mBuilder = builder;
        return fragment;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mBuilder == null) {
            // Recreated by the system without its builder: nothing to show.
            setShowsDialog(false);
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = mBuilder.build(getActivity());
        dialog.positiveButton.setOnClickListener(v -> mBuilder.onPositiveActionClicked(this));
        dialog.negativeButton.setOnClickListener(v -> mBuilder.onNegativeActionClicked(this));
        setCancelable(mBuilder.cancelable);
        return dialog;
    }
}
