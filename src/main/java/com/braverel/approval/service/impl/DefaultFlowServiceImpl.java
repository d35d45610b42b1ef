/*
 * Builds the default approval flow for a purchase request (PR) or a sales order, as an ordered
 * list of FlowApprovalProcess entries. Each public entry point first validates the sales user
 * found by email and fills a condition map. It then resolves one flow rule (a comma-separated list
 * of node names), loosening the query conditions step by step when nothing matches. Next it
 * resolves the approvers of each node from master data, and buildNode turns the rule plus
 * approvers into start, approval and done entries. The node helpers share one nodeUser map and
 * pass an accumulated errorMsg string along, and any non-empty message fails the whole lookup.
 */
package com.braverel.approval.service.impl;

import com.appleframework.config.core.PropertyConfigurer;
import com.appleframework.config.core.util.StringUtils;
import com.appleframework.exception.AppleException;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.dao.DefaultProcessSettingDao;
import com.braverel.approval.po.DefaultProcessSetting;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.db.dao.B2BMasterDataDao;
import com.braverel.db.dao.UserDao;
import com.braverel.db.po.TUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.Resource;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("defaultApprovalFlowService")
public class DefaultFlowServiceImpl implements IDefaultApprovalFlowService {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Used for the person lookups by email local part and by employee number.
	 */
	@Resource
	private UserDao userDao;

	/**
	 * Serves rule lookups by exact condition string, the per-condition match counts used for
	 * loosening, and the success log.
	 */
	@Resource
	private DefaultProcessSettingDao defaultProcessSettingDao;

	/**
	 * Master data queries that map product line, BU, city or department to the people who hold PM,
	 * CT, SCT, MP, Marketing VP, VP and GM roles.
	 */
	@Resource
	private B2BMasterDataDao b2bMasterDataDao;

	/**
	 * Flow for a PR. "bu" comes from the caller's conditionMap, while dept, salesBu and area come
	 * from the sales user's own record. "sample" is only added as a condition here. The steps run
	 * in a fixed order: rule, then node users, then building the entries.
	 */
	@Override
	public List<FlowApprovalProcess> findPRDefaultFlow(int parentId, TUser createUser,
			Map<String, String> conditionMap) throws Exception {
		
		// 审批流程类型-PR
		String parentName = FlowApprovalConstants.AppType.PR.getParentName();
		String type = FlowApprovalConstants.AppType.PR.getTypeCode();
		log.info(conditionMap.toString());
		// 查找申请人
		String salesEmail = conditionMap.get("sales");
		// The lookup goes by the part of the email before "@", so the domain never affects the
		// match.
		TUser user = getUserInfoByEmail(salesEmail);
		if (user == null) {
			throw new ServiceException("sales_not_find", "根据邮箱 " + salesEmail + "，找不到对应的人员");
		}
		// Both checks append to one message, so a user missing both BU and department gets a
		// single exception naming both problems, joined by ";".
		String errorMsg = "";
		if (StringUtils.isEmpty(user.getBranch())) {
			errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + " " + salesEmail + "的BU为空";
		}
		if (StringUtils.isEmpty(user.getDept())) {
			errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + " " + salesEmail + " 的部门为空";
		}
		if (errorMsg.length() > 0) {
			throw new ServiceException("sales_not_find", errorMsg);
		}

		// 组织查询默认流程的基础条件参数
		Map<String, String> map = new HashMap<String, String>();
		// "bu" drives the rule and role lookups, while "salesBu" is the applicant's own branch and
		// is only used for VP and GM.
		map.put("bu", conditionMap.get("bu"));
		map.put("dept", user.getDept());
		map.put("salesBu", user.getBranch()); // 查询VP、GM时候使用
		// May hold several product lines separated by commas. findDefaultFlowNode resolves each
		// one separately, and the PM/CT/SCT/MP helpers split it again.
		map.put("pl", conditionMap.get("pl"));
		map.put("area", user.getCity());
		map.put("cust", conditionMap.get("cust"));
		map.put("sales", salesEmail);
		map.put("sample", conditionMap.get("sample"));
		String nodeRule = null;
		Map<String, TUser[]> nodeMap;

		// 根据基础条件参数查询默认的流程规则
		try {
			// The rule comes back as node names joined by commas. Every product line must resolve
			// to the same rule, or a multiple_flow exception is thrown.
			nodeRule = findDefaultFlowNode(type, map);
			log.info("找到默认的流程规则:" + nodeRule);
			nodeMap = null;
		} catch (ServiceException e) {
			// Only ServiceException is re-coded to flowRule_not_find, keeping the inner message.
			// Other exceptions propagate unchanged.
			throw new ServiceException("flowRule_not_find", e.getMessage());
		}
		// 找到流程规则里面的审批节点并连接相关审批人，返回审批节点所对应的人,key=审批节点，value=审批人
		try {
			// Keys are node names exactly as spelled in the rule, which is how buildNode looks
			// them up later.
			nodeMap = findNodeUser(type, salesEmail, map, nodeRule);
			String nodeUsers = "";
			for (Entry<String, TUser[]> entry : nodeMap.entrySet()) {
				TUser[] users = entry.getValue();
				nodeUsers += entry.getKey() + ":";
				for (TUser tUser : users) {
					nodeUsers += tUser.getUserMail() + "、";
				}
			}
			// Removes only the final "、" and closes with ";". For example, "PM:a、CT:b、" becomes
			// "PM:a、CT:b;". This log string is built only after findNodeUser returned users.
			nodeUsers = nodeUsers.substring(0, nodeUsers.length() - 1) + ";";
			log.info("流程规则节点中的审批人," + nodeUsers);
		} catch (ServiceException e) {
			throw new ServiceException("nodeUser_not_find", e.getMessage());
		}
		// 构造流程
		List<FlowApprovalProcess> fapList = buildNode(nodeMap, nodeRule, createUser, parentId, parentName, type);
		return fapList;
	}

