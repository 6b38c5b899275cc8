/*
 * A login fragment whose frg_login layout and @ViewById fields are bound by AndroidAnnotations
 * through its generated subclass; it holds no logic of its own.
 */
package com.solnedex.workbench.ui;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 登陆界面
 */
@EFragment(R.layout.frg_login)
public class LoginFrag extends Fragment {
	
	@ViewById(R.id.et_userName)
	EditText accountEtv;
	@ViewById(R.id.et_password)
	EditText passwordEtv;
	@ViewById(R.id.iv_et_delete)
	ImageView accountDelIv;
	@ViewById(R.id.iv_et_delete2)
	ImageView passwordDelIv;
	@ViewById(R.id.login)
	Button loginBtn;
	@ViewById(R.id.findpsd)
	TextView findPsdTv;
	@ViewById(R.id.activation)
	TextView activationTv;
	
	
	/**
	 * Runs after the annotated views are injected, which is the earliest point where those fields
	 * are set.
	 */
	@AfterViews
	public void afterViews(){
		
	}
}
