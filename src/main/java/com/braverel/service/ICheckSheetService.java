/*
 * Declares reconciliation statement operations. These are a paged search with a matching count,
 * inserting a statement together with its lines, looking up and updating statements and lines, and
 * mailing a statement by id.
 */
package com.braverel.service;

import com.braverel.db.po.TCheckSheet;
import com.braverel.db.po.TCheckSheetDetail;

import java.util.List;

/**
 * 对账单service接口
 */
public interface ICheckSheetService {
	List<TCheckSheet> findBySearchCodition(TCheckSheet checkSheet, int pageNo, int pageSize) throws Exception;

	/**
	 * Takes the same criteria object as findBySearchCodition, without paging.
	 */
	Long countBySearchCodition(TCheckSheet checkSheet) throws Exception;

	void insertCheckSheet(TCheckSheet checkSheet, List<TCheckSheetDetail> checkSheetDetails) throws Exception;

	TCheckSheet getCheckSheet(Integer id) throws Exception;

	TCheckSheetDetail findCheckSheetDetail(Integer id) throws Exception;

	void updateCheckSheet(TCheckSheet checkSheet);

	void updateCheckSheetDetail(TCheckSheetDetail checkSheetDetail);

	void mail(Integer checkSheetId) throws Exception;
}
