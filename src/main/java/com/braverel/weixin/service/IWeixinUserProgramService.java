/*
 * Service contract for a WeChat user's program permissions: read the user's current programs by
 * WeChat id, list the programs a group offers by group name, and replace the user's whole set.
 */
package com.braverel.weixin.service;

import com.braverel.weixin.model.bo.WeixinGroupProgram;
import com.braverel.weixin.model.po.WeixinUserProgram;

import java.util.List;

/**
 * 微信用户的程序权限
 */
public interface IWeixinUserProgramService {

	List<WeixinUserProgram> findUserProgramesByWeixinId(String weixinId);

	/** 群组可用的全部程序 */
	List<WeixinGroupProgram> findAllProgramesByGroupName(String groupName);

	/** 用新的程序列表替换用户原有的 */
	void updateUserProgram(String weixinId, List<WeixinUserProgram> userProgrames);
}
