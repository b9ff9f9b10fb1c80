/*
 * Base for the app's screens, giving each one the app-wide PARAMS key for intent extras and
 * results.
 */
package co.alrorex.comm.activity;

import android.support.v4.app.FragmentActivity;

import co.alrorex.comm.AppApplication;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	public static final String PARAMS = AppApplication.PARAMS;
}
