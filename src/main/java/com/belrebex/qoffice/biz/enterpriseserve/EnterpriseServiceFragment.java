package com.belrebex.qoffice.biz.enterpriseserve;

import android.support.v4.app.Fragment;

/**
 * The enterprise service tab; its cards load their data while it is shown.
 */
public class EnterpriseServiceFragment extends Fragment {
}
