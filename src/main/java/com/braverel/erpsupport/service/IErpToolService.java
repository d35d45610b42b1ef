/*
 * Contract to list document-lock rows that match a Lockvouch filter and to delete a lock.
 */
package com.braverel.erpsupport.service;

import com.braverel.erpsupport.model.po.Lockvouch;

import java.util.List;

/**
 * ERP工具：U8单据锁定记录
 */
public interface IErpToolService {

	List<Lockvouch> findLockvouch(Lockvouch lockvouch) throws Exception;

	void deleteLockvouch(Lockvouch lockvouch) throws Exception;
}
