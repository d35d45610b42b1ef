/*
 * Declares adding model consultations and paging current and historical ones. It also declares an
 * approval update that reports its outcome as a boolean.
 */
package com.braverel.service;

import com.braverel.db.po.Consultative;

import java.util.List;

/**
 * 型号咨询service接口
 */
public interface IConsultativeService {
	void add(Consultative c);

	List<Consultative> findConsultativeList(Consultative consul, int pageNo, int pageSize);

	boolean updateApproval(Consultative cons);

	List<Consultative> findConsultativeHistoryList(Consultative cons, int pageNo, int pageSize);
}
