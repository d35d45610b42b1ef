/*
 * Runs a document approval workflow keyed by a parent name (a table name such as "T_Payment") plus
 * a record id. It starts, advances, rejects, voids and abandons the workflow, writes one
 * ApprovalLog per action, and builds ordered step lists with approvers and elapsed-time text for
 * display. Status chains are loaded through ApprovalDao and ordered by following nextStatusId from
 * the status flagged "S", with approvers resolved through IUserRoleService. Each workflow action
 * also updates the entity row through ApprovalJdbcDao and then calls the ApprovalHandler
 * registered for the parent, if there is one. Payments have a parallel path built on per-user
 * Approval rows.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.ApprovalProcess;
import com.braverel.approval.dao.ApprovalDao;
import com.braverel.approval.dao.ApprovalJdbcDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.ApprovalHandlerFactory;
import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalCurrentStatus;
import com.braverel.approval.po.ApprovalLog;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.Constants;
import com.braverel.approval.service.IApprovalService;
import com.braverel.db.dao.RoleDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.RoleType;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TRoleLevel;
import com.braverel.db.po.TUser;
import com.braverel.payment.dao.ApprovalLogDao;
import com.braverel.payment.po.ApprovalProductLine;
import com.braverel.payment.po.Payment;
import com.braverel.payment.po.StatusInfo;
import com.braverel.service.IUserRoleService;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class ApprovalServiceImpl implements IApprovalService {
	
	/**
	 * Main data access for status definitions, the per-record current status, Approval rows and
	 * logs; injected through its setter, not autowired.
	 */
	private ApprovalDao approvalDao;

	/**
	 * Read only by canAbandon, canPaymentAbandon and canPaymentApproval to look up existing logs.
	 */
	private ApprovalLogDao approvalLogDao;
	
	private ApprovalJdbcDao approvalJdbcDao;

	/**
	 * Resolves which users fill a status's role for a given condition; almost every list-building
	 * method depends on it.
	 */
	private IUserRoleService userRoleService;

	/**
	 * Called only from approval(String, ...), when the step after the approved one is not flagged
	 * "E".
	 */
	@Autowired
	private IWeixinApproPushService  weixinApproPushService;
	
	/**
	 * Used only by findStatus, to collect the users of each parent role as view users of a step.
	 */
	@Autowired
	private RoleDao roleDao;

	/**
	 * Used only by buildAsListForScf to look up its fixed approvers by email.
	 */
	private IUserService userService;
	
	@Override
	public List<ApprovalStatus> findAllApprovalStatus(String approvalTypeCode, String subCode) throws Exception {
		return approvalDao.findAllApprovalStatus(approvalTypeCode,subCode);
	}

	@Override
	public void saveApproval(String approvalTypeCode,String subCode,String parent, Integer parentId,Integer userId) {
		Date nowDate = new Date();
		ApprovalStatus status = approvalDao.getStartStatusByCode(approvalTypeCode,subCode); 
		if (status != null) {
			// An existing current-status row for the record is reused, so each parent/id keeps a
			// single row and its original createTime.
			ApprovalCurrentStatus currentStatus = approvalDao.getCurrentStatus(parent,parentId);
			if (null == currentStatus) {
				currentStatus = new ApprovalCurrentStatus();
				currentStatus.setCreateTime(nowDate);
			}
			currentStatus.setUpdateTime(nowDate);
            // The record is placed on the start status itself, with the pending step set to the
            // one after it.
            currentStatus.setNextStatusId(status.getNextStatusId());
            currentStatus.setStatusId(status.getId());
            currentStatus.setUpdateTime(nowDate);
            currentStatus.setParent(parent);
            currentStatus.setParentId(parentId);

            ApprovalLog appLog = new ApprovalLog();
            appLog.setAction("done");
            appLog.setApprovalTime(nowDate);
            appLog.setApprovalUserId(userId);
            StringBuffer sBuffer = new StringBuffer();
            // A non-null id means the row was loaded rather than created here, so the log note
            // records an update instead of a creation.
            if (currentStatus.getId() != null) {
            	sBuffer.append("修改");
            } else {
            	sBuffer.append("创建");
            }
            appLog.setNotes(sBuffer.toString());
            appLog.setParent(parent);
            appLog.setParentId(parentId);
            appLog.setStatusId(status.getId());
            
            // The status row is saved before the log, and both go through saveOrUpdate so a reused
            // row is updated in place.
            approvalDao.saveOrUpdate(currentStatus);
            approvalDao.saveOrUpdate(appLog);
            
		}
		
	}

	@Override
	public boolean approval(String parent, Integer parentId,TUser user,List<String> mails,List<String> userIds) {
		ApprovalCurrentStatus currentStatus = approvalDao.getCurrentStatus(parent, parentId);
		if (null == currentStatus) {
			return false;
		}
		// The pending step is the one being approved by this call.
		ApprovalStatus nextStatus = currentStatus.getNextApprovalStatus();
		Long unApprovalCount = new Long(0);
		
		// For a split step the record advances only when findUnApprovalCount reports no
		// outstanding approvals for the step's sub. For example, with two sub-approvals still open
		// the count is 2, so only the log below is written and the status row stays unchanged.
		if (Constants.YES.equals(nextStatus.getIsSplit())) {
			unApprovalCount = approvalDao.findUnApprovalCount(nextStatus.getSub(),parentId);
		}
		
		if (unApprovalCount.longValue() == 0) {
			currentStatus.setStatusId(nextStatus.getId());
			currentStatus.setNextStatusId(nextStatus.getNextStatusId());
			currentStatus.setUpdateTime(new Date());
			approvalDao.saveOrUpdate(currentStatus);
		}
		// Logged against the step just approved, even when the split check kept the status row in
		// place.
		addApprovalLog(parent, parentId, "done", "审核通过", user,nextStatus.getId());
		
		// The step after the approved one decides the entity update: if it is flagged "E" the
		// entity status becomes "B"; otherwise the approval row is updated and a WeChat message is
		// pushed.
		ApprovalStatus status = approvalDao.getStatusById(nextStatus.getNextStatusId());
		if(status.getFlag().equals("E")){
			approvalJdbcDao.updateEntityStatus(parent, parentId, "B");
        } else {
        	approvalJdbcDao.updateApproval(parent, parentId);
        	weixinApproPushService.pushWeixinApprovalMsg(parent, parentId);
        }
       
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent);
		if (null != handler) {
			handler.approvalHandle(null, parent, parentId, mails, user, userIds);
		}
		return true;
	}
	
	
	@Override
	public boolean approval(Payment payment, TUser user,List<String> mails,List<String> userIds) {
		Approval app = approvalDao.getCurrentApproval("T_Payment",payment.getId(),user.getId());
		if (app == null) return false;
		// The user's own row is closed: no longer current, marked approved and timestamped.
		app.setIsCurrent("0");
		app.setApprovaled("1");
		app.setApprovalTime(new Date());
		approvalDao.save(app);
		
		// Other rows still open at the same apprIndex mean the tier is not finished. Only when
		// none remain is the next tier (index + 1) opened with "1". For example, the last approver
		// at index 2 opens the rows at index 3.
		List<Approval> apps = approvalDao.getApproval("T_Payment",payment.getId(),app.getApprIndex());
		Approval next = app;
		if (null == apps || apps.size() <= 0) {
			next = approvalDao.updateApprovals("T_Payment",payment.getId(),app.getApprIndex()+1,"1");
		}
		
		// The log uses the status of the user's own row, not that of the next tier.
		addApprovalLog("T_Payment", payment.getId(), "done", "审核通过", user,app.getApprovalStatusId());
		
		
		// When rows remain in the same tier, next is still the user's own row, so its flag decides
		// the entity update.
		if(next.getFlag().equals("E")){
			approvalJdbcDao.updateEntityStatus("T_Payment", payment.getId(), "B");
        } else {
        	approvalJdbcDao.updateApproval("T_Payment", payment.getId());
        }
       
		ApprovalHandler handler = ApprovalHandlerFactory.get("T_Payment");
		if (null != handler) {
			handler.approvalHandle(null, "T_Payment", payment.getId(), mails, user, userIds);
		}
		return true;
	}
	
	
	
	/**
	 * Copies a payment's business unit, ledger, product line and account type into a condition
	 * with parent "T_Payment" and type code "PMT". The product-line id list is set only when the
	 * payment has product lines.
	 */
	private ApprovalCondition createCondition(Payment payment) {

		ApprovalCondition condition = new ApprovalCondition();
		condition.setBuId(payment.getBussinessUnitId());
		condition.setLedger(payment.getLedger());
		condition.setParent("T_Payment");
		condition.setParentId(payment.getId());
		condition.setProductLineId(payment.getInventoryClassId());
		condition.setTypeCode("PMT");
		condition.setAccountType(payment.getAccountType());
		
		if (payment.getProductLines() != null) {
			List<Integer> pls = new ArrayList<Integer>();
			for (ApprovalProductLine pl : payment.getProductLines()) {
				pls.add(pl.getProductLineId());
			}
			condition.setProductLineIdList(pls);
		}

				
		return condition;
		
	}
	

	@Override
	public boolean approvalBack(String approvalCode, String parent,Integer parentId, TUser user,List<String> mails,List<String> userIds) {
		
		String subCod = approvalJdbcDao.findSubCod(parent, parentId);
		ApprovalStatus start = approvalDao.getStartStatusByCode(approvalCode, subCod);
		ApprovalCurrentStatus currentStatus = approvalDao.getCurrentStatus(parent,parentId);
		// Captured before being overwritten, so the rejection log records the step that was
		// pending when it was rejected.
		Integer statusId = currentStatus.getNextStatusId();
		// Clearing statusId while pointing nextStatusId at the start status leaves the start step
		// pending again.
		currentStatus.setStatusId(null);
		currentStatus.setNextStatusId(start.getId());
		currentStatus.setUpdateTime(new Date());
		approvalDao.saveOrUpdate(currentStatus);
		
		addApprovalLog(parent, parentId, "back", "审批退回", user,statusId);
		
		// Runs after the rejection log is saved, so that log is already present when
		// updateAppLogBack runs.
		approvalDao.updateAppLogBack(parent, parentId);
		
			approvalJdbcDao.updateApproval(parent, parentId);
       
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent);
		if (null != handler) {
			handler.rejectHandle(approvalCode, parent, parentId, mails, userIds);
		}
		return true;
	}
	
	@Override
	public boolean approvalInvalid(String approvalCode, String parent,Integer parentId, TUser user,List<String> mails,List<String> userIds) {
		
		ApprovalCurrentStatus currentStatus = approvalDao.getCurrentStatus(parent,parentId);
		if (null == currentStatus) {
			return false;
		}
		
		addApprovalLog(parent, parentId, "invalid", "作废", user,currentStatus.getNextStatusId());
		
		approvalJdbcDao.updateEntityStatus(parent, parentId,"D");
		
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent);
		if (null != handler) {
			handler.invalidHandle(parent, parentId, user, mails);
		}
		return true;
	}
	
	
	@Override
	public boolean approvalInvalid(Payment payment, TUser user,List<String> mails,List<String> userIds) {
		
		addApprovalLog("T_Payment", payment.getId(), "invalid", "作废", user,payment.getCurrApproval().getApprovalStatusId());
		
		approvalJdbcDao.updateEntityStatus("T_Payment", payment.getId(),"D");
		
		ApprovalHandler handler = ApprovalHandlerFactory.get("T_Payment");
		if (null != handler) {
			handler.invalidHandle("T_Payment", payment.getId(), user, mails);
		}
		return true;
	}
	

	@Override
	public boolean approvalAbandon(String parent, Integer parentId,TUser user,List<String> mails,List<String> userIds) {
		ApprovalCurrentStatus currentStatus = approvalDao.getCurrentStatus(parent,parentId);
		if (null == currentStatus) {
			return false;
		}
		// For a non-split pending step the chain shifts back one step. For example, current 3 and
		// pending 4, with previous status 2, becomes current 2 and pending 3. For a split step the
		// status row is left as it is and only the logs and entity are updated.
		if (!Constants.YES.equals(currentStatus.getNextApprovalStatus().getIsSplit())) {	
			ApprovalStatus preStatus = approvalDao.getPreviewStatus(currentStatus.getStatusId());
			if (null == preStatus) return false;
			currentStatus.setNextStatusId(currentStatus.getStatusId());
			currentStatus.setStatusId(preStatus.getId());
			currentStatus.setUpdateTime(new Date());
			approvalDao.saveOrUpdate(currentStatus);
		}
		
		approvalDao.updateAppLogAbandon(parent, parentId);
		
		approvalJdbcDao.updateApproval(parent, parentId);
		// Logged after the shift, so the abandon log carries the step that is pending again (3 in
		// the example above).
		addApprovalLog(parent, parentId, "giveup", "弃审", user,currentStatus.getNextStatusId());
		
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent);
		if (null != handler) {
			handler.abandonHandle(null,parent, parentId, mails, userIds);
		}
		
		return true;
	}
	

	@Override
	public boolean approvalAbandon(Payment payment, TUser user,List<String> mails,List<String> userIds) {
		
		// Read before the user's row is reopened, so it reflects the tier that was active before
		// this call.
		List<Approval> currApps = approvalDao.getCurrentApproval("T_Payment",payment.getId());
		
		// Assumes the user has an approved row for the payment, because apped is dereferenced
		// without a check.
		Approval apped = approvalDao.getLastApprovaled("T_Payment",payment.getId(), user.getId());
		apped.setApprovaled("0");
		apped.setApprovalTime(null);
		apped.setIsCurrent("1");
		approvalDao.save(apped);
		
		// When the active tier differs from the reopened row's index, updateApprovals is called
		// with "0" for that tier, the counterpart of the "1" used by approval to open a tier.
		if (currApps !=null && currApps.size() > 0 && !apped.getApprIndex().equals(currApps.get(0).getApprIndex())) {
			approvalDao.updateApprovals("T_Payment",payment.getId(),currApps.get(0).getApprIndex(),"0");
		}
		
		addApprovalLog("T_Payment", payment.getId(), "giveup", "弃审", user,apped.getApprovalStatusId());
		
		ApprovalHandler handler = ApprovalHandlerFactory.get("T_Payment");
		if (null != handler) {
			handler.abandonHandle(null,"T_Payment", payment.getId(), mails, userIds);
		}
		
		return true;
	}
	
	/**
	 * Looks up a map from product line to user for the role, collects the product lines mapped to
	 * userId, and passes them to updateApprovalPL with "0" only when at least one matches.
	 */
	private void pmAbandon(Integer userId,Integer paymentId,Integer roleId,List<Integer> plIds) {
		Map<Integer,Integer> productUsers = userRoleService.findRoleUser(roleId, plIds);
		if (null != productUsers) {
			List<Integer> prodIds = new ArrayList<Integer>();
			for (Integer plId : productUsers.keySet()) {
				if (userId.equals(productUsers.get(plId))) {
					prodIds.add(plId);
				}
			}
			if (prodIds.size() > 0) {
				approvalJdbcDao.updateApprovalPL(paymentId, prodIds, "0");
			}
		}

	}
	
	
	/**
	 * Always returns true. paymentId is filled only for "T_Payment" records, and user must be
	 * non-null.
	 */
	private boolean addApprovalLog(String parent,Integer parentId,String action,String note,TUser user,Integer statusId) {
		ApprovalLog log = new ApprovalLog();
		log.setAction(action);
		log.setApprovalUserId(user.getId());
		log.setApprovalTime(new Date());
		log.setParent(parent);
		log.setParentId(parentId);
		log.setPaymentId("T_Payment".equals(parent) ? parentId : null);
		log.setNotes(note);
		log.setStatusId(statusId);
		approvalDao.save(log);
		return true;
	}

	public void setApprovalLogDao(ApprovalLogDao approvalLogDao) {
		this.approvalLogDao = approvalLogDao;
	}

	public void setApprovalDao(ApprovalDao approvalDao) {
		this.approvalDao = approvalDao;
	}

	public void setApprovalJdbcDao(ApprovalJdbcDao approvalJdbcDao) {
		this.approvalJdbcDao = approvalJdbcDao;
	}

	@Override
	public List<Integer> findPendingParentIdList(List<Integer> roleIdList, String parent) {
		return approvalDao.findPendingParentIdList(roleIdList,parent);
	}
	
	/**
	 * Builds a new TRole carrying the listed properties. A later setTReUserRoles on the copy
	 * replaces the copy's field, not the one on the role returned by the DAO. Null input gives
	 * null.
	 */
	private TRole converRole(TRole oldRole) {
		if (oldRole == null) {
			return null;
		}
		TRole role = new TRole();
		role.setId(oldRole.getId());
		role.setName(oldRole.getName());
		role.setDescription(oldRole.getDescription());
		role.setSystemId(oldRole.getSystemId());
		role.setCode(oldRole.getCode());
		role.setRoleType(oldRole.getRoleType());
		role.setHasLowLevelRole(oldRole.getHasLowLevelRole());
		role.setChecked(oldRole.isChecked());
		role.setChild(oldRole.isChild());
		role.setTReRoleFunctions(oldRole.getTReRoleFunctions());
		role.setTReUserRoles(oldRole.getTReUserRoles());
		role.setTRoleLevels(oldRole.getTRoleLevels());
		
		return role;
	}

	@Override
	public List<ApprovalStatus> findAllApprovalStatus(ApprovalCondition condition) {
		// Returns null when there is no type code or no statuses. Otherwise it returns the chain
		// in next-link order, with approvers and time costs filled in.
		if (condition.getTypeCode() == null) {
			return null;
		}
		String subCode = null;
		// An explicit sub code wins; otherwise it is looked up by product line when one is set,
		// else by business unit.
		if (StringUtil.isEmpty(condition.getSubCode())) {
			if (null != condition.getProductLineId()) {
				subCode = approvalDao.findSubCode(condition.getProductLineId(), null,condition.getTypeCode());
			} else {
				subCode = approvalDao.findSubCode(null, condition.getBuId(),condition.getTypeCode());
			}			
		} else {
			subCode = condition.getSubCode();
		}		
		List<ApprovalStatus> approvalStatusList = approvalDao.findAllApprovalStatus(condition.getTypeCode(), subCode);
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		HashMap<Integer, ApprovalStatus> statusMap = new HashMap<Integer, ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		for (ApprovalStatus status : approvalStatusList) {
			if (status.getRole() != null) {
				Set<TReUserRole> userRoleSet = new HashSet<TReUserRole>();
				// This overwrites approvalStatus on the caller's condition for each status, so the
				// value from the last role-bearing status remains after the call.
				condition.setApprovalStatus(status.getApprovalStatus());
				// The set holds exactly the one user-role resolved for this status, even if that
				// lookup returns null.
				userRoleSet.add(userRoleService.findApprovalReUserRole(status.getRole(), condition));
				status.getRole().setTReUserRoles(userRoleSet);
			}
			status.setRole(converRole(status.getRole()));
			statusMap.put(status.getId(), status);
			// The status flagged "S" is the chain head. Its shown user becomes the author of its
			// first log when one exists. With no "S" status, currentStatus stays null.
			if ("S".equals(status.getFlag())) {
				ApprovalLog log = approvalDao.findFirstLog(condition.getParent(),condition.getParentId(),status.getId());
				if (log != null) {
					Set<TReUserRole> reUserRoleSet = new HashSet<TReUserRole>();
					TReUserRole reUserRole = new TReUserRole();
					reUserRole.setTUser(log.getApprovalUser());
					reUserRoleSet.add(reUserRole);
					status.getRole().setTReUserRoles(reUserRoleSet);
				}
				currentStatus = status;
				statusOrderList.add(status);				
			} 
			
		} 
		// follow the nextStatusId chain from the start status
		do {
			currentStatus = statusMap.get(currentStatus.getNextStatusId());	
			statusOrderList.add(currentStatus);			
		} while (currentStatus.getNextStatusId() != null);
		// Done logs are matched to steps by position: the i-th log's user becomes the only shown
		// user of the i-th step. Step i (i ≥ 1) gets the time from log i-1 to log i, or to now for
		// the last one. For example, with logs at 9:00 and 10:30 and now at 11:00, step 1 gets
		// "1小时30分" and step 2 gets "30分".
		List<ApprovalLog> logs = approvalDao.findDoneApprovalLogList(condition.getParent(),condition.getParentId());
		if (logs != null && !logs.isEmpty()) {
			int i = 0;
			List<String> timesList = getApprovalTimeCost(logs);
			for (ApprovalStatus status : statusOrderList) {
				if (i < logs.size()) {
					ApprovalLog log = logs.get(i);
					Set<TReUserRole> reUserRoleSet = new HashSet<TReUserRole>();
					TReUserRole reUserRole = new TReUserRole();
					reUserRole.setTUser(log.getApprovalUser());
					reUserRoleSet.add(reUserRole);
					status.getRole().setTReUserRoles(reUserRoleSet);
				}
				if (i > 0 && i <= timesList.size()) {
					status.setTimeCost(timesList.get(i - 1));
				}
				i++;
			}			
		}
		return statusOrderList;
	}
	
	@Override
	public List<ApprovalStatus> findAllApprovalStatusForShow(ApprovalCondition condition) {
		// Returns the statuses in DAO order, without chain ordering. Each status with a role gets
		// its resolved user added once.
		if (condition == null || StringUtil.isEmpty(condition.getTypeCode())
				|| StringUtil.isEmpty(condition.getSubCode())) {
			return null;
		}
		List<ApprovalStatus> approvalStatusList = approvalDao
				.findAllApprovalStatus(condition.getTypeCode(),
						condition.getSubCode());
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		for (ApprovalStatus status : approvalStatusList) {
			if (status.getRole() != null) {
				TReUserRole userRole = userRoleService.findApprovalReUserRole(
						status.getRole(), condition);
				if ((status.getUsers() != null && status.getUsers().contains(
						userRole.getTUser()))
						|| userRole == null) {
					continue;
				} else {
					status.addUser(userRole.getTUser());
				}
			}
		}
		return approvalStatusList;
	}
	
	@Override
	public List<ApprovalStatus> findStatus(
			ApprovalCondition condition, TUser user) {
		if (condition.getTypeCode() == null) {
			return null;
		}
				String subCode = approvalDao.findSubCode(condition.getProductLineId(), condition.getBuId(),condition.getTypeCode());
		// Sub code variants: account type "0" appends "_priv" and business unit 1 adds the prefix
		// "ssh_". For example, "abc" becomes "ssh_abc_priv". buId must be non-null.
		if (condition.getAccountType()!= null && condition.getAccountType().equals("0")) {
			subCode +="_priv";
		}
		if (condition.getBuId().equals(1)){
			subCode = "ssh_"+subCode;
		}
		List<ApprovalStatus> approvalStatusList = approvalDao.findAllApprovalStatus(condition.getTypeCode(), subCode);
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		HashMap<Integer, ApprovalStatus> statusMap = new HashMap<Integer, ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		for (ApprovalStatus status : approvalStatusList) {
			if ("S".equals(status.getFlag())) {
				status.addUser(user);
				currentStatus = status;
				statusOrderList.add(status);				
			}else if (status.getRole() != null) {
				// A "payment_pm" step collects every user holding the role on any of the
				// condition's product lines, skipping users already added. Other steps get a
				// single resolved user.
				if(status.getApprovalStatus().equals("payment_pm")){
					List<TReUserRole> userRoles = userRoleService.findApprovalReUserRoles(status.getRoleId(), condition.getProductLineIdList());
					if(null != userRoles && userRoles.size()>0){
						for(TReUserRole role:userRoles){
							if (status.getUsers() != null
									&& status.getUsers().contains(
											role.getTUser())) {
								continue;
							} else {
								status.addUser(role.getTUser());
							}
						}
					}
				}else{
					TReUserRole userRole = userRoleService.findApprovalReUserRole(status.getRole(), condition);
					if(userRole != null){
						status.addUser(userRole.getTUser());
					}
				}
			}

			if(status.getRole() != null){
				
				// Users of each parent role of the step's role are added as view users.
				List<TRoleLevel> roleLevels = roleDao.findParentRole(status.getRoleId());
				if(null != roleLevels && roleLevels.size()>0){
					for(TRoleLevel roleLevel:roleLevels){
						status.addViewUsers(roleDao.getUsersByRoleId(roleLevel.getParentRoleId()));
					}
				}
			}
			statusMap.put(status.getId(), status);
		} 
		do {
			currentStatus = statusMap.get(currentStatus.getNextStatusId());	
			statusOrderList.add(currentStatus);			
		} while (currentStatus.getNextStatusId() != null);
		
		// Runs only after the chain is fully ordered, because it indexes steps by their position
		// in the list.
		distinctStatusByUser(statusOrderList);
		return statusOrderList;
	}
	
	@Override
	public List<ApprovalStatus> buildAsListForScf(Integer mainId,TUser createUser)throws Exception{
		if(createUser==null)return null;
		TUser ct = userService.findByEmail("controller@approval.example");
		TUser vp = userService.findByEmail("gm@approval.example");
		TUser ar = userService.findByEmail("finance@approval.example");
		if(vp==null||ct==null||ar==null){
			return null;
		}
		List<ApprovalStatus> asList = new ArrayList<ApprovalStatus>();
		ApprovalStatus as_create = new ApprovalStatus(1, "payment_cs", "C/S审批", "PMT", "def", 2, "S");
		as_create.addUser(createUser);
		asList.add(as_create);
		ApprovalStatus as_ct = new ApprovalStatus(2, "payment_cs", "Controller审批", "PMT", "def", 3, "N");
		as_ct.addUser(ct);
		asList.add(as_ct);
		ApprovalStatus as_gm = new ApprovalStatus(3, "payment_gm", "GM_审批", "PMT", "def", 4, "N");
		as_gm.addUser(vp);
		asList.add(as_gm);
		ApprovalStatus as_ar= new ApprovalStatus(4, "payment_cs", "财务付款", "PMT", "def", 5, "N");
		as_ar.addUser(ar);
		asList.add(as_ar);
		// The final step, flagged "E", has no user and a null next id, which ends the chain.
		ApprovalStatus as_done= new ApprovalStatus(5, "payment_done", "完成", "PMT", "def", null, "E");
		asList.add(as_done);
		
		return asList;
	}
	
	
	@Override
	public List<ApprovalStatus> findAllPaymentApprovalStatus(ApprovalCondition condition) {
		if (condition.getTypeCode() == null) {
			return null;
		}
		
			String subCode = approvalDao.findSubCode(condition.getProductLineId(), condition.getBuId(),condition.getTypeCode());
			if (condition.getAccountType()!= null && condition.getAccountType().equals("0")) {
				subCode +="_priv";
			}

		List<ApprovalStatus> approvalStatusList = approvalDao.findAllApprovalStatus(condition.getTypeCode(), subCode);
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		HashMap<Integer, ApprovalStatus> statusMap = new HashMap<Integer, ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		for (ApprovalStatus status : approvalStatusList) {
			if (status.getRole() != null) {
				if(status.getApprovalStatus().equals("payment_pm")){
					List<TReUserRole> userRoles = userRoleService.findApprovalReUserRoles(status.getRoleId(), condition.getProductLineIdList());
					if(null != userRoles && userRoles.size()>0){
						for(TReUserRole role:userRoles){
							if (status.getUsers() != null
									&& status.getUsers().contains(
											role.getTUser())) {
								continue;
							} else {
								status.addUser(role.getTUser());
								status.addInfo(new StatusInfo(false,role.getTUser(),""));
							}
						}
					}
				}else{
					TReUserRole userRole = userRoleService.findApprovalReUserRole(status.getRole(), condition);
					if(userRole != null){
						status.addUser(userRole.getTUser());
						status.addInfo(new StatusInfo(false,userRole.getTUser(),""));
					}
				}
			}
			if ("S".equals(status.getFlag())) {
				ApprovalLog log = approvalDao.findFirstLog(condition.getParent(),condition.getParentId(),status.getId());
				if (log != null) {
					// The author of the head's first log is added both as a user and as an
					// approved StatusInfo with a null time cost.
					status.addUser(log.getApprovalUser());
					status.addInfo(new StatusInfo(true,log.getApprovalUser(),null));
				}
				currentStatus = status;
				statusOrderList.add(status);				
			} 
			statusMap.put(status.getId(), status);
		} 
		List<ApprovalLog> logs = approvalDao.findDoneApprovalLogList(condition.getParent(),condition.getParentId());
		if (logs != null && !logs.isEmpty()) {
			// Runs before the chain walk, on the map, so the time costs are already set when the
			// infos are sorted below.
			generateTimeCost(statusMap,logs);
		}
		
		StatusInfoComparator comp = new StatusInfoComparator();
		do {
			currentStatus = statusMap.get(currentStatus.getNextStatusId());	
			// Within each step, pending approvers come first, then approved ones, each group
			// ordered by name.
			if(null!=currentStatus.getInfos()) Collections.sort(currentStatus.getInfos(),comp);
			statusOrderList.add(currentStatus);			
		} while (currentStatus.getNextStatusId() != null);
		
		distinctStatusByUser(statusOrderList);
		return statusOrderList;
	}
	
	// Removes the first PM approver who also approves two steps later; drops the PM step if no approver is left.
	private void distinctStatusByUser(List<ApprovalStatus> statuses){
		int rm = 0;
		for(int i =0;i<statuses.size();i++){
			if(statuses.get(i).getApprovalStatus().equals("payment_pm")){
				List<TUser> users = statuses.get(i).getUsers();
				// Assumes a step exists two positions after a "payment_pm" step, because that
				// step's users are compared with the PM users.
				List<TUser> gmUsers = statuses.get(i+2).getUsers();
				Integer rmu = null;
				if(null != users && gmUsers!=null){
					for(int j=0;j<users.size();j++){
						for(TUser gUser:gmUsers){
							if(users.get(j).getId().equals(gUser.getId()))
								{
									rmu = j;
									break;
								}
						}
						if(rmu!= null){
							rm = i;
							break;
						}
					}
					// intValue() is needed so that List.remove takes an index; passing the Integer
					// itself would remove by object.
					if(rmu!=null)users.remove(rmu.intValue());
				// Only the first "payment_pm" step in the list is examined.
				break;
			}
		 }
		}
		// If the PM step was left with no users, it is removed and its predecessor is relinked.
		// For example, in [S, PM, X, GM], when PM's only user also approves GM, PM is dropped and
		// S's next id becomes X's id.
		if(rm!=0){
			if(statuses.get(rm).getUsers().size()<=0){
				ApprovalStatus next =  statuses.get(rm+1);
				statuses.remove(rm);
				statuses.get(rm-1).setNextStatusId(next.getId());
			}
		}
	}


	@Override
	public List<ApprovalStatus> findAllApprovalStatus(String typeCode, List<Integer> userIdList, String parent,Integer parentId,boolean checkUser) {
		if (typeCode == null) {
			return null;
		}
		List<ApprovalStatus> approvalStatusList = approvalDao.findAllApprovalStatus(typeCode,userIdList,checkUser);
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		// Each pass appends the "S" status and every successor found in list order. The loop ends
		// only when every returned status has been placed, so each one must be reachable from an
		// "S" status.
		while (statusOrderList.size() < approvalStatusList.size()) {
			for (ApprovalStatus status : approvalStatusList) {
				if (statusOrderList.contains(status)) {
					continue;
				}
				
				if (!StringUtil.isEmpty(status.getFlag()) && status.getFlag().equals("S")) {
					currentStatus = status;
					statusOrderList.add(status);
				} else {
					if(currentStatus == null) {
						continue;
					}else if (currentStatus.getNextStatusId() == null) {
						break;
					} else if (currentStatus.getNextStatusId().equals(status.getId())) {
						currentStatus = status;
						statusOrderList.add(status);
					}
				}
			}
		}
		// Matches logs to steps by position and assigns time costs with the same offset as the
		// condition-based overload above.
		List<ApprovalLog> logs = approvalDao.findDoneApprovalLogList(parent,parentId);
		if (logs != null && !logs.isEmpty()) {
			int i = 0;
			List<String> timesList = getApprovalTimeCost(logs);
			for (ApprovalStatus status : statusOrderList) {
				if (i < logs.size()) {
					ApprovalLog log = logs.get(i);
					Set<TReUserRole> reUserRoleSet = new HashSet<TReUserRole>();
					TReUserRole reUserRole = new TReUserRole();
					reUserRole.setTUser(log.getApprovalUser());
					reUserRoleSet.add(reUserRole);
					status.getRole().setTReUserRoles(reUserRoleSet);
				}
				if (i > 0 && i <= timesList.size()) {
					status.setTimeCost(timesList.get(i - 1));
				}
				
				i++;
			}			
		}
		return statusOrderList;
	}
	
	private void generateTimeCost(Map<Integer, ApprovalStatus> statuses,List<ApprovalLog> logs) {
		// Uses the first log as the time reference; its status id is unboxed to int, so it must be
		// non-null.
		int currId = logs.get(0).getStatusId();
		int preStatusId = logs.get(0).getStatusId(); 
		Date preTime = logs.get(0).getApprovalTime();
		for(int i=1;i<logs.size();i++){			
			ApprovalLog log = logs.get(i);
			// Each later log marks its author's StatusInfo on that log's step as approved and
			// stores the time since preTime.
			ApprovalStatus stat = statuses.get(log.getStatusId());
			currId = stat.getId();
			List<StatusInfo> infos = stat.getInfos();
			for(StatusInfo info:infos){
				if(info.getUser().getId().equals(log.getApprovalUserId())){
					info.setTimeCost(timeDiff(preTime,log.getApprovalTime()));
					info.setApprovaled(true);
				}
			}
			// preTime moves forward only when the next log is on a different step, so approvers on
			// the same step are all measured from the same start. For example, with step 1 at
			// 9:00, then A at 10:00 and B at 11:00 on step 2, A gets "1小时0分" and B gets "2小时0分".
			if(i<logs.size()-1){
				if(!logs.get(i).getStatusId().equals(logs.get(i+1).getStatusId())){
					preStatusId = log.getStatusId();
					preTime = log.getApprovalTime();
				}
			}
		}
		// For the step of the last log, if another step follows: infos whose time cost is still
		// the initial "" get the time since preTime up to now. If none is pending, every info on
		// the following step gets the time since the last log.
		ApprovalStatus last = statuses.get(currId);
		if(last.getNextStatusId()!=null){
			List<StatusInfo> infos = last.getInfos();
			boolean approvaled = true;
			Date now = new Date();
			for(StatusInfo info:infos){
				if(null!=info.getTimeCost()&&info.getTimeCost().equals("")){
					info.setTimeCost(timeDiff(preTime,now));
					approvaled = false;
				}
			}
			if(approvaled){	
				last = statuses.get(last.getNextStatusId());
				 infos = last.getInfos();
				 String timecost = timeDiff(logs.get(logs.size()-1).getApprovalTime(),now);
				 if(null != infos) for(StatusInfo info:infos){	
					 info.setTimeCost(timecost);
				 }
			}
		}	
	}
	
	// Orders pending approvers before approved ones, then by user name.
	private class StatusInfoComparator implements Comparator<StatusInfo>{

		@Override
		public int compare(StatusInfo s1, StatusInfo s2) {
			// A null argument compares as equal. Users' names must be non-null.
			if(null != s1 && null!= s2){
				if(s1.isApprovaled()){
						if(s2.isApprovaled()){
							return s1.getUser().getName().compareTo(s2.getUser().getName()); 
						}else {
							return 1;
						}
				}else{
						if(!s2.isApprovaled()){
							return s1.getUser().getName().compareTo(s2.getUser().getName()); 
						}else{
							return -1;
						}
				}
			}
			return 0;
		}
		
	}	
	
	/**
	 * Splits the milliseconds into whole days, hours within the day and minutes within the hour;
	 * seconds are dropped. Days are always followed by hours, even when the hours are 0. For
	 * example, 90,061,000 ms gives "1天1小时1分".
	 */
	private String timeDiff(Date start, Date end){
		long time = end.getTime() - start.getTime();
		long day = time / (24 * 60 * 60 * 1000);
		long hour = (time / (60 * 60 * 1000) - day * 24);
		long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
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
	
	
	
	/**
	 * Produces one entry per log: the time until the next log, or until now for the last log. It
	 * uses the same format as timeDiff.
	 */
	private List<String> getApprovalTimeCost(List<ApprovalLog> logs) {
		List<String> result = new ArrayList<String>();
		if (logs.size() >= 1) {
			for (int i = 0; i < logs.size(); i++) {
				long start; 
				if (i == (logs.size() - 1)) {
					start = new Date().getTime();
				} else {
					start = logs.get(i + 1).getApprovalTime().getTime();
				}
				long time = start - logs.get(i).getApprovalTime().getTime();
				long day = time / (24 * 60 * 60 * 1000);
				long hour = (time / (60 * 60 * 1000) - day * 24);
				long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
				StringBuffer sb = new StringBuffer();
			    if (day > 0) {
			    	sb.append(day + "天");
					sb.append(hour + "小时");
				} else if (hour > 0) {
					sb.append(hour + "小时");
				}
			    
				sb.append(min + "分");
				result.add(sb.toString());
			}
		}
		
		return result;
		
	}

	@Override
	public List<ApprovalStatus> findAllApprovalStatus(ApprovalCondition condition,
			ApprovalCurrentStatus approvalCurrentStatus) {
		if (condition.getTypeCode() == null) {
			return null;
		}
		String subCode = null;
		if (null != condition.getProductLineId()) {
			subCode = approvalDao.findSubCode(condition.getProductLineId(), null,condition.getTypeCode());
		} else {
			subCode = approvalDao.findSubCode(null, condition.getBuId(),condition.getTypeCode());
		}		
		List<ApprovalStatus> approvalStatusList = approvalDao.findAllApprovalStatus(condition.getTypeCode(), subCode);
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		HashMap<Integer, ApprovalStatus> statusMap = new HashMap<Integer, ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		for (ApprovalStatus status : approvalStatusList) {
			if (status.getRole() != null) {
				Set<TReUserRole> userRoleSet = new HashSet<TReUserRole>();
				if("pm".equals(status.getRole().getCode()) && "SO".equals(condition.getTypeCode())){
					userRoleSet.addAll(userRoleService.findApprovalReUserRoles(status.getRole().getId(), condition.getProductLineIdList()));
				}else if(RoleType.CS.getType().equals(status.getRole().getRoleType())
						&& "SO".equals(condition.getTypeCode())) {
					userRoleSet.addAll(userRoleService.findApprovalReUserRoles(status.getRole(), condition));
				}else{
					userRoleSet.add(userRoleService.findApprovalReUserRole(status.getRole(), condition));
				}
				status.getRole().setTReUserRoles(userRoleSet);
			}
			statusMap.put(status.getId(), status);
			if ("S".equals(status.getFlag())) {
				currentStatus = status;
				statusOrderList.add(status);				
			} 
			
		} 
		do {
			currentStatus = statusMap.get(currentStatus.getNextStatusId());	
			statusOrderList.add(currentStatus);			
		} while (currentStatus.getNextStatusId() != null);
		List<ApprovalLog> logs = approvalDao.findDoneApprovalLogList(condition.getParent(),condition.getParentId());
		if (logs != null && !logs.isEmpty()) {
			int i = 0;
			List<String> timesList = getApprovalTimeCost(logs,approvalCurrentStatus);
			Integer statusId = null;
			for (ApprovalStatus status : statusOrderList) {
				if (i < logs.size()) {
					// Logs for the pending step (approvalCurrentStatus.nextStatusId) are skipped,
					// so approvalCurrentStatus must be non-null. Every other log on this step
					// contributes its author.
					for(ApprovalLog log:logs){
						if(log.getStatusId().equals(approvalCurrentStatus.getNextStatusId())){
							continue;
						}else if(log.getStatusId() .equals(status.getId())){
							Set<TReUserRole> reUserRoleSet = new HashSet<TReUserRole>();
							// The first matching log replaces the step's resolved approvers. Later
							// matches for the same status add to that set, so parallel approvers
							// all appear. For example, two logs on step 5 give the users {u1, u2}.
							if(log.getStatusId().equals(statusId)){
								reUserRoleSet = status.getRole().getTReUserRoles();
							}
							TReUserRole reUserRole = new TReUserRole();
							reUserRole.setTUser(log.getApprovalUser());
							reUserRoleSet.add(reUserRole);
							status.getRole().setTReUserRoles(reUserRoleSet);
							statusId = log.getStatusId();
						}
					}
				}
				if (i > 0 && i <= timesList.size()) {
					status.setTimeCost(timesList.get(i - 1));
				}
				i++;
			}			
		}
		return statusOrderList;
	}
	
	@Override
	public List<ApprovalStatus> findAllApprovalStatus(String typeCode,
			List<Integer> userIdList, String parent, Integer parentId,
			boolean checkUser, ApprovalCurrentStatus approvalCurrentStatus) {
		if (typeCode == null) {
			return null;
		}
		List<ApprovalStatus> approvalStatusList = approvalDao.findAllApprovalStatus(typeCode,userIdList,checkUser);
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null;
		}
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		while (statusOrderList.size() < approvalStatusList.size()) {
			for (ApprovalStatus status : approvalStatusList) {
				if (statusOrderList.contains(status))
				{
					continue;
				}
				if (!StringUtil.isEmpty(status.getFlag()) && status.getFlag().equals("S")) {
					currentStatus = status;
					statusOrderList.add(status);
				} else {
					if(currentStatus == null) {
						continue;
					} else if (currentStatus.getNextStatusId() == null) {
						break;
					} else if (currentStatus.getNextStatusId().equals(status.getId())) {
						currentStatus = status;
						statusOrderList.add(status);
					}
				}
			}
		}

		List<ApprovalLog> logs = approvalDao.findDoneApprovalLogList(parent,parentId);
		if (logs != null && !logs.isEmpty()) {
			int i = 0;
			List<String> timesList = getApprovalTimeCost(logs,approvalCurrentStatus);
			Integer statusId = null;
			for (ApprovalStatus status : statusOrderList) {
				if (i < logs.size()) {
					for(ApprovalLog log:logs){
						if(log.getStatusId().equals(approvalCurrentStatus.getNextStatusId())){
							continue;
						}else if(log.getStatusId() .equals(status.getId())){
							Set<TReUserRole> reUserRoleSet = new HashSet<TReUserRole>();
							if(log.getStatusId().equals(statusId)){
								reUserRoleSet = status.getRole().getTReUserRoles();
							}
							TReUserRole reUserRole = new TReUserRole();
							reUserRole.setTUser(log.getApprovalUser());
							reUserRoleSet.add(reUserRole);
							status.getRole().setTReUserRoles(reUserRoleSet);
							statusId = log.getStatusId();
						}
					}
					
					
				}
				if (i > 0 && i <= timesList.size()) {
					status.setTimeCost(timesList.get(i - 1));
				}
				
				i++;
			}			
		}
		return statusOrderList;
	}
	
	private List<String> getApprovalTimeCost(List<ApprovalLog> logs,
			ApprovalCurrentStatus approvalCurrentStatus) {
		List<String> result = new ArrayList<String>();
		if (logs.size() >= 1) {
			Integer statusId = null ;
			long end = 0l;
			long start = 0l;
			for (int i = 0; i < logs.size(); i++) {
				if(i == 0){
					start = logs.get(i).getApprovalTime().getTime();
					statusId = logs.get(i).getStatusId();
				}else{
					if(Objects.equals(logs.get(i).getStatusId(), statusId)){					
						if(logs.get(i).getStatusId().equals(statusId)){
							continue;
						}else if(logs.get(i).getStatusId().equals(approvalCurrentStatus.getNextStatusId())){
							break;
						}
					}else{					
						end = logs.get(i).getApprovalTime().getTime();
						statusId = logs.get(i).getStatusId();
					}
					long time = end - start;
					long day = time / (24 * 60 * 60 * 1000);
					long hour = (time / (60 * 60 * 1000) - day * 24);
					long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
					StringBuffer sb = new StringBuffer();
				    if (day > 0) {
				    	sb.append(day + "天");
						sb.append(hour + "小时");
					} else if (hour > 0) {
						sb.append(hour + "小时");
					}
					sb.append(min + "分");
					result.add(sb.toString());
					start = end;
				}
			}
			// This trailing entry is added whenever there is at least one log, so a single log
			// yields just the time from it to now.
			end = new Date().getTime();
			long time = end - start;
			long day = time / (24 * 60 * 60 * 1000);
			long hour = (time / (60 * 60 * 1000) - day * 24);
			long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
			StringBuffer sb = new StringBuffer();
		    if (day > 0) {
		    	sb.append(day + "天");
				sb.append(hour + "小时");
			} else if (hour > 0) {
				sb.append(hour + "小时");
			}
			sb.append(min + "分");
			result.add(sb.toString());
			
			return result;
		}
		
		return result;
		
	}



	@Override
	public ApprovalCurrentStatus getCurrentStatus(String parent, Integer parentId) {
		return approvalDao.getCurrentStatus(parent,parentId);
	}

	@Override
	public boolean getUserApprovalAuthority(TUser user,
			ApprovalStatus approvalStatus, List<Integer> userOtherId) throws Exception {
		if (user == null || user.getId() == null) {
			return false;
		}
		if (userOtherId != null && userOtherId.size() > 0 && !userOtherId.contains(user.getId())) {
			return false;
		}
		if (approvalStatus == null || approvalStatus.getRoleId() == null) {
			return false;
		}
		if ("E".equals(approvalStatus.getFlag()) || "S".equals(approvalStatus.getFlag())) {
			return false;
		}
		List<Integer> roleIdList = userRoleService.findRoleIdListByUser(user);
		if (roleIdList == null || roleIdList.size() < 1) {
			return false;
		}
		if (roleIdList.contains(approvalStatus.getRoleId())) {
			return true;
		}
		return false;
	}
	
	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	@Override
	public void setApprovalUserEmailList(List<ApprovalStatus> approvalStatusList, 
			ApprovalCurrentStatus approvalCurrentStatus, Map<String, String> userMails, 
			List<String> defaultUsers, ApprovalCondition condition) {
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return;
		}
		Integer nextApprovalStatusId = null;
		Integer currentApprovalStatusId = null;
		// The pending step comes from the current status; when there is none, the "S" step is used
		// instead.
		if (approvalCurrentStatus != null) {
			currentApprovalStatusId = approvalCurrentStatus.getNextStatusId();
		} else {
			for (ApprovalStatus approvalStatus : approvalStatusList) {
				if ("S".equals(approvalStatus.getFlag())) {
					currentApprovalStatusId = approvalStatus.getId();
				}
			}
		}
		for (ApprovalStatus approvalStatus : approvalStatusList) {
			// nextApprovalStatusId is known only after the loop passes the current step, so the
			// list must be in chain order for later steps to be matched.
			if (approvalStatus.getId().equals(currentApprovalStatusId)) {
				nextApprovalStatusId = approvalStatus.getNextStatusId();
			}
			if ("S".equals(approvalStatus.getFlag())) {
				continue;
			}
			if (approvalStatus.getRole() == null) {
				continue;
			}
			if (approvalStatus.getRole().getTReUserRoles() == null || approvalStatus.getRole().getTReUserRoles().isEmpty()) {
				continue;
			}
			for (TReUserRole reUserRole : approvalStatus.getRole().getTReUserRoles()) {
				if (reUserRole == null || reUserRole.getTUser() == null) {
					continue;
				}
				if (!userMails.containsKey(reUserRole.getTUser().getUserMail())) {
					userMails.put(reUserRole.getTUser().getUserMail(), reUserRole.getTUser().getNickName());
				}	
				if ((nextApprovalStatusId != null) && nextApprovalStatusId.equals(approvalStatus.getId())) {
					if (!defaultUsers.contains(reUserRole.getTUser().getUserMail())) {
						defaultUsers.add(reUserRole.getTUser().getUserMail());
					}
				}
			}
		}
		
		// Reloads every status of the first step's type and sub code, to find steps flagged "V"
		// that are missing from the given list.
		List<ApprovalStatus> approvalStatusAllList = approvalDao.findAllApprovalStatus(approvalStatusList.get(0).getTypeCode(),
				approvalStatusList.get(0).getSubCode());

		// statuses flagged "V" are not part of the shown list but their users are notified as well
		List<ApprovalStatus> needList = new ArrayList<ApprovalStatus>();
		if(approvalStatusAllList.size() != approvalStatusList.size()){
			for(ApprovalStatus as:approvalStatusAllList){
				if("V".equals(as.getFlag())){
					needList.add(as);
				}				
			}
		}
		if (needList != null && !needList.isEmpty() && condition != null) {
			for (ApprovalStatus approvalStatus : needList) {
				if (approvalStatus.getRole() != null) {
					Set<TReUserRole> userRoleSet = new HashSet<TReUserRole>();
					userRoleSet.add(userRoleService.findApprovalReUserRole(approvalStatus.getRole(), condition));
					approvalStatus.getRole().setTReUserRoles(userRoleSet);
				}
				if (approvalStatus.getRole() != null) {
					if (approvalStatus.getRole().getTReUserRoles() == null || approvalStatus.getRole().getTReUserRoles().isEmpty()) {
						continue;
					}
					for (TReUserRole reUserRole : approvalStatus.getRole().getTReUserRoles()) {
						if (reUserRole == null || reUserRole.getTUser() == null) {
							continue;
						}
						// Users of a "V" step are added to both outputs only when that step's
						// prevStatusId is the current pending step.
						if(approvalStatus.getPrevStatusId() != null && approvalStatus.getPrevStatusId().equals(currentApprovalStatusId)) {
							if (!userMails.containsKey(reUserRole.getTUser().getUserMail())) {
								userMails.put(reUserRole.getTUser().getUserMail(), reUserRole.getTUser().getNickName());
							}
							if (!defaultUsers.contains(reUserRole.getTUser().getUserMail())) {
								defaultUsers.add(reUserRole.getTUser().getUserMail());
							}
						}
					}
				}		
			}	
		}
		
	}
	
	
	@Override
	public void setPaymentApprovalUserEmailList(List<ApprovalStatus> approvalStatusList, 
			ApprovalCurrentStatus approvalCurrentStatus, Map<String, String> userMails, 
			List<String> defaultUsers) {
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return;
		}
		Integer secondApprovalStatusId = null;
		for (ApprovalStatus approvalStatus : approvalStatusList) {
			if ("S".equals(approvalStatus.getFlag())) {
				secondApprovalStatusId = approvalStatus.getNextStatusId();
			}
		}
		for (int i = 1; i < approvalStatusList.size(); i++) {
			ApprovalStatus approvalStatus = approvalStatusList.get(i);
			if (null != approvalStatus.getUsers() && approvalStatus.getUsers().size() > 0) {
				for (TUser user : approvalStatus.getUsers()) {
					userMails.put(user.getUserMail(), user.getNickName());
					if (approvalStatus.getId().equals(secondApprovalStatusId)) {
						defaultUsers.add(user.getUserMail());
					}
				}
			}
		}
	}

	@Override
	public boolean canAbandon(String parent, Integer parentId, TUser user) {
		ApprovalLog lastLog = approvalLogDao.getLastApproval(parent,parentId);	
		if (null != lastLog) {
			if (lastLog.getApprovalStatus() == null) {
				return lastLog.getAction().equals("done") && lastLog.getApprovalUserId().equals(user.getId());
			}
			if (!"S".equals(lastLog.getApprovalStatus().getFlag())) {
				return lastLog.getAction().equals("done") && lastLog.getApprovalUserId().equals(user.getId());
			}
		}
		return false;
	}
	
	@Override
	public boolean canPaymentAbandon(List<ApprovalStatus> statuses,ApprovalCurrentStatus currentStatus,String parent, Integer parentId, TUser user) {
		ApprovalStatus curr = null;
		ApprovalStatus pre = null;
		for(int i=0;i<statuses.size();i++){
			if(statuses.get(i).getId().equals(currentStatus.getNextStatusId())){
				curr = statuses.get(i);
				pre = statuses.get(i-1);
				break;
			}
		}
		if(pre.getFlag().equals("S")){
			return false;
		}
		boolean canAbandon = false;
		// For a "payment_pm" pending step: allowed if this user already logged on it, or, when it
		// has no logs yet, if the user is one of the predecessor's users.
		if(curr.getApprovalStatus().equals("payment_pm")){
			List<ApprovalLog> currLog = approvalLogDao.getApprovalLog(parent,parentId,curr.getId(),null);
			if(null != currLog && currLog.size() > 0) {
				for(ApprovalLog log:currLog) {
					if (user.getId().equals(log.getApprovalUserId())) {
						canAbandon = true;
						break;
					}
				}
			} else {
				for(TUser u:pre.getUsers()){
					if (u.getId().equals(user.getId())) {
						canAbandon = true;
						break;
					}
				}
				
			}
			
			
		}else{
			// Otherwise the user must be one of the predecessor's users, must have logged on the
			// predecessor, and the pending step must have no logs yet.
			for(TUser u:pre.getUsers()){
				if (u.getId().equals(user.getId())) {
					canAbandon = true;
					break;
				}
			}
			if (canAbandon) {
				List<ApprovalLog> logs = approvalLogDao.getApprovalLog(parent,parentId,pre.getId(),user.getId());	
				List<ApprovalLog> currLog = approvalLogDao.getApprovalLog(parent,parentId,curr.getId(),null);
				if (null != logs && logs.size() > 0
						&& (currLog == null || currLog.size() <= 0)) {
					canAbandon = true;
				} else {
					canAbandon = false;
				}
			} else {
				canAbandon = false;
			}

		}
		
		
		return canAbandon;
	}
	
	
	@Override
	public boolean canPaymentApproval(List<ApprovalStatus> statuses,ApprovalCurrentStatus currentStatus,String parent, Integer parentId, TUser user) {
		ApprovalStatus curr = null;
		for(int i=0;i<statuses.size();i++){
			if(statuses.get(i).getId().equals(currentStatus.getNextStatusId())){
				curr = statuses.get(i);
				break;
			}
		}
		boolean canApproval = false;
		if(curr.getUsers()!=null&& curr.getUsers().size()>0){
			for(TUser u:curr.getUsers()){
				if (u.getId().equals(user.getId())) {
					List<ApprovalLog> logs = approvalLogDao.getApprovalLog(parent,parentId,curr.getId(),user.getId());
					if(logs!=null&&logs.size()!=0){
						break;
					}
					canApproval = true;
					break;
				}
			}
		}
		return canApproval;
	}
	
	@Override
	public Pages findPenddingApproval(Class entityClass, String typeCode,Integer userId, String parent,
			List<TReUserRole> roleList,int pageNo, int pageSize){
		// The page content and the total count come from two separate DAO queries with the same
		// filters.
		List list = approvalDao.findPenddingApproval(entityClass, typeCode, parent, roleList,userId, pageNo, pageSize);
		int count = approvalDao.findPenddingApprovalCount(entityClass,userId, typeCode, parent, roleList).intValue();
		return new Pages(pageNo,pageSize,count,list);
	}
	
	@Override
	public Long queryAllApprovaledCount(TUser user){
		return approvalDao.queryAllApprovaledCount( user.getId());
	}

	@Override
	public String findSubCode(Integer productLineId, Integer buId, String typeCode) {
		return approvalDao.findSubCode(productLineId, buId, typeCode);
	}
	
	@Override
	public String findSubCode(Integer productLineId, Integer buId, String region,String typeCode) {
		return approvalDao.findSubCode(productLineId, buId, region, typeCode);
	}

	@Override
	public List<Integer> findUserIdList(List<ApprovalStatus> approvalStatusList) {
		List<Integer> userIdList = new ArrayList<Integer>();
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return userIdList;
		}
		for (ApprovalStatus approvalStatus : approvalStatusList) {
			if (approvalStatus.getRole() != null) {
				if (approvalStatus.getRole().getTReUserRoles() == null || approvalStatus.getRole().getTReUserRoles().isEmpty()) {
					continue;
				}
				for (TReUserRole reUserRole : approvalStatus.getRole().getTReUserRoles()) {
					if (reUserRole != null && reUserRole.getTUser() != null) {
						if (!userIdList.contains(reUserRole.getTUser().getId())) {
							userIdList.add(reUserRole.getTUser().getId());
						}
					}
				}
			}
		}
		return userIdList;
	}

	@Override
	public double getApprovalTime(String parent, Integer parentId) {
		List<ApprovalLog> logs = approvalDao.findDoneApprovalLogList(parent,parentId);	
		double result = 0;
		if (null != logs && logs.size()>0) {
			Date appTime = logs.get(logs.size()-1).getApprovalTime();
			Date now = new Date();
			long time  = (now.getTime()-appTime.getTime());
			// The division is on longs before widening, so the result is whole hours since the
			// last done log. For example, 5,400,000 ms gives 1.0, and no logs gives 0.
			result = time/(1000*60*60);
		}
		
		return result;
	}

	@Override
	public List<Approval> getApprovals(String parent, Integer parentId) {
		return approvalDao.getApprovals(parent, parentId);
	}

	@Override
	public ApprovalProcess getApprovalProcess(String parent, Integer parentId) {
		List<Approval> apps = approvalDao.getApprovals(parent, parentId);
		return new ApprovalProcess(apps);
	}

	@Override
	public TUser findNextApprovalUser(String parent, Integer parentId, ApprovalCondition condition) throws Exception {
		ApprovalCurrentStatus currentStatus = approvalDao.getCurrentStatus(parent, parentId);
		ApprovalStatus nextStatus = approvalDao.getStatusById(currentStatus.getNextStatusId());
		condition.setApprovalStatus(nextStatus.getApprovalStatus());
		TReUserRole nextUR = userRoleService.findApprovalReUserRole(nextStatus.getRole(), condition);
		if (nextUR != null) {
			return nextUR.getTUser();
		}
		return null;
	}

	
	
	public void setUserService(IUserService userService) {
		this.userService = userService;
	}



}
