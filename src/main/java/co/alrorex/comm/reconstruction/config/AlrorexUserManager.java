/*
 * One shared instance that reads the signed-in user's fields from SharePerfenceHelper's
 * preferences, so SharePerfenceHelper.init must run before any getter.
 */
package co.alrorex.comm.reconstruction.config;

import co.alrorex.comm.util.SharePerfenceHelper;

/**
 * 登录用户的信息，由登录保存在偏好设置中
 */
public class AlrorexUserManager {

	/** 身份：1 学生，2 上班族 */
	public static final String USER_IDENTITY = "user_identity";
	public static final String USER_MOBILE = "user_mobile";

	private static final AlrorexUserManager instance = new AlrorexUserManager();

	public static AlrorexUserManager getInstance() {
		return instance;
	}

	public int getIdentity() {
		// 0 when nothing is stored, which is neither identity.
		return SharePerfenceHelper.getSharedPreferences().getInt(USER_IDENTITY, 0);
	}

	public String getUserMobile() {
		return SharePerfenceHelper.getSharedPreferences().getString(USER_MOBILE, "");
	}
}
