/*
 * Declares how the stored user is saved and read back.
 */
package com.vellafen.xinhuanews.dao;

import com.vellafen.xinhuanews.bean.UserBean;

public interface UserDaoInterface {

	void saveUser(UserBean user);


	public UserBean getUser();
}
