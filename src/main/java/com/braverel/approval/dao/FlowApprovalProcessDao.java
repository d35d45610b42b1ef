/*
 * Looks up flow rows by the parent name and id of the form they belong to, the configured nodes of
 * an approval type, and the user a node names. Lists are ordered by index or sort column with id
 * as tie-breaker, so rows on the same node keep a fixed order.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;

import java.util.HashMap;
import java.util.List;

/**
 * 流程行(T_FlowApprovalProcess)和流程节点配置(T_ApprovalNode)
 */
@SuppressWarnings("unchecked")
public class FlowApprovalProcessDao extends BaseDao {

	/**
	 * 一个实体的全部流程行，按节点顺序
	 */
	public List<FlowApprovalProcess> findByParent(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from FlowApprovalProcess t where t.parent = :parent and t.parentId = :parentId order by t.approvalIndex, t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 当前节点上有审批人的流程行
	 */
	public List<FlowApprovalProcess> findCurrents(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from FlowApprovalProcess t where t.parent = :parent and t.parentId = :parentId");
		// Rows on the current node without an assigned approver are left out.
		sb.append(" and t.isCurrent = :isCurrent and t.approvalUserId is not null order by t.approvalIndex, t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 某审批类型配置的全部节点
	 */
	public List<ApprovalNode> findApprovalNodes(String type) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from ApprovalNode t where t.type = :type order by t.nodeSort, t.id");
		map.put("type", type);
		return queryList(sb, map, -1, -1);
	}

	/**
	 * 节点审批人：按昵称，或按邮箱
	 */
	public TUser findNodeUser(String nodeUser) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// One value is matched against both nickname and mail; a null isDelete counts as active.
		sb.append("from TUser u where (u.nickName = :nodeUser or u.userMail = :nodeUser) and (u.isDelete is null or u.isDelete = 0) order by u.id");
		map.put("nodeUser", nodeUser);
		List<TUser> list = queryList(sb, map, -1, -1);
		// With several matches the lowest id wins; no match yields null.
		return list.isEmpty() ? null : list.get(0);
	}
}
