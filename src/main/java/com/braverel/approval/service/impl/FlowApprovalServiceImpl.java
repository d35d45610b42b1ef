/*
 * Builds and advances approval flows. findFap turns the configured ApprovalNode rows that match a
 * request into flow rows: an S start row, approver rows grouped by approval index, and an E end
 * row. The approval methods load a parent's rows, mark the caller's current row approved, choose
 * the next current rows and save all rows. They then update the entity status through
 * ApprovalJdbcDao and let the parent's ApprovalHandler send mail. A parent whose status is D is
 * not advanced.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.ApprovalJdbcDao;
import com.braverel.approval.dao.FlowApprovalProcessDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.ApprovalHandlerFactory;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 流程审批：按 T_ApprovalNode 的配置生成流程行；审批当前节点，节点的审批人都审批后进入下一节点，
 * 到结束节点时实体状态为 B；作废时实体状态为 D。每步调用该类型的审批处理类发邮件，进入新节点时推送微信
 */
public class FlowApprovalServiceImpl implements IFlowApprovalService {

	private FlowApprovalProcessDao flowApprovalProcessDao;

	private ApprovalJdbcDao approvalJdbcDao;

	private IWeixinApproPushService weixinApproPushService;

	@Override
	public List<FlowApprovalProcess> findFap(ApprovalNode an) throws Exception {
		return findFap(an, null);
	}

	@Override
	public List<FlowApprovalProcess> findFap(ApprovalNode an, ApprovalNode addNode) throws Exception {
		List<FlowApprovalProcess> fapList = new ArrayList<FlowApprovalProcess>();
		// Without a type nothing can match, so an empty list comes back;
		// FlowApprovalProcessServiceImpl.save then stores nothing.
		if (an == null || StringUtil.isEmpty(an.getType())) {
			return fapList;
		}
		List<ApprovalNode> nodes = findNodes(an);
		if (nodes.isEmpty()) {
			return fapList;
		}
		// Every row takes the subCode of the first matched node; an extra addNode is merged and
		// re-sorted by nodeSort but does not change that subCode.
		String subCode = nodes.get(0).getSubCode();
		if (addNode != null) {
			nodes.add(addNode);
			Collections.sort(nodes, new Comparator<ApprovalNode>() {
				public int compare(ApprovalNode n1, ApprovalNode n2) {
					return n1.getNodeSort().compareTo(n2.getNodeSort());
				}
			});
		}
		Date now = new Date();
		int approvalIndex = 1;
		fapList.add(new FlowApprovalProcess(an.getParentName(), an.getParentId(), an.getType(), subCode, approvalIndex, now,
				an.getCreateUser(), FlowApprovalConstants.AppDefNodes.START.getNodeCode(),
				FlowApprovalConstants.AppDefNodes.START.getNodeName(), "S", null, null));
		// 同一排序号的节点为同一环节的多个审批人
		Double nodeSort = null;
		// Example: nodeSorts 1.0, 1.0, 2.0 give indexes 2, 2, 3 after the start row's 1, and the
		// end row gets 4; equal nodeSorts share an index only when they are adjacent.
		for (ApprovalNode node : nodes) {
			if (nodeSort == null || !nodeSort.equals(node.getNodeSort())) {
				approvalIndex++;
				nodeSort = node.getNodeSort();
			}
			TUser user = node.getUser();
			// A node with no linked user falls back to a lookup by its nodeUser value; when both
			// are empty the row has no approver.
			if (user == null && !StringUtil.isEmpty(node.getNodeUser())) {
				user = flowApprovalProcessDao.findNodeUser(node.getNodeUser());
			}
			fapList.add(new FlowApprovalProcess(an.getParentName(), an.getParentId(), an.getType(), subCode, approvalIndex,
					now, user, node.getNodeCode(), node.getNodeName(), "N", null, null));
		}
		// The end row is the only row at the last index, which lets approvalChange detect the end
		// by its E flag.
		fapList.add(new FlowApprovalProcess(an.getParentName(), an.getParentId(), an.getType(), subCode, approvalIndex + 1,
				now, null, FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(),
				FlowApprovalConstants.AppDefNodes.DONE.getNodeName(), "E", null, null));
		return fapList;
	}

