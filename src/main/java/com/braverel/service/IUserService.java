/*
 * Looks up users by email, by email together with a password, or by id through two id methods.
 */
package com.braverel.service;

import com.braverel.db.po.TUser;

public interface IUserService {

	TUser findByEmail(String email);

	TUser findByEmailAndPassword(String email, String password);

	TUser findById(Integer id);

	TUser findUser(Integer id);
}