	/**
	 * Same pipeline as the PR flow, except that both bu and salesBu are the sales user's branch,
	 * pls and cust are passed in directly, and no "sample" condition is set.
	 */
	@Override
	public List<FlowApprovalProcess> findSalesOrderDefaultFlow(int parentId, TUser createUser, String salesEmail,
			String pls, String cust) throws Exception {

		String parentName = FlowApprovalConstants.AppType.ORDER.getParentName();
		String type = FlowApprovalConstants.AppType.ORDER.getTypeCode();
		log.info("salesEmail:" + salesEmail + ",pls:" + pls + ",cust:" + cust);
		// 查找销售人员信息
		TUser user = getUserInfoByEmail(salesEmail);
		if (user == null) {
			throw new ServiceException("sales_not_find", "根据销售的邮箱 " + salesEmail + "，找不到对应的销售人员");
		}
		String errorMsg = "";
		if (StringUtils.isEmpty(user.getBranch())) {
			errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + " " + salesEmail + " 销售人员的BU为空";
		}
		if (StringUtils.isEmpty(user.getDept())) {
			errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + " " + salesEmail + " 销售人员的部门为空";
		}
		if (errorMsg.length() > 0) {
			throw new ServiceException("sales_not_find", errorMsg);
		}

		// 组织查询默认流程的基础条件参数
		Map<String, String> map = new HashMap<String, String>();
		// Unlike the PR flow, the rule and the role lookups here use the salesperson's own BU.
		map.put("bu", user.getBranch());
		map.put("salesBu", user.getBranch());
		map.put("dept", user.getDept());
		map.put("pl", pls);
		map.put("area", user.getCity());
		map.put("cust", cust);
		map.put("sales", salesEmail);

		String nodeRule = null;
		Map<String, TUser[]> nodeMap;
		// 根据基础条件参数查询默认的流程规则
		try {
			nodeRule = findDefaultFlowNode(type, map);
			log.info("找到默认的流程规则:" + nodeRule);
			nodeMap = null;
		} catch (ServiceException e) {
			throw new ServiceException("flowRule_not_find", e.getMessage());
		}

		// 找到流程规则里面的审批节点并连接相关审批人，返回审批节点所对应的人,key=审批节点，value=审批人
		try {
			nodeMap = findNodeUser(type, salesEmail, map, nodeRule);
			String nodeUsers = "";
			for (Entry<String, TUser[]> entry : nodeMap.entrySet()) {
				TUser[] users = entry.getValue();
				nodeUsers += entry.getKey() + ":";
				for (TUser tUser : users) {
					nodeUsers += tUser.getUserMail() + "、";
				}
			}
			nodeUsers = nodeUsers.substring(0, nodeUsers.length() - 1) + ";";
			log.info("流程规则节点中的审批人," + nodeUsers);
		} catch (ServiceException e) {
			throw new ServiceException("nodeUser_not_find", e.getMessage());
		}

		// 构造流程
		List<FlowApprovalProcess> fapList = buildNode(nodeMap, nodeRule, createUser, parentId, parentName, type);
		return fapList;
	}

	/**
	 * Returns null for null or empty input without touching the DAO.
	 */
	@Override
	public TUser getUserInfoByEmail(String email) {
		if (StringUtils.isEmpty(email) || email.length() < 1) {
			return null;
		}

		// Keeps only the local part when "@" sits after the first character. An "@" at index 0
		// leaves the string unchanged.
		if (email.indexOf("@") > 0) {
			email = email.substring(0, email.indexOf("@"));
		}
		return userDao.getUserInfoByEmail(email);
	}

