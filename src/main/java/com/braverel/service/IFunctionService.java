/*
 * Checks access by URL: it gives the full set of function addresses and says whether a user's
 * roles reach a given one.
 */
package com.braverel.service;

import java.util.Set;

public interface IFunctionService {

	/** 所有功能的地址 */
	Set<String> findAllFunctionUrl() throws Exception;

	/** 用户的角色是否有该地址的功能 */
	boolean findUserAccessByURL(String url, Integer userId) throws Exception;
}
