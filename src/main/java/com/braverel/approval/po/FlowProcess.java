/*
 * Builds an in-memory view of one approval flow from a list of process rows and answers questions
 * about where that flow stands. The constructor calls init once. Init merges consecutive rows that
 * share an approval index into one node, collects mail lookups, and picks the current node. It
 * also records which user ids may approve or abandon at the current node. The query methods then
 * read only that state, and the setters replace parts of it without recomputing the rest.
 */
package com.braverel.approval.po;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowProcess {
	/**
	 * Merged nodes in input order. This stays null when the input is null or empty.
	 */
	private List<FlowApprovalProcess> flowApprovalProcesss;
	/**
	 * The last node past position 0 whose isCurrent is yes. It stays null when no such node exists
	 * or there are fewer than two nodes.
	 */
	private FlowApprovalProcess currentStatus;
	private String createUserMail;
	
	/**
	 * Mails of rows whose approval status contains "ct" in any letter case. Duplicates are kept.
	 */
	private List<String> ctUserMails = new ArrayList<String>();

	/**
	 * Ids at the current node that have not yet approved. The list is created on the first add, so
	 * it stays null when nothing is added.
	 */
	private List<Integer> approvalUsers;
	/**
	 * Ids that already approved at the current node. When nobody there has approved yet and the
	 * current node sits at position 2 or later, this holds the previous node's users instead.
	 */
	private List<Integer> abandonUsers;
	/**
	 * Maps mail to English name for every row except APPROVAL_GM rows. A later row with the same
	 * mail overwrites the earlier one.
	 */
	private Map<String, String> userMails = new HashMap<String, String>();
	/**
	 * Mails of rows at the index right after the current one, leaving out ORDER_VP rows. Only rows
	 * read after the current row in input order can be added.
	 */
	private List<String> defaultMails = new ArrayList<String>();

	public FlowProcess(List<FlowApprovalProcess> faps) {
		init(faps);
	}

	/**
	 * Does a linear search for the node at the current index plus one; for example, current index
	 * 3 returns the node with index 4.
	 */
	public FlowApprovalProcess getNextProcess() {
		if (this.flowApprovalProcesss == null || this.currentStatus == null) {
			return null;
		}
		for (FlowApprovalProcess flowApprovalProcess : this.flowApprovalProcesss) {
			if (flowApprovalProcess.getApprovalIndex().intValue() == this.currentStatus.getApprovalIndex()
					.intValue() + 1) {
				return flowApprovalProcess;
			}
		}
		return null;
	}

	/**
	 * Returns false on an empty list or any null node. Otherwise it requires an approval user on
	 * every node not flagged "E", reading the first row of each merged node.
	 */
	public boolean nodeHaveUser() {
		if (flowApprovalProcesss == null || flowApprovalProcesss.isEmpty()) {
			return false;
		}
		for (FlowApprovalProcess fap : this.flowApprovalProcesss) {
			if (fap == null) {
				return false;
			}
			if (!"E".equals(fap.getFlag()) && fap.getApprovalUser() == null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 该流程是否结束或者无效 <b>Function: </b>
	 * 
	 * @param parentStatus
	 * @return
	 */
	public boolean checkFlowIsDelOrDone(String parentStatus) {
		// A missing current node counts as finished or invalid.
		if (currentStatus == null) {
			return true;
		}
		if ("E".equals(this.currentStatus.getFlag())
				|| "S".equals(this.currentStatus.getFlag())) {
			return true;
		} else {
			// Parent status "D" makes a flow that is still in progress count as finished or
			// invalid too.
			if ("D".equals(parentStatus)) {
				return true;
			}

			return false;
		}
	}

	public boolean checkFlowIsDone() {
		// Needs currentStatus set, since it is dereferenced without a check.
		if ("E".equals(this.currentStatus.getFlag())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean canAbandon(Integer userId) {
		return abandonUsers != null && abandonUsers.contains(userId);
	}

	public boolean canApproval(Integer userId) {
		return approvalUsers != null && approvalUsers.contains(userId);
	}

	public boolean nodeLastApproval() {
		if (this.currentStatus == null) {
			return false;
		}
		// After init, infoList no longer holds its first sorted entry, and that entry is the first
		// unapproved one when any exists. So with A pending and B approved, only B remains, and
		// the result is true. In effect, it is true when at most one user is still pending.
		if (this.currentStatus.getInfoList() == null || this.currentStatus.getInfoList().isEmpty()) {
			return true;
		} else {
			int i = 0;
			for (FlowNodeInfo fni : this.currentStatus.getInfoList()) {
				if (fni != null && !fni.isApprovaled()) {
					i++;
				}
			}
			if (i == 0) {
				return true;
			} else {
				return false;
			}
		}

	}

	public boolean flowLastApproval() {
		if (!nodeLastApproval()) {
			return false;
		}
		// Scans for the node right after the current one and returns true only if that node is
		// flagged "E".
		for (FlowApprovalProcess fap : this.flowApprovalProcesss) {
			if (fap == null) {
				return false;
			}
			if (fap.getApprovalIndex().equals(this.currentStatus.getApprovalIndex().intValue() + 1)) {
				if ("E".equals(fap.getFlag())) {
					return true;
				}
			}
		}
		return false;
	}

	private void addApprovalUser(Integer userId) {
		if (approvalUsers == null) {
			approvalUsers = new ArrayList<Integer>();
		}
		approvalUsers.add(userId);
	}

	private void addAbandonUser(Integer userId) {
		if (abandonUsers == null) {
			abandonUsers = new ArrayList<Integer>();
		}
		abandonUsers.add(userId);
	}

	/**
	 * 初始化当前流程和节点信息
	 * 
	 * <b>Function: </b>init
	 * 
	 * @param faps
	 */
	private void init(List<FlowApprovalProcess> faps) {
		// For empty input, every list that starts out null stays null and currentStatus stays
		// unset.
		if (faps == null || faps.isEmpty()) {
			return;
		}
		// One timestamp is shared by every info entry built in this pass.
		Date now = new Date();
		flowApprovalProcesss = new ArrayList<FlowApprovalProcess>();
		Integer currentIndex = null;

		for (FlowApprovalProcess fap : faps) {
			// currentIndex only becomes known once the current row is reached, which is why
			// defaultMails misses earlier rows.
			if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
				currentIndex = fap.getApprovalIndex();
			}
			FlowNodeInfo fapNodeInfo = new FlowNodeInfo(fap, now);
			FlowApprovalProcess pre = null;
			if (!flowApprovalProcesss.isEmpty()) {
				pre = flowApprovalProcesss.get(flowApprovalProcesss.size() - 1);
			}
			// 设置节点的信息，需要先过滤节点
			if (pre != null && pre.getApprovalIndex().equals(fap.getApprovalIndex())) {
				if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
					pre.setIsCurrent(FlowApprovalConstants.BYTE_YES);
				}
				if (FlowApprovalConstants.BYTE_NO.equals(fap.getIsApproval())) {
					pre.setIsApproval(FlowApprovalConstants.BYTE_NO);
				}
				pre.addInfo(fapNodeInfo);
			} else {
				fap.addInfo(fapNodeInfo);
				flowApprovalProcesss.add(fap);
			}

			// The mail bookkeeping runs on every raw row, including rows folded into an earlier
			// node.
			if (fap.getApprovalUser() != null) {
				if (!CostApprovalStatuss.APPROVAL_GM.getCode().equals(fap.getApprovalStatus())) {
					userMails.put(fap.getApprovalUser().getUserMail(), fap.getApprovalUser().getEnName());

					if (!FlowApprovalSpecialNode.ORDER_VP.getNodeCode().equals(fap.getApprovalStatus())
							&& fap.getApprovalIndex() != null && currentIndex != null
							&& fap.getApprovalIndex().equals(currentIndex.intValue() + 1)) {
						defaultMails.add(fap.getApprovalUser().getUserMail());
					}
				}
				if ("S".equals(fap.getFlag())) {
					createUserMail = fap.getApprovalUser().getUserMail();
				}
				// 多ct
				if (fap.getApprovalStatus().toLowerCase().contains("ct")) {
					ctUserMails.add(fap.getApprovalUser().getUserMail());
				}
			}
		}
		// With fewer than two nodes, init stops here, so no current node is set, no users are
		// collected, and no sorting or nodeInfo step runs.
		if (flowApprovalProcesss == null || flowApprovalProcesss.isEmpty() || flowApprovalProcesss.size() < 2) {
			return;
		}

		// Starting at 1 means the first node is never treated as current.
		for (int i = 1; i < flowApprovalProcesss.size(); i++) {

			FlowApprovalProcess fap = flowApprovalProcesss.get(i);
			FlowApprovalProcess pre = flowApprovalProcesss.get(i - 1);
			if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
				currentStatus = fap;

				boolean isApproval = false;
				// 当前节点
				if (fap.getInfoList() != null && !fap.getInfoList().isEmpty()) {
					for (FlowNodeInfo fni : fap.getInfoList()) {
						if (fni == null || fni.getUser() == null) {
							continue;
						}
						// 当前节点已有人审批
						if (fni.isApprovaled()) {
							isApproval = true;
							addAbandonUser(fni.getUser().getId());
						} else {
							addApprovalUser(fni.getUser().getId());
						}
					}
				}
				// 当前节点无人审批过
				if (!isApproval) {
					// Fallback to the previous node applies only when that node is not the first
					// one.
					if (i > 1) {
						// 上级节点
						if (pre != null && pre.getInfoList() != null && !pre.getInfoList().isEmpty()) {
							for (FlowNodeInfo fni : pre.getInfoList()) {
								if (fni == null || fni.getUser() == null) {
									continue;
								}
								addAbandonUser(fni.getUser().getId());
							}
						}
					}
				}

			}
		}

		// Sorting puts pending users first, so the entry moved into nodeInfo and removed from the
		// list is a pending approver whenever one exists.
		FlowNodeInfoComparator comparator = new FlowNodeInfoComparator();

		for (FlowApprovalProcess fap : this.flowApprovalProcesss) {
			if (fap.getInfoList() != null && !fap.getInfoList().isEmpty()) {
				Collections.sort(fap.getInfoList(), comparator);
			}
			fap.setNodeInfo(fap.getInfo());
			fap.getInfoList().remove(0);
		}

	}

	// 未审批的排在前面，同类按用户名排序
	private class FlowNodeInfoComparator implements Comparator<FlowNodeInfo> {

		@Override
		public int compare(FlowNodeInfo s1, FlowNodeInfo s2) {
			// When either side is null, the two entries compare as equal. Otherwise user names
			// must be non-null.
			if (null != s1 && null != s2) {
				if (s1.isApprovaled())
				{
					if (s2.isApprovaled())
					{
						return s1.getUser().getName().compareTo(s2.getUser().getName());
					} else {
						return 1;
					}

				} else {
					if (!s2.isApprovaled()) {
						return s1.getUser().getName().compareTo(s2.getUser().getName());
					} else {
						return -1;
					}

				}

			}

			return 0;
		}

	}

	public FlowApprovalProcess getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(FlowApprovalProcess currentStatus) {
		this.currentStatus = currentStatus;
	}

	public List<Integer> getApprovalUsers() {
		return approvalUsers;
	}

	public void setApprovalUsers(List<Integer> approvalUsers) {
		this.approvalUsers = approvalUsers;
	}

	public List<Integer> getAbandonUsers() {
		return abandonUsers;
	}

	public void setAbandonUsers(List<Integer> abandonUsers) {
		this.abandonUsers = abandonUsers;
	}

	public Map<String, String> getUserMails() {
		return userMails;
	}

	public void setUserMails(Map<String, String> userMails) {
		this.userMails = userMails;
	}

	public List<String> getDefaultMails() {
		return defaultMails;
	}

	public void setDefaultMails(List<String> defaultMails) {
		this.defaultMails = defaultMails;
	}

	public List<FlowApprovalProcess> getFlowApprovalProcesss() {
		return flowApprovalProcesss;
	}

	/**
	 * Replacing the node list does not recompute currentStatus, the user id lists or the mails.
	 */
	public void setFlowApprovalProcesss(List<FlowApprovalProcess> flowApprovalProcesss) {
		this.flowApprovalProcesss = flowApprovalProcesss;
	}

	public String getCreateUserMail() {
		return createUserMail;
	}

	public void setCreateUserMail(String createUserMail) {
		this.createUserMail = createUserMail;
	}

	public List<String> getCtUserMails() {
		return ctUserMails;
	}

	public void setCtUserMails(List<String> ctUserMails) {
		this.ctUserMails = ctUserMails;
	}

}