	/**
	 * Splits "pl" on commas, resolves a rule for each non-empty product line, and requires them
	 * all to agree. For example, lines A and B both giving "PM,CT" returns "PM,CT". If B gives
	 * "PM" instead, multiple_flow is thrown listing every line's rule. Empty segments, as in
	 * "A,,B", are skipped.
	 */
	@Override
	public String findDefaultFlowNode(String approvaleType, Map<String, String> baseConditions) throws Exception {

		// 如果是多个产品线
		String[] pls = baseConditions.get("pl").split(",");
		// A copy, so that overwriting "pl" with a single line does not change the caller's map.
		// That map's full comma list is still needed by findNodeUser.
		Map<String, String> conditionMap = new HashMap<String, String>();
		conditionMap.putAll(baseConditions);
		// Keyed by product line, so a line repeated in the input is resolved and compared only
		// once.
		Map<String, String> nodeRuleMap = new HashMap<String, String>();
		for (int i = 0; i < pls.length; i++) {
			if (pls[i].length() > 0) {
				conditionMap.put("pl", pls[i]);
				nodeRuleMap.put(pls[i], findDefaultFlowNodeByPl(approvaleType, conditionMap));
			}
		}
		String nodeRule = null;
		boolean isMultipleRule = false;
		boolean isFirstRule = true;
		String rules = "";
		for (Entry<String, String> entry : nodeRuleMap.entrySet()) {
			rules += "产品线" + entry.getKey() + "的流程规则:" + entry.getValue() + ";";
			if (!isFirstRule) {
				// Null-aware comparison: one line with no rule and another with a rule count as
				// different rules.
				if (nodeRule == null ? entry.getValue() != null : !nodeRule.equals(entry.getValue())) {
					isMultipleRule = true;
				}
			} else {
				nodeRule = entry.getValue();
				isFirstRule = false;
			}
		}
		if (isMultipleRule) {
			throw new ServiceException("multiple_flow", "找到多条流程规则，" + rules);
		}else if(nodeRule==null){
			throw new ServiceException("flowRule_not_find", "没有找到默认流程");
		}
		return nodeRule;
	}

