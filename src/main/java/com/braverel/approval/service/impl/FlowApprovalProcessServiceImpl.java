/*
 * Stores and reads the per-step rows of an approval flow. save marks the start row approved and
 * the rows of the next index current, then writes every row through saveSpecialFAPs, which writes
 * a list unchanged. The getFlowProcess variants wrap rows in a FlowProcess: the database variant
 * evicts each loaded row first, and the list variant makes the start row current when no row is.
 * The find methods return the rows that the DAO reports as current.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.FlowApprovalProcessDao;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;

import java.util.Date;
import java.util.List;

/**
 * 流程行的保存和流程信息(FlowProcess)的读取
 */
public class FlowApprovalProcessServiceImpl implements IFlowApprovalProcessService {

	private FlowApprovalProcessDao flowApprovalProcessDao;

	/**
	 * 申请人的开始节点记为已审批，紧随其后的节点为当前节点
	 */
	@Override
	public void save(List<FlowApprovalProcess> fapList) throws Exception {
		if (fapList == null || fapList.isEmpty()) {
			return;
		}
		Date now = new Date();
		// The first row is taken as the start row, so its index plus one picks the first node;
		// every approver row at that index becomes current.
		int startIndex = fapList.get(0).getApprovalIndex();
		for (FlowApprovalProcess fap : fapList) {
			fap.setIsCurrent(FlowApprovalConstants.BYTE_NO);
			// Example: indexes 1(S), 2, 2, 3, 4(E) give an approved S row stamped with now, two
			// current index-2 rows with preApprovalTime set, and no current flag on the rest.
			if ("S".equals(fap.getFlag())) {
				fap.setIsApproval(FlowApprovalConstants.BYTE_YES);
				fap.setApprovalTime(now);
			} else if (fap.getApprovalIndex() == startIndex + 1) {
				fap.setIsCurrent(FlowApprovalConstants.BYTE_YES);
				fap.setPreApprovalTime(now);
			}
		}
		saveSpecialFAPs(fapList);
	}

	@Override
	public void saveSpecialFAPs(List<FlowApprovalProcess> fapList) throws Exception {
		if (fapList == null) {
			return;
		}
		for (FlowApprovalProcess fap : fapList) {
			flowApprovalProcessDao.saveOrUpdate(fap);
		}
	}

	/**
	 * FlowProcess 合并同一节点的行时会改动这些行，先脱离会话，改动不写回数据库
	 */
	@Override
	public FlowProcess getFlowProcess(String parent, Integer parentId) throws Exception {
		List<FlowApprovalProcess> faps = flowApprovalProcessDao.findByParent(parent, parentId);
		for (FlowApprovalProcess fap : faps) {
			flowApprovalProcessDao.getHibernateTemplate().evict(fap);
		}
		return new FlowProcess(faps);
	}

	@Override
	public FlowProcess getFlowProcess(List<FlowApprovalProcess> fapList) throws Exception {
		if (fapList != null) {
			boolean hasCurrent = false;
			for (FlowApprovalProcess fap : fapList) {
				// When no row is current, as in a list not yet saved, the S row is marked current
				// so FlowProcess has a position; the rows passed in are modified.
				hasCurrent = hasCurrent || FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent());
			}
			for (FlowApprovalProcess fap : fapList) {
				if (!hasCurrent && "S".equals(fap.getFlag())) {
					fap.setIsCurrent(FlowApprovalConstants.BYTE_YES);
				}
			}
		}
		return new FlowProcess(fapList);
	}

	@Override
	public FlowProcess getSpecialFlowProcess(List<FlowApprovalProcess> fapList) throws Exception {
		return new FlowProcess(fapList);
	}

	@Override
	public FlowApprovalProcess findCurrentByParentAndParentId(String parent, Integer parentId) throws Exception {
		List<FlowApprovalProcess> currents = flowApprovalProcessDao.findCurrents(parent, parentId);
		// If several rows are current, as when one node has several approvers, only the first is
		// returned; null when none are.
		return currents.isEmpty() ? null : currents.get(0);
	}

	@Override
	public List<FlowApprovalProcess> findCurrentsByParentAndParentId(String parent, Integer parentId) throws Exception {
		return flowApprovalProcessDao.findCurrents(parent, parentId);
	}

	public void setFlowApprovalProcessDao(FlowApprovalProcessDao flowApprovalProcessDao) {
		this.flowApprovalProcessDao = flowApprovalProcessDao;
	}
}