	/**
	 * 条件相符的配置行(配置中为空的条件不限)，取条件最多的一行所在的子类(subCode)的全部相符行
	 */
	private List<ApprovalNode> findNodes(ApprovalNode an) {
		List<ApprovalNode> matched = new ArrayList<ApprovalNode>();
		String subCode = null;
		int best = -1;
		for (ApprovalNode node : flowApprovalProcessDao.findApprovalNodes(an.getType())) {
			String[][] conditions = { { node.getEmployee(), an.getEmployee() }, { node.getBu(), an.getBu() },
					{ node.getDept(), an.getDept() }, { node.getCondition1(), an.getCondition1() },
					{ node.getCondition3(), an.getCondition3() }, { node.getCondition4(), an.getCondition4() },
					{ node.getCondition5(), an.getCondition5() }, { node.getCondition6(), an.getCondition6() },
					{ node.getProductLine(), an.getProductLine() } };
			int weight = 0;
			boolean match = true;
			for (String[] c : conditions) {
				// An empty config value places no restriction and adds no weight; each filled
				// value adds one, even when it fails to match.
				if (StringUtil.isEmpty(c[0])) {
					continue;
				}
				weight++;
				// The last pair is the product line, which also matches when the request's product
				// line list contains the configured value; c == conditions[8] compares references
				// to find that pair.
				if (!c[0].equals(c[1]) && !(c == conditions[8] && an.getProductLineList() != null
						&& an.getProductLineList().contains(c[0]))) {
					match = false;
				}
			}
			if (match) {
				matched.add(node);
				// Strict > keeps the first row that reaches the top weight. Example: row A with bu
				// and dept (weight 2) and row B with only bu (weight 1) both match, so only
				// matched rows with A's subCode are returned.
				if (weight > best) {
					best = weight;
					subCode = node.getSubCode();
				}
			}
		}
		List<ApprovalNode> nodes = new ArrayList<ApprovalNode>();
		for (ApprovalNode node : matched) {
			if (subCode == null ? node.getSubCode() == null : subCode.equals(node.getSubCode())) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	@Override
	public List<FlowApprovalProcess> findFapForCost(Integer costBuId, BigDecimal totalSum, Integer parentId, TUser createUser)
			throws Exception {
		ApprovalNode an = new ApprovalNode();
		an.setType(FlowApprovalConstants.AppType.COST.getTypeCode());
		an.setParentName(FlowApprovalConstants.AppType.COST.getParentName());
		an.setParentId(parentId);
		an.setCreateUser(createUser);
		an.setBu(costBuId == null ? null : costBuId.toString());
		// Cost flows match on the BU id as text and on the creator's nick name as employee.
		an.setEmployee(createUser == null ? null : createUser.getNickName());
		return findFap(an);
	}

	@Override
	public List<FlowApprovalProcess> findFapForChangeCa(TUser createUser, Integer parentId) throws Exception {
		ApprovalNode an = new ApprovalNode();
		an.setType(FlowApprovalConstants.AppType.CACHANGE.getTypeCode());
		an.setParentName(FlowApprovalConstants.AppType.CACHANGE.getParentName());
		an.setParentId(parentId);
		an.setCreateUser(createUser);
		// Here the employee condition is the creator's mail address, not the nick name used for
		// cost flows, so configuration rows must hold that form.
		an.setEmployee(createUser == null ? null : createUser.getUserMail());
		return findFap(an);
	}

	@Override
	public boolean approval(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		return approvalChange(null, parent, parentId, user, mails);
	}

	/**
	 * 变更单已在本次会话中读出时，审批处理类读到的是同一对象：结束时它的状态也要是 B
	 */
	@Override
	public boolean approvalChange(SalesOrderChange salesOrderChange, String parent, Integer parentId, TUser user,
			List<String> mails) throws Exception {
		List<FlowApprovalProcess> faps = flowApprovalProcessDao.findByParent(parent, parentId);
		Date now = new Date();
		// null means the caller has no current row or the entity is voided; nothing is saved and
		// false is returned.
		Integer index = approveCurrent(faps, user, now);
		if (index == null) {
			return false;
		}
		boolean nodeDone = true;
		// Another current row at the same index means a co-approver on this node has not approved
		// yet, so the flow stays here.
		for (FlowApprovalProcess fap : faps) {
			if (fap.getApprovalIndex().equals(index) && FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
				nodeDone = false;
			}
		}
		boolean isEnd = false;
		if (nodeDone) {
			isEnd = true;
			// Every row at the next index becomes current, and isEnd stays true only if each of
			// them is an E row. Example: approving index 3 when index 4 is the end makes that row
			// current and approved, and the entity becomes B.
			for (FlowApprovalProcess fap : faps) {
				if (fap.getApprovalIndex().intValue() == index.intValue() + 1) {
					setCurrent(fap, now);
					isEnd = isEnd && "E".equals(fap.getFlag());
				}
			}
		}
		save(faps);
		if (isEnd) {
			approvalJdbcDao.updateEntityStatus(parent, parentId, "B");
			if (salesOrderChange != null) {
				salesOrderChange.setStatus("B");
			}
		} else if (nodeDone) {
			// A push goes out only when the flow moves to a new node; a partial approval within a
			// node and the end push nothing.
			push(parent, parentId);
		}
		handle(parent, parentId, user, mails);
		return isEnd;
	}

	@Override
	public void approvalToDone(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		approvalChangeToDone(null, parent, parentId, user, mails);
	}

	@Override
	public void approvalChangeToDone(SalesOrderChange salesOrderChange, String parent, Integer parentId, TUser user,
			List<String> mails) throws Exception {
		List<FlowApprovalProcess> faps = flowApprovalProcessDao.findByParent(parent, parentId);
		Date now = new Date();
		// Skips the remaining nodes: the E row becomes current and approved, and every other row
		// is cleared, including co-approvers still pending on the current node.
		if (approveCurrent(faps, user, now) == null) {
			return;
		}
		for (FlowApprovalProcess fap : faps) {
			if ("E".equals(fap.getFlag())) {
				setCurrent(fap, now);
			} else {
				fap.setIsCurrent(FlowApprovalConstants.BYTE_NO);
			}
		}
		save(faps);
		approvalJdbcDao.updateEntityStatus(parent, parentId, "B");
		if (salesOrderChange != null) {
			salesOrderChange.setStatus("B");
		}
		handle(parent, parentId, user, mails);
	}

	@Override
	public void approvalPrToCsr(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		List<FlowApprovalProcess> faps = flowApprovalProcessDao.findByParent(parent, parentId);
		Date now = new Date();
		// Sends the flow to the rows whose approvalStatus equals the PR_CSR node code and clears
		// all others; the entity status stays as it is.
		if (approveCurrent(faps, user, now) == null) {
			return;
		}
		for (FlowApprovalProcess fap : faps) {
			if (FlowApprovalSpecialNode.PR_CSR.getNodeCode().equals(fap.getApprovalStatus())) {
				setCurrent(fap, now);
			} else {
				fap.setIsCurrent(FlowApprovalConstants.BYTE_NO);
			}
		}
		save(faps);
		push(parent, parentId);
		handle(parent, parentId, user, mails);
	}

	@Override
	public void approvalInvalid(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		List<FlowApprovalProcess> faps = flowApprovalProcessDao.findByParent(parent, parentId);
		// No approver check is made and the rows keep their flags; a parent without flow rows is
		// left untouched.
		if (faps.isEmpty()) {
			return;
		}
		// 当前节点保留，作废只记在实体状态 D 上
		approvalJdbcDao.updateEntityStatus(parent, parentId, "D");
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent);
		if (handler != null) {
			handler.invalidHandle(parent, parentId, user, mails);
		}
	}

	@Override
	public List<String> findApprovalUserMailForPPA(String parent, Integer parentId, String nodeCode) throws Exception {
		List<String> mails = new ArrayList<String>();
		// Collects each distinct approver mail on rows whose approvalStatus equals nodeCode; a
		// null nodeCode yields an empty list.
		for (FlowApprovalProcess fap : flowApprovalProcessDao.findByParent(parent, parentId)) {
			if (nodeCode != null && nodeCode.equals(fap.getApprovalStatus()) && fap.getApprovalUser() != null
					&& !mails.contains(fap.getApprovalUser().getUserMail())) {
				mails.add(fap.getApprovalUser().getUserMail());
			}
		}
		return mails;
	}

	/**
	 * 当前节点上该用户的行记为已审批；返回该节点序号，用户不是当前审批人或流程已作废时返回 null
	 */
	private Integer approveCurrent(List<FlowApprovalProcess> faps, TUser user, Date now) {
		Integer index = null;
		// The voided check reads the status of the first row's parent, so all rows are assumed to
		// belong to one entity.
		if (!faps.isEmpty() && "D".equals(approvalJdbcDao.findStatus(faps.get(0).getParent(), faps.get(0).getParentId()))) {
			return index;
		}
		// Every current row of this user is approved; with several, the index of the last is
		// returned. A null user approves nothing.
		for (FlowApprovalProcess fap : faps) {
			if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent()) && user != null
					&& user.getId().equals(fap.getApprovalUserId())) {
				fap.setIsApproval(FlowApprovalConstants.BYTE_YES);
				fap.setApprovalTime(now);
				fap.setIsCurrent(FlowApprovalConstants.BYTE_NO);
				index = fap.getApprovalIndex();
			}
		}
		return index;
	}

	/**
	 * 设为当前节点；结束节点同时记为已审批
	 */
	private void setCurrent(FlowApprovalProcess fap, Date now) {
		fap.setIsCurrent(FlowApprovalConstants.BYTE_YES);
		fap.setPreApprovalTime(now);
		// The end row has no approver, so it counts as approved as soon as it is reached.
		if ("E".equals(fap.getFlag())) {
			fap.setIsApproval(FlowApprovalConstants.BYTE_YES);
			fap.setApprovalTime(now);
		}
	}

	private void save(List<FlowApprovalProcess> faps) {
		for (FlowApprovalProcess fap : faps) {
			flowApprovalProcessDao.saveOrUpdate(fap);
		}
	}

	/**
	 * 推送微信给新的当前审批人(微信推送未配置时不推送)
	 */
	private void push(String parent, Integer parentId) {
		if (weixinApproPushService != null) {
			weixinApproPushService.pushWeixinApprovalMsg(parent, parentId);
		}
	}

	private void handle(String parent, Integer parentId, TUser user, List<String> mails) {
		// The handler is looked up by parent name; a parent with no handler gets no mail.
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent);
		if (handler != null) {
			handler.approvalHandle(null, parent, parentId, mails, user, null);
		}
	}

	public void setFlowApprovalProcessDao(FlowApprovalProcessDao flowApprovalProcessDao) {
		this.flowApprovalProcessDao = flowApprovalProcessDao;
	}

	public void setApprovalJdbcDao(ApprovalJdbcDao approvalJdbcDao) {
		this.approvalJdbcDao = approvalJdbcDao;
	}

	public void setWeixinApproPushService(IWeixinApproPushService weixinApproPushService) {
		this.weixinApproPushService = weixinApproPushService;
	}
}
