package com.braverel.weixin.service;

import com.braverel.weixin.model.po.WeixinBind;

import java.util.List;
import java.util.Map;

/**
 * Paged queries over WeChat bindings.
 */
public interface IWeixinBindService {
	/**
	 * 获取微信绑定信息集合
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param keyword
	 * @return
	 * @throws Exception
	 */
	List<WeixinBind> getAll(int pageNo, int pageSize, String keyword) throws Exception;

	/**
	 * 按照查询条件获取微信绑定信息集合
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param weixinBind
	 * @return
	 * @throws Exception
	 */
	List<WeixinBind> getAll(int pageNo, int pageSize, WeixinBind weixinBind) throws Exception;

	/**
	 * Count for the same filter as getAll(int, int, WeixinBind), used to size the pages.
	 */
	int findAllBindsCount(WeixinBind weixinBind);

	/**
	 * Looks up a binding by WeChat id or by bound mail address.
	 */
	WeixinBind findBindInfoByWeixinId(String weixinId);

	Map<String, String> findAllGroups();

	void update(WeixinBind weixinBind);

	WeixinBind findBindInfoByBindMail(String bindMail);

}
