/*
 * Turns a flat list of approval rows into an ordered chain of approval nodes and works out who may
 * act on the current one. The constructor calls init once: consecutive rows sharing an apprIndex
 * merge into the first row of that run, each row becoming a StatusInfo on the node. A second pass
 * fills each StatusInfo's elapsed time since the previous node finished and collects approval and
 * abandon user ids and the next node's mails for the current node; a last pass sorts each node's
 * infos and lifts the first into statusInfo.
 */
package com.braverel.approval;

import com.braverel.approval.po.Approval;
import com.braverel.payment.po.StatusInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程信息
 */
public class ApprovalProcess {

	/* 所有status实例 */
	private List<Approval> approvals;
	/* 当前节点的编号 */
	private Integer currentIndex;
	/*当前节点实体**/
	private Approval currentStatus;
	/* 能够审批的users实例 */
	private List<Integer> approvalUsers;
	/* 能够弃审的users实例 */
	private List<Integer> abandonUsers;
	/* 获取所有参与人的邮箱 */
	private Map<String, String> userMails = new HashMap<String, String>();
	
	/**
	 * Mail addresses of the users on the node after the current one; duplicates are kept if a user
	 * appears twice.
	 */
	private List<String> defaultMails = new ArrayList<String>();

	/**
	 * 审批流程解析的构造函数
	 * 
	 * @param apps
	 */
	public ApprovalProcess(List<Approval> apps) {
		init(apps);
	}

	/**
	 * Both checks answer false until init has added at least one id, since the lists are created
	 * lazily.
	 */
	public boolean canAbandon(Integer userId) {
		return abandonUsers != null && abandonUsers.contains(userId);
	}

	public boolean canApproval(Integer userId) {
		return approvalUsers != null && approvalUsers.contains(userId);
	}

	public List<Approval> getApprovals() {
		return approvals;
	}

	public void setApprovals(List<Approval> approvals) {
		this.approvals = approvals;
	}