	/**
	 * 根据产品线和其他条件查询出默认流程的节点 <br/>
	 * 如果没有找到默认流程，则去除匹配次数最少的条件后递归查询；如果次数都相同，先去除bu以外的条件，最后去除bu
	 */
	private String findDefaultFlowNodeByPl(String approvaleType, Map<String, String> baseConditions) throws Exception {

		// Works on a copy because each recursive pass removes keys, and the caller reuses its own
		// map across product lines.
		Map<String, String> conditionMap = new HashMap<String, String>();
		conditionMap.putAll(baseConditions);

		// 根据条件查询默认流程
		String conditions = "";
		// The query string is built in the fixed key order bu, dept, pl, area, cust, sales, sample
		// as key:value joined by commas, for example "bu:X,dept:Y,pl:Z". A key that is present
		// with a null value still yields "key:null".
		if (conditionMap.containsKey("bu")) {
			conditions += (conditions.length() > 0 ? "," : "") + "bu:" + conditionMap.get("bu");
		}
		if (conditionMap.containsKey("dept")) {
			conditions += (conditions.length() > 0 ? "," : "") + "dept:" + conditionMap.get("dept");
		}
		if (conditionMap.containsKey("pl")) {
			conditions += (conditions.length() > 0 ? "," : "") + "pl:" + conditionMap.get("pl");
		}
		if (conditionMap.containsKey("area")) {
			conditions += (conditions.length() > 0 ? "," : "") + "area:" + conditionMap.get("area");
		}
		if (conditionMap.containsKey("cust")) {
			conditions += (conditions.length() > 0 ? "," : "") + "cust:" + conditionMap.get("cust");
		}
		if (conditionMap.containsKey("sales")) {
			conditions += (conditions.length() > 0 ? "," : "") + "sales:" + conditionMap.get("sales");
		}
		if (conditionMap.containsKey("sample")) {
			conditions += (conditions.length() > 0 ? "," : "") + "sample:" + conditionMap.get("sample");
		}
		log.info("conditions:" + conditions);

		DefaultProcessSetting defaultFlow = null;
		try {
			// A failing query is logged and treated as not found, so the loosening below still
			// runs.
			defaultFlow = defaultProcessSettingDao.getByCondition(approvaleType, conditions);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		// Loosening step: counts how many settings contain each single key:value, then drops the
		// least-matched conditions and retries. Every pass removes at least one key, so the
		// recursion ends after at most one pass per condition.
		if (defaultFlow == null && !conditionMap.isEmpty()) {
			Map<String, Integer> countMap = new HashMap<String, Integer>();
			for (Entry<String, String> entry : conditionMap.entrySet()) {
				countMap.put(entry.getKey(), defaultProcessSettingDao.getCountByLikeCondition(approvaleType,
						entry.getKey() + ":" + entry.getValue()));
			}
			// 查找出现的最大次数和最小次数
			List<Integer> list = new ArrayList<Integer>(countMap.values());
			// Ascending order, so the first element is the smallest count and the last is the
			// largest.
			Collections.sort(list, new Comparator<Integer>() {
				public int compare(Integer o1, Integer o2) {
					return (o1).compareTo(o2);
				}
			});
			int minValue = list.get(0);
			int maxValue = list.get(list.size() - 1);
			// Captured before any removal, so all the branch decisions below use the size at the
			// start of this pass.
			int conditionMapSize = conditionMap.size();
			for (Entry<String, Integer> entry : countMap.entrySet()) {
				if (entry.getValue() == minValue) {
					// When counts differ, every condition sharing the minimum count is dropped.
					// For example, with bu=5, dept=2, pl=2 and area=5, both dept and pl are
					// removed in one pass.
					if (minValue != maxValue) {
						log.info("1、匹配数小于最大匹配数的条件,去除匹配数量" + minValue + "条的条件：" + entry.getKey() + "="
								+ conditionMap.get(entry.getKey()));
						conditionMap.remove(entry.getKey());
						continue;
					} else if (minValue == maxValue && conditionMapSize > 1 && !"bu".equals(entry.getKey())) {
						log.info("2、配数量相等，且条件的数量大于1，删除不等于“bu”的条件，去除匹配数量" + minValue + "条的条件：" + entry.getKey() + "="
								+ conditionMap.get(entry.getKey()));
						conditionMap.remove(entry.getKey());
						continue;
					} else if (conditionMapSize == 1) {
						log.info("3、最后的bu条件，去除匹配数量" + minValue + "条的条件：" + entry.getKey() + "=" + conditionMap.get(entry.getKey()));
						conditionMap.remove(entry.getKey());
					}
				}
			}
			// 遞歸
			return findDefaultFlowNodeByPl(approvaleType, conditionMap);
		} else if (defaultFlow == null && conditionMap.isEmpty()) {
			log.info("notFind");
			return null;
		}
		// The stored approval node string is the rule returned to the callers.
		return defaultFlow.getApprovalNode();
	}

	/**
	 * Maps each node name in the rule to its approvers. Short and Chinese names must match
	 * exactly, while the English "... approval" forms and "Marketing VP" are compared after
	 * uppercasing. A node name that matches no branch gets no entry here, and buildNode then
	 * rejects it.
	 */
	@Override
	public Map<String, TUser[]> findNodeUser(String approvaleType, String salesEmail, Map<String, String> conditionMap,
			String nodeRule) throws AppleException {

		String[] nodes = nodeRule.split(",");
		if (nodes == null || nodes.length == 0) {
			throw new ServiceException("not_have_node", "没有配置流程节点。");
		}
		Map<String, TUser[]> nodeUser = new HashMap<String, TUser[]>();
		// Shared by every helper call, so problems from all nodes are reported together in one
		// exception.
		String errorMsg = "";
		for (String node : nodes) {
			// For example, "pm approval" matches the PM branch through node2, but "pm" does not.
			String node2 = node.toUpperCase();
			if ("上级审批".equals(node) || "Superior approval".equals(node)) {
				errorMsg = getSuperior(node, salesEmail, nodeUser, errorMsg);
			} else if ("PM".equals(node) || "PM审批".equals(node) || ("PM approval".toUpperCase()).equals(node2)) {
				errorMsg = getPM(node, conditionMap.get("pl"), conditionMap.get("bu"), conditionMap.get("area"),
						nodeUser, errorMsg);
			} else if ("CT".equals(node) || "CT审批".equals(node) || ("CT approval".toUpperCase()).equals(node2)) {
				errorMsg = getCT(node, conditionMap.get("pl"), conditionMap.get("bu"), nodeUser, errorMsg);
			} else if ("SCT".equals(node) || "SCT审批".equals(node) || ("SCT approval".toUpperCase()).equals(node2)) {
				errorMsg = getSCT(node, conditionMap.get("bu"), conditionMap.get("pl"), nodeUser, errorMsg);
			} else if ("MP".equals(node) || "MP审批".equals(node) || ("MP approval".toUpperCase()).equals(node2)) {
				errorMsg = getMP(node, conditionMap.get("bu"), conditionMap.get("pl"), nodeUser, errorMsg);
			} else if (("Marketing VP").toUpperCase().equals(node2) || "MarketingVP审批".equals(node)
					|| ("Marketing VP approval").toUpperCase().equals(node2)) {
				errorMsg = getMarketingVP(node, conditionMap.get("pl"), conditionMap.get("bu"), conditionMap.get("area"),
						nodeUser, errorMsg);
			} else if ("VP".equals(node) || "VP审批".equals(node) || ("VP approval".toUpperCase()).equals(node2)) {
				// VP and GM are looked up by the applicant's own branch (salesBu) and department,
				// not by the request's bu.
				errorMsg = getVP(node, conditionMap.get("salesBu"), conditionMap.get("dept"), nodeUser, errorMsg);
			} else if ("GM".equals(node) || "GM审批".equals(node) || "GM approval".toUpperCase().equals(node2)) {
				errorMsg = getGM(node, conditionMap.get("salesBu"), conditionMap.get("dept"), nodeUser, errorMsg);
			}
		}
		// Any accumulated error fails the call, even when other nodes did get approvers.
		if (errorMsg.length() > 0) {
			throw new ServiceException("nodeUser_error", errorMsg);
		} else {
			if (nodeUser.size() > 0) {
				return nodeUser;
			} else {
				throw new ServiceException("nodeUser_error", "流程节点没有审批人");
			}
		}
	}

	/**
	 * 获取销售的上级
	 *
	 */
	private String getSuperior(String node, String salesEmail, Map<String, TUser[]> nodeUser, String errorMsg) {

		// Finds the applicant again by email, then takes the person whose employee number equals
		// the applicant's superiorNo.
		TUser user = getUserInfoByEmail(salesEmail);

		if (user != null) {
			TUser userSuperior = getSalesSuperior(user.getSuperiorNo());
			if (userSuperior != null) {
				// Puts a one-element array, replacing anything stored earlier under this node.
				nodeUser.put(node, new TUser[] { userSuperior });
			} else {
				errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "找不到申请人的上级";
			}
		} else {
			errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "找不到申请人的信息";
		}

		return errorMsg;
	}

	/**
	 * 获取PM
	 *
	 */
	private String getPM(String node, String plList, String bu, String city, Map<String, TUser[]> nodeUser,
			String errorMsg) {

		// Each product line is resolved on its own, and its PMs are appended to the node's array,
		// so "A,B" collects PMs from both lines.
		String[] pls = plList.split(",");
		for (String pl : pls) {
			List<TUser> userList = new ArrayList<TUser>();
			boolean isFind = false;
			// 1、先查找product line+BU对应的PM
			try {
				List<TUser> list = b2bMasterDataDao.findProductLinePMByPLBU(pl, bu);
				// The PL+BU mapping is used only when it gives exactly one row. That row's mail
				// field may list several addresses separated by ";", and each one that resolves to
				// a user is added.
				if (list != null && list.size() == 1) {
					// 1个PM
					String email = list.get(0).getUserMail();
					String[] emails = email.split(";");
					for (String mail : emails) {
						TUser user = getUserInfoByEmail(mail);
						if (user != null) {
							isFind = true;
							userList.add(user);
						}
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			// 2、在查找product line对应的PM
			if (!isFind) {
				try {
					List<TUser> list = b2bMasterDataDao.findProductLinePMByPL(pl);
					// Fallback by product line only: more than one row is an error listing their
					// mails, exactly one row is used like above, and none is an error. Exceptions
					// are only logged and add no message.
					if (list != null && list.size() > 1) {
						String email = "";
						for (TUser tUser : list) {
							email += tUser.getUserMail() + "、";
						}
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl + ",发现多个PM," + email;
					} else if (list != null && list.size() == 1) {
						String email = list.get(0).getUserMail();
						String[] emails = email.split(";");
						for (String mail : emails) {
							TUser user = getUserInfoByEmail(mail);
							if (user != null) {
								isFind = true;
								userList.add(user);
							}
						}
					} else {
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl + "没有找到PM";
					}
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
			// City step: keeps the found PMs that checkPMByCity reports for this line and city.
			// For example, a mail field "a;b" where only b covers the city gives [b]. If neither
			// covers it, both a and b are kept.
			if (isFind) {
				// 3、比较取专员
				boolean cityPM = false;
				for (TUser user : userList) {
					try {
						int count = b2bMasterDataDao.checkPMByCity(user.getUserMail(), pl, city);
						if (count > 0) {
							cityPM = true;
							if (nodeUser.get(node) != null) {
								// ArrayUtils.addAll returns a new array whose component type comes
								// from the first array, which is why the cast to TUser[] holds.
								TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
								nodeUser.put(node, users);
							} else {
								nodeUser.put(node, new TUser[] { user });
							}
						}
					} catch (Exception e) {
						log.error(e.getMessage(), e);
					}
				}
				// 如果没查询到专员
				if (!cityPM) {
					// Fills a TUser[] sized to the list, so the array can be merged with or stored
					// in place of the node's existing array.
					TUser[] listUsers = new TUser[userList.size()];
					listUsers = userList.toArray(listUsers);
					if (nodeUser.get(node) != null) {
						TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), listUsers);
						nodeUser.put(node, users);
					} else {
						nodeUser.put(node, listUsers);
					}
				}
			}
		}
		return errorMsg;
	}

	/**
	 * 获取Marketing VP
	 *
	 */
	private String getMarketingVP(String node, String plList, String bu, String city, Map<String, TUser[]> nodeUser,
			String errorMsg) {

		// Same three steps as getPM (PL+BU, then PL only, then city preference), using the
		// Marketing VP master-data queries.
		String[] pls = plList.split(",");
		for (String pl : pls) {
			List<TUser> userList = new ArrayList<TUser>();
			boolean isFind = false;
			// 1、先查找product line+BU对应的MarketingVP
			try {
				List<TUser> list = b2bMasterDataDao.findPLMarketingVPByPLBU(pl, bu);
				if (list != null && list.size() == 1) {
					// 1个MarketingVP
					String email = list.get(0).getUserMail();
					String[] emails = email.split(";");
					for (String mail : emails) {
						TUser user = getUserInfoByEmail(mail);
						if (user != null) {
							isFind = true;
							userList.add(user);
						}
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			// 2、在查找product line对应的MarketingVP
			if (!isFind) {
				try {
					List<TUser> list = b2bMasterDataDao.findPLMarketingVPByPL(pl);
					if (list != null && list.size() > 1) {
						String email = "";
						for (TUser tUser : list) {
							email += tUser.getUserMail() + "、";
						}
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl
								+ ",发现多个MarketingVP," + email;
					} else if (list != null && list.size() == 1) {
						String email = list.get(0).getUserMail();
						String[] emails = email.split(";");
						for (String mail : emails) {
							TUser user = getUserInfoByEmail(mail);
							if (user != null) {
								isFind = true;
								userList.add(user);
							}
						}
					} else {
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl
								+ "没有找到MarketingVP";
					}
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
			if (isFind) {
				// 3、比较取专员
				boolean cityPM = false;
				for (TUser user : userList) {
					try {
						// A city match narrows the approvers to the matching Marketing VPs. With
						// no match, all found ones are kept.
						int count = b2bMasterDataDao.checkMarketingVPByCity(user.getUserMail(), pl, city);
						if (count > 0) {
							cityPM = true;
							if (nodeUser.get(node) != null) {
								TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
								nodeUser.put(node, users);
							} else {
								nodeUser.put(node, new TUser[] { user });
							}
						}
					} catch (Exception e) {
						log.error(e.getMessage(), e);
					}
				}
				// 如果没查询到专员
				if (!cityPM) {
					TUser[] listUsers = new TUser[userList.size()];
					listUsers = userList.toArray(listUsers);
					if (nodeUser.get(node) != null) {
						TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), listUsers);
						nodeUser.put(node, users);
					} else {
						nodeUser.put(node, listUsers);
					}
				}
			}
		}
		return errorMsg;
	}

	/**
	 * 获取CT
	 *
	 */
	private String getCT(String node, String plList, String bu, Map<String, TUser[]> nodeUser, String errorMsg) {

		// No city step: each user from a single PL+BU row is added directly, and the PL-only query
		// is used only if none resolved.
		String[] pls = plList.split(",");

		for (String pl : pls) {
			boolean isFind = false;
			// 1、先查找product line+BU对应的CT
			try {
				List<TUser> list = b2bMasterDataDao.findProductLineCTByPLBU(pl, bu);
				if (list != null && list.size() == 1) {
					// 1个CT
					String email = list.get(0).getUserMail();
					String[] emails = email.split(";");
					for (String mail : emails) {
						TUser user = getUserInfoByEmail(mail);
						if (user != null) {
							isFind = true;
							if (nodeUser.get(node) != null) {
								TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
								nodeUser.put(node, users);
							} else {
								nodeUser.put(node, new TUser[] { user });
							}
						}
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			// 2、在查找product line对应的CT
			if (!isFind) {
				try {
					List<TUser> list = b2bMasterDataDao.findProductLineCTByPL(pl);
					if (list != null && list.size() > 1) {
						String email = "";
						for (TUser tUser : list) {
							email += tUser.getUserMail() + "、";
						}
						// Several CT rows for the line is reported as an error instead of adding
						// all of them.
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl + ",发现多个CT," + email;
					} else if (list != null && list.size() == 1) {
						String email = list.get(0).getUserMail();
						String[] emails = email.split(";");
						for (String mail : emails) {
							TUser user = getUserInfoByEmail(mail);
							if (user != null) {
								if (nodeUser.get(node) != null) {
									TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node),
											new TUser[] { user });
									nodeUser.put(node, users);
								} else {
									nodeUser.put(node, new TUser[] { user });
								}
							}
						}
					} else {
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine:" + pl + ",没有找到CT";
					}
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		}
		return errorMsg;
	}

	/**
	 * 获取SCT
	 *
	 */
	private String getSCT(String node, String bu, String plList, Map<String, TUser[]> nodeUser, String errorMsg) {

		// Takes bu before plList, unlike getCT. The call in findNodeUser passes them in this
		// order.
		String[] pls = plList.split(",");

		for (String pl : pls) {
			boolean isFind = false;
			// 1、先查找product line+BU对应的SCT
			try {
				List<TUser> list = b2bMasterDataDao.findProductLineSCTByPLBU(pl, bu);
				if (list != null && list.size() == 1) {
					// 1个SCT
					String email = list.get(0).getUserMail();
					String[] emails = email.split(";");
					for (String mail : emails) {
						TUser user = getUserInfoByEmail(mail);
						if (user != null) {
							isFind = true;
							if (nodeUser.get(node) != null) {
								TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
								nodeUser.put(node, users);
							} else {
								nodeUser.put(node, new TUser[] { user });
							}
						}
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			// 2、在查找product line对应的SCT
			if (!isFind) {
				try {
					List<TUser> list = b2bMasterDataDao.findProductLineSCTByPL(pl);
					if (list != null && list.size() > 1) {
						String email = "";
						for (TUser tUser : list) {
							email += tUser.getUserMail() + "、";
						}
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl + ",发现多个SCT," + email;
					} else if (list != null && list.size() == 1) {
						String email = list.get(0).getUserMail();
						String[] emails = email.split(";");
						for (String mail : emails) {
							TUser user = getUserInfoByEmail(mail);
							if (user != null) {
								if (nodeUser.get(node) != null) {
									TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node),
											new TUser[] { user });
									nodeUser.put(node, users);
								} else {
									nodeUser.put(node, new TUser[] { user });
								}
							}
						}
					} else {
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine:" + pl + ",没有找到SCT";
					}
				} catch (Exception e) {
					log.error(e.getMessage(), e);
					// Unlike getCT, a failing PL-only query also adds a "not found" message here.
					errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine:" + pl + ",没有找到SCT";
				}
			}
		}
		return errorMsg;
	}

	/**
	 * 获取MP
	 *
	 */
	private String getMP(String node, String bu, String plList, Map<String, TUser[]> nodeUser, String errorMsg) {

		// Same flow as getSCT, using the MP master-data queries, including recording an error when
		// the PL-only query fails.
		String[] pls = plList.split(",");

		for (String pl : pls) {
			boolean isFind = false;
			// 1、先查找product line+BU对应的MP
			try {
				List<TUser> list = b2bMasterDataDao.findProductLineMPByPLBU(pl, bu);
				if (list != null && list.size() == 1) {
					// 1个MP
					String email = list.get(0).getUserMail();
					String[] emails = email.split(";");
					for (String mail : emails) {
						TUser user = getUserInfoByEmail(mail);
						if (user != null) {
							isFind = true;
							if (nodeUser.get(node) != null) {
								TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
								nodeUser.put(node, users);
							} else {
								nodeUser.put(node, new TUser[] { user });
							}
						}
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			// 2、在查找product line对应的MP
			if (!isFind) {
				try {
					List<TUser> list = b2bMasterDataDao.findProductLineMPByPL(pl);
					if (list != null && list.size() > 1) {
						String email = "";
						for (TUser tUser : list) {
							email += tUser.getUserMail() + "、";
						}
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine " + pl + ",发现多个MP," + email;
					} else if (list != null && list.size() == 1) {
						String email = list.get(0).getUserMail();
						String[] emails = email.split(";");
						for (String mail : emails) {
							TUser user = getUserInfoByEmail(mail);
							if (user != null) {
								if (nodeUser.get(node) != null) {
									TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node),
											new TUser[] { user });
									nodeUser.put(node, users);
								} else {
									nodeUser.put(node, new TUser[] { user });
								}
							}
						}
					} else {
						errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine:" + pl + ",没有找到MP";
					}
				} catch (Exception e) {
					log.error(e.getMessage(), e);
					errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "ProductLine:" + pl + ",没有找到MP";
				}
			}
		}
		return errorMsg;
	}

	/**
	 * 获取VP
	 *
	 */
	private String getVP(String node, String bu, String dept, Map<String, TUser[]> nodeUser, String errorMsg) {
		try {
			// Only the first row's mail field is used, and it is split on ";". A null list is
			// reported as an error, while an exception is only logged.
			List<TUser> list = b2bMasterDataDao.findVPByDept(bu, dept);
			if (list != null) {
				String email = list.get(0).getUserMail();
				String[] emails = email.split(";");
				for (String mail : emails) {
					TUser user = getUserInfoByEmail(mail);
					if (user != null) {
						if (nodeUser.get(node) != null) {
							TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
							nodeUser.put(node, users);
						} else {
							nodeUser.put(node, new TUser[] { user });
						}
					}
				}
			} else {
				errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "没有找到VP";
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return errorMsg;
	}

	/**
	 * 获取GM
	 *
	 */
	private String getGM(String node, String bu, String dept, Map<String, TUser[]> nodeUser, String errorMsg) {
		try {
			// Same as getVP, but with the GM mapping for the branch and department.
			List<TUser> list = b2bMasterDataDao.findGMByDept(bu, dept);
			if (list != null) {
				String email = list.get(0).getUserMail();
				String[] emails = email.split(";");
				for (String mail : emails) {
					TUser user = getUserInfoByEmail(mail);
					if (user != null) {
						if (nodeUser.get(node) != null) {
							TUser[] users = (TUser[]) ArrayUtils.addAll(nodeUser.get(node), new TUser[] { user });
							nodeUser.put(node, users);
						} else {
							nodeUser.put(node, new TUser[] { user });
						}
					}
				}
			} else {
				errorMsg = (errorMsg.length() > 0 ? errorMsg + ";" : "") + "没有找到GM";
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return errorMsg;
	}

	@Override
	public List<FlowApprovalProcess> buildNode(Map<String, TUser[]> nodeUser, String nodes, TUser createUser,
			int parentId, String parentName, String type) throws AppleException {

		// Index 1 is the start entry, and each rule node takes the next index, shared by all of
		// its approvers. For example, "PM,CT" with PM=[a,b] and CT=[c] gives start 1, a 2, b 2, c
		// 3, done 4: five entries flagged S, N, N, N, E.
		List<FlowApprovalProcess> fapList = new ArrayList<FlowApprovalProcess>();

		int approvalIndex = 1;
		// A single timestamp is shared by every entry of this flow.
		Date now = new Date();

		// 开始节点
		fapList.add(createFAP(parentName, parentId, type, approvalIndex, now, createUser,
				FlowApprovalConstants.AppDefNodes.START.getNodeCode(),
				FlowApprovalConstants.AppDefNodes.START.getNodeName(), "S"));

		String[] nodeList = nodes.split(",");

		for (String node : nodeList) {

			TUser[] users = nodeUser.get(node);
			if (users == null || users.length == 0) {
				// Thrown for any node with no entry or an empty array, including names that
				// findNodeUser did not recognise.
				throw new ServiceException("nodeUser_error", node + "节点找不到审批人员");
			}

			approvalIndex++;
			for (TUser tUser : users) {
				fapList.add(createFAP(parentName, parentId, type, approvalIndex, now, tUser, getNodeCode(node), node,
						"N"));
			}
		}

		approvalIndex++;
		// The done entry has no approver.
		fapList.add(createFAP(parentName, parentId, type, approvalIndex, now, null,
				FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(),
				FlowApprovalConstants.AppDefNodes.DONE.getNodeName(), "E"));

		return fapList;
	}

	/**
	 * 根据节点名称返回对应的节点编号
	 */
	private String getNodeCode(String node) {

		// Reads "name:code" pairs separated by commas, for example "PM:x1,CT:x2", and returns the
		// code whose name equals the node exactly. If no name matches, it returns null.
		String nodecode = PropertyConfigurer.getString("apprval.node.re.code");

		String[] nodecodeList = nodecode.split(",");

		for (String nodecodes : nodecodeList) {
			String[] nc = nodecodes.split(":");

			if (node.equals(nc[0])) {
				return nc[1];
			}
		}
		return null;

	}

	private static FlowApprovalProcess createFAP(String parent, Integer parentId, String typeCode, int approvalIndex,
			Date now, TUser user, String appStatus, String notes, String flag) {

		// Every entry is created with the fixed value "def" as the fourth argument and null for
		// the last two arguments.
		FlowApprovalProcess fap = new FlowApprovalProcess(parent, parentId, typeCode, "def", approvalIndex, now, user,
				appStatus, notes, flag, null, null);
		return fap;
	}

	/**
	 * 获取sales的上级
	 *
	 */
	@Override
	public TUser getSalesSuperior(String employeeNo) {
		// The employee number comes from the applicant's superiorNo, as used by getSuperior.
		return userDao.getUserByEmployeeNo(employeeNo);
	}

	/**
	 * 记录成功的查找流程记录
	 *
	 */
	@Override
	public void addSuccessFindRecord(String par, String status, String msg, List<FlowApprovalProcess> fapList) {
		// note joins every entry's notes with a trailing comma, including the start and done
		// names. noteUser adds "notes:mail" only for entries with an approver, so the done entry
		// built by buildNode is left out. A null or empty list stores two empty strings.
		String note = "";
		String noteUser = "";
		if (fapList != null && fapList.size() > 0) {
			for (FlowApprovalProcess flowApprovalProcess : fapList) {
				note += flowApprovalProcess.getNotes() + ",";
				if (flowApprovalProcess.getApprovalUser() != null) {
					noteUser += flowApprovalProcess.getNotes() + ":"
							+ flowApprovalProcess.getApprovalUser().getUserMail() + ",";
				}
			}
		}
		defaultProcessSettingDao.addSuccessFindRecord(par, status, msg, note, noteUser);
	}
}