	public Integer getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(Integer currentIndex) {
		this.currentIndex = currentIndex;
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

	/**
	 * 从查询的结果集合中解析审批流程：按节点合并，计算审批时长、可审批与可弃审的人，并对各节点的状态信息排序
	 * 
	 * @param apps
	 */
	private void init(List<Approval> apps) {
		// Null or empty input leaves approvals and both user lists null and currentIndex unset.
		if (null != apps && apps.size() > 0) {
			this.approvals = new ArrayList<Approval>();
			// True while every row merged so far into the last node is approved; when a new node
			// starts and this is false, the previous node's approval time is cleared, so only
			// fully approved nodes keep a finish time.
			boolean approvaled = true;
			for (Approval app : apps) {
				// Merging relies on rows of one node arriving next to each other; the same
				// apprIndex after a different one starts a new node.
				if (approvals.size() > 0
						&& app.getApprIndex().equals(approvals.get(approvals.size() - 1).getApprIndex())) {
					if (app.getIsCurrent().equals("1")) {
						approvals.get(approvals.size() - 1).setIsCurrent("1");
					}

					if (app.getApprovaled().equals("0")) {
						approvals.get(approvals.size() - 1).setApprovaled("0");
					}
					approvaled = approvaled && app.getApprovaled().equals("1");
					// The node keeps the latest approval time of its rows, e.g. rows at 09:00 and
					// 10:30 leave 10:30.
					if (app.getApprovalTime() != null) {
						if (approvals.get(approvals.size() - 1).getApprovalTime() != null) {
							if (approvals.get(approvals.size() - 1).getApprovalTime().before(app.getApprovalTime())) {
								approvals.get(approvals.size() - 1).setApprovalTime(app.getApprovalTime());
							}
						} else {
							approvals.get(approvals.size() - 1).setApprovalTime(app.getApprovalTime());
						}
					}

					approvals
							.get(approvals.size() - 1)
							.addInfo(
									new StatusInfo(app.getApprovaled().equals("1"), app.getApprovalUser(), null, app
											.getApprovalTime()));
				} else {
					if (!approvaled) {
						approvals.get(approvals.size() - 1).setApprovalTime(null);
					}

					app.addInfo(new StatusInfo(app.getApprovaled().equals("1"), app.getApprovalUser(), null, app
							.getApprovalTime()));
					approvals.add(app);
					approvaled = app.getApprovaled().equals("1");
				}
				// Keyed by mail, so a user on several nodes appears once, with the last nickname
				// seen.
				if (app.getApprovalUser() != null) {
					userMails.put(app.getApprovalUser().getUserMail(), app.getApprovalUser().getNickName());
				}
			}

			Date now = new Date();
			for (int i = 0; i < approvals.size(); i++) {
				Approval app = approvals.get(i);

				if (i > 0) {
					Approval pre = approvals.get(i - 1);
					// No time cost is computed for the first node or when the previous node has no
					// finish time, i.e. was not fully approved.
					if (null != app.getStatusInfos() && app.getStatusInfos().size() > 0 && pre.getApprovalTime() != null) {
						for (StatusInfo info : app.getStatusInfos()) {
							// 审批时长：从上一节点审核完毕的时间算起
							if (null != info.getApprovalTime()) {
								info.setTimeCost(timeDiff(pre.getApprovalTime(), info.getApprovalTime()));
							} else {
								info.setTimeCost(timeDiff(pre.getApprovalTime(), now));
							}
						}
					}
				}

				// Several nodes may be flagged current; each one adds users and mails, and the
				// last one sets currentIndex and currentStatus.
				if (app.getIsCurrent().equals("1")) {
					boolean approval = false;
					if (null != app.getStatusInfos() && app.getStatusInfos().size() > 0) {
						for (StatusInfo info : app.getStatusInfos()) {
							if (!info.isApprovaled()) {
								if (null != info.getUser()) {
									addApprovalUser(info.getUser().getId());
								}
							} else {
								approval = true;
								addAbandonUser(info.getUser().getId());
							}
						}
					}

					// When nobody on the current node has approved yet, the users of the previous
					// node may abandon instead, but only from the third node onward (i > 1).
					if (!approval && i > 1) {
						for (StatusInfo info : approvals.get(i - 1).getStatusInfos()) {
							addAbandonUser(info.getUser().getId());
						}
					}
					// Requires a node after the current one. With 5 nodes, this holds
					// for current indexes 0 to 3.
					if(i<approvals.size()-1){
						if(approvals.get(i+1).getStatusInfos()!=null && approvals.get(i+1).getStatusInfos().size()>0){
							for(StatusInfo info:approvals.get(i+1).getStatusInfos()){
								if(info!=null && info.getUser()!=null){
									defaultMails.add(info.getUser().getUserMail());
								}
							}
						}
					}	
					// Stores the node's apprIndex, not its position in approvals.
					currentIndex = app.getApprIndex();
					currentStatus = app;
				}
			}

			StatusInfoComparator comparator = new StatusInfoComparator();
			for (Approval app : approvals) {
				if (null != app.getStatusInfos() && app.getStatusInfos().size() > 0) {
					Collections.sort(app.getStatusInfos(), comparator);
				}
				// Every node has at least one StatusInfo from its first row, so get(0) finds an
				// element; after sorting, an unapproved info comes first if any exists, and it
				// moves to statusInfo while statusInfos keeps the rest.
				app.setStatusInfo(app.getStatusInfos().get(0));
				app.getStatusInfos().remove(0);
			}
		}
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
	 * Formats end minus start as days, hours and minutes, dropping seconds: 90,061,000 ms gives
	 * "1天1小时1分", 3,720,000 ms gives "1小时2分", and under an hour only minutes appear.
	 */
	private String timeDiff(Date start, Date end) {
		long time = end.getTime() - start.getTime();
		long day = time / (1000 * 60 * 60 * 24);
		long hour = time / (1000 * 60 * 60) - day * 24;
		long min = time / (1000 * 60) - day * 24 * 60 - hour * 60;
		StringBuffer sb = new StringBuffer();
		if (day > 0) {
			sb.append(day + "天");
			sb.append(hour + "小时");
		} else if (hour > 0) {
			sb.append(hour + "小时");
		}
		sb.append(min + "分");
		return sb.toString();
	}

	// 未审批的排在前面，同一状态下按用户名排序
	private class StatusInfoComparator implements Comparator<StatusInfo> {

		/**
		 * If either side is null the two count as equal; otherwise ordering needs both users and
		 * their names to be non-null.
		 */
		public int compare(StatusInfo s1, StatusInfo s2) {
			if (null != s1 && null != s2) {
				if (s1.isApprovaled()) {
					if (s2.isApprovaled()) {
						return s1.getUser().getName().compareTo(s2.getUser().getName());
					} else {
						return 1;
					}
				} else {
					if (s2.isApprovaled()) {
						return -1;
					} else {
						return s1.getUser().getName().compareTo(s2.getUser().getName());
					}
				}
			}
			return 0;
		}
	}

	public Approval getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(Approval currentStatus) {
		this.currentStatus = currentStatus;
	}
	
	

}
