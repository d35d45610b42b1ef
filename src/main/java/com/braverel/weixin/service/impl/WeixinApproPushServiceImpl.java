/*
 * Sends a WeChat template message to each approver of one approval record and logs each outcome
 * through addPushLog. pushWeixinApprovalMsg first gets an access token, then loads the approval
 * nodes for the given parent type and id. It maps each node's email to a bound WeChat id through
 * the bind service, builds a WxTemplate whose link goes through the WeChat OAuth entry URL, and
 * sends it as JSON. Every outcome is written as a push-log record, including an unbound email or
 * an exception. A failure on one node does not stop the loop over the rest.
 */
package com.braverel.weixin.service.impl;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.core.SpringUtility;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.model.bo.TemplateData;
import com.braverel.weixin.model.bo.WxTemplate;
import com.braverel.weixin.model.po.WeixinApproPushLog;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.model.po.WeixinBind;
import com.braverel.weixin.service.IWeixinAccessTokenService;
import com.braverel.weixin.service.IWeixinApproPushLogService;
import com.braverel.weixin.service.IWeixinApproPushService;
import com.braverel.weixin.service.IWeixinApprovalService;
import com.braverel.weixin.service.IWeixinBindService;
import com.braverel.weixin.service.IWeixinPushMsgService;
import com.braverel.weixin.util.WeixinConstants;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service("weixinApproPushService")
public class WeixinApproPushServiceImpl implements IWeixinApproPushService {

	private static Logger log = Logger
			.getLogger(WeixinApproPushServiceImpl.class);

	@Autowired
	private IWeixinAccessTokenService weixinAccessTokenService;

	@Autowired
	private IWeixinBindService weixinBindService;

	@Autowired
	private IWeixinPushMsgService weixinPushMsgService;

	/**
	 * Persists the records built by addPushLog.
	 */
	@Autowired
	private IWeixinApproPushLogService weixinApproPushLogService;

	@Override
	@Async
	public void pushWeixinApprovalMsg(String parent, Integer parentId) {
		log.info("开始进行微信推送");
		// The approval service is looked up from the application context by bean name on each call
		// rather than held in an injected field.
		IWeixinApprovalService weixinApprovalService = (IWeixinApprovalService) SpringUtility
				.getBean("weixinApprovalService");
		WxTemplate t;
		String access_token = null;
		// A failure to get the token is only logged here; the empty check below then ends the
		// push.
		try {
			access_token = weixinAccessTokenService.getAccessToken();
		} catch (Exception e1) {
			log.error("推送失败，获取accessToken异常");
			log.error(e1.getMessage());
		}
		log.info(access_token);
		// Without a token nothing can be sent, so the method returns before it checks the
		// arguments or writes any push log.
		if (StringUtils.isEmpty(access_token)) {
			log.error("推送accessToken不存在，无法推送微信消息");
			return;
		}
		// Missing arguments end the push with a log line only; no push-log records are written.
		if (StringUtils.isEmpty(parent) || parentId == null) {
			log.error("审批类型和审批编号为空，无法进行微信推送");
			return;
		}
		log.info(parent + parentId);
		List<WeixinApproval> weixinApprovals = weixinApprovalService
				.findWeixinApproList(parent, parentId);
		if (weixinApprovals == null || weixinApprovals.isEmpty()) {
			log.error("parent：" + parent + ",parentId:" + parentId
					+ "。此审批没有节点，无法进行推送");

			return;
		}
		log.info(weixinApprovals.size());
		// Each approval node is one recipient; a blank email or a missing binding leaves weixinId
		// null and leads to the unbound branch below.
		for (WeixinApproval weixinApproval : weixinApprovals) {
			String weixinId = null;
			if (StringUtils.isNotBlank(weixinApproval.getEmail())) {
				// 通过邮箱查找绑定的微信号
				WeixinBind weixinBind = weixinBindService
						.findBindInfoByBindMail(weixinApproval.getEmail());
				if (weixinBind != null) {
					weixinId = weixinBind.getWeixinId();
				}
			}
			log.info(weixinId);
			if (StringUtils.isNotBlank(weixinId)) {
				String url = "";
				String logMsg = null;
				try {
					// Pauses three seconds before every send, so N bound recipients take at least
					// 3N seconds on this thread; an interrupt here is caught below and recorded as
					// an error.
					Thread.sleep(3000);
					t = new WxTemplate();
					// The node URL with the parent id appended is the page the approver lands on;
					// for example a node URL ending "?id=" and parent id 5 give "...?id=5".
					String redirectUrl = weixinApproval.getUrl()
							+ weixinApproval.getParentId();
					// The page URL is encoded once and appended to the configured redirect base,
					// and that whole string is encoded again to sit inside the OAuth URL; "?id=5"
					// becomes "%3Fid%3D5" after the first pass and "%253Fid%253D5" after the
					// second, so each redirect step decodes one layer. The scope is snsapi_base
					// and the state is fixed at 128.
					url = WeixinConstants.OAUTH_URL_BIGIN
							+ URLEncoder
									.encode(PropertyConfigurer
											.getString("weixin.approval.redirect.url")
											+ URLEncoder.encode(redirectUrl,
													"UTF-8"), "UTF-8")
							+ "&response_type=code&scope=snsapi_base&state=128#wechat_redirect";
					t.setUrl(url);
					t.setTouser(weixinId);
					t.setTopcolor("#FF0000");
					t.setTemplate_id(PropertyConfigurer
							.getString("weixin.approval.template.id"));
					// The map keys first, keyword1 to keyword5 and remark name the fields of the
					// configured template.
					Map<String, TemplateData> m = new HashMap<String, TemplateData>();
					TemplateData first = new TemplateData();
					first.setColor("#173177");
					TemplateData type = new TemplateData();
					type.setColor("#000000");
					// The parent type picks the headline and the category label. The branches from
					// T_O2OMain on drop the name when the creator name is empty. A type not listed
					// here leaves first and keyword1 with a colour but no value.
					if ("T_CostApproval".equals(weixinApproval.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有日常报销/出差报销需要您审批");
						type.setValue("费用报销");
					} else if ("T_SalesOrder".equals(weixinApproval.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有订单需要您审批");
						type.setValue("销售订单");
					} else if ("T_PrApprovalMain".equals(weixinApproval
							.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有采购订单需要您审批");
						type.setValue("采购订单");
					} else if ("T_CAInfo".equals(weixinApproval.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有客户开户需要您审批");
						type.setValue("客户开户");
					} else if ("T_VendorApprovalInfo".equals(weixinApproval
							.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有供应商建档需要您审批");
						type.setValue("供应商建档");
					} else if ("T_CAChangeInfo".equals(weixinApproval
							.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有客户变更需要您审批");
						type.setValue("客户变更");
					} else if ("T_ExcessShippingApproval".equals(weixinApproval
							.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有超期发货需要您审批");
						type.setValue("超期发货");
					} else if ("T_ITEquipmentApproval".equals(weixinApproval
							.getParent())) {
						first.setValue(weixinApproval.getCreateName()
								+ "有IT设备申请需要您审批");
						type.setValue("IT设备申请");
					} else if ("T_O2OMain".equals(weixinApproval.getParent())) {
						first.setValue(StringUtil.isEmpty(weixinApproval
								.getCreateName()) ? "有O2O申请需要您审批"
								: weixinApproval.getCreateName() + "有O2O申请需要您审批");
						type.setValue("O2O申请");
					} else if ("T_ForwarderInfo".equals(weixinApproval
							.getParent())) {
						first.setValue(StringUtil.isEmpty(weixinApproval
								.getCreateName()) ? "有新增客户收货地址申请需要您审批"
								: weixinApproval.getCreateName()
										+ "有新增客户收货地址申请需要您审批");
						type.setValue("新增客户收货地址申请");
					} else if ("T_BudgetApproval".equals(weixinApproval
							.getParent())) {
						first.setValue(StringUtil.isEmpty(weixinApproval
								.getCreateName()) ? "有项目预算申请需要您审批"
								: weixinApproval.getCreateName()
										+ "有项目预算申请需要您审批");
						type.setValue("项目预算申请");
					} else if ("T_BudgetCostApproval".equals(weixinApproval
							.getParent())) {
						first.setValue(StringUtil.isEmpty(weixinApproval
								.getCreateName()) ? "有项目预算报销申请需要您审批"
								: weixinApproval.getCreateName()
										+ "有项目预算报销申请需要您审批");
						type.setValue("项目预算报销申请");
					} else if ("T_SalesOrderChange".equals(weixinApproval
							.getParent())) {
						first.setValue(StringUtil.isEmpty(weixinApproval
								.getCreateName()) ? "有销售订单变更申请需要您审批"
								: weixinApproval.getCreateName()
										+ "有销售订单变更申请需要您审批");
						type.setValue("销售订单变更申请");
					} else if ("T_PrChangeApprovalMain".equals(weixinApproval
							.getParent())) {
						first.setValue(StringUtil.isEmpty(weixinApproval
								.getCreateName()) ? "有PR单变更申请需要您审批" : weixinApproval
								.getCreateName() + "有PR单变更申请需要您审批");
						type.setValue("PR单变更申请");
					}
					m.put("first", first);
					m.put("keyword1", type);
					// keyword2 is always the placeholder "-".
					TemplateData socode = new TemplateData();
					socode.setColor("#173177");
					socode.setValue("-");
					m.put("keyword2", socode);
					TemplateData amt = new TemplateData();
					amt.setColor("#E60012");
					// The amount is shown through toString when present, otherwise as "-".
					if (weixinApproval.getAmount() != null) {
						amt.setValue(weixinApproval.getAmount().toString());
					} else {
						amt.setValue("-");
					}
					m.put("keyword3", amt);
					TemplateData person = new TemplateData();
					person.setColor("#173177");
					person.setValue(weixinApproval.getCreateName());
					m.put("keyword4", person);
					TemplateData date = new TemplateData();
					date.setColor("#000000");
					String createTimeValue = "";
					// Formats the creation time with a 24-hour clock; any exception from
					// formatting falls to the catch below and is recorded as an error.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					createTimeValue = dateFormat.format(weixinApproval
							.getCreateTime());
					date.setValue(createTimeValue);
					m.put("keyword5", date);
					TemplateData remark = new TemplateData();
					remark.setColor("#000000");
					remark.setValue("点击'详情'查看并审批");
					m.put("remark", remark);
					t.setData(m);
					boolean result = false;
					// The template is serialised to JSON with json-lib and sent with the token;
					// the boolean result selects a success or fail record.
					result = weixinPushMsgService.sendMsgByTemplate(
							access_token,
							JSONObject.fromObject(t).toString());
					if (result) {
						logMsg = "消息推送成功,  审批类型：" + weixinApproval.getParent()
								+ ",接收人:" + weixinApproval.getCreateName()
								+ ",weixinId:" + weixinId;
						addPushLog(weixinApproval, weixinId, url, "success",
								logMsg);
					} else {
						logMsg = "消息推送失败,  审批类型：" + weixinApproval.getParent()
								+ ",接收人:" + weixinApproval.getCreateName()
								+ ",weixinId:" + weixinId;
						addPushLog(weixinApproval, weixinId, url, "fail",
								logMsg);
					}
				} catch (Exception e) {
					// Any exception while building or sending is logged and recorded as an error
					// together with the URL built so far. That URL is still empty if the failure
					// came before the OAuth link was assembled. The loop then goes on with the
					// next node.
					log.error("推送微信审批异常");
					log.error(e.getMessage());
					logMsg = "推送微信审批异常" + e.getMessage();
					log.info(logMsg);
					addPushLog(weixinApproval, weixinId, url, "error", logMsg);
				}
			} else {
				// Records an error with no WeChat id and the raw node URL, because no OAuth link
				// is built for an unbound email.
				String logMsg = "无法进行微信推送，email:"
						+ weixinApproval.getEmail() + "," + "未绑定微信";
				addPushLog(weixinApproval, null, weixinApproval.getUrl(),
						"error", logMsg);
			}
		}
	}

	/**
	 * Copies the node's email, parent, parent id and approver into a new log record along with the
	 * outcome, then passes it to the log service. weixinId is null for unbound emails; the callers
	 * pass success, fail or error as the result.
	 */
	private void addPushLog(WeixinApproval weixinApproval, String weixinId,
			String redirectUrl, String result, String logMsg) {
		WeixinApproPushLog weixinApproPushLog = new WeixinApproPushLog();
		weixinApproPushLog.setRedirectUrl(redirectUrl);
		weixinApproPushLog.setEmail(weixinApproval.getEmail());
		weixinApproPushLog.setWeixinId(weixinId);
		weixinApproPushLog.setParent(weixinApproval.getParent());
		weixinApproPushLog.setParentId(weixinApproval.getParentId());
		weixinApproPushLog.setPushResult(result);
		weixinApproPushLog.setLogMsg(logMsg);
		weixinApproPushLog.setApprovalUser(weixinApproval.getApprovalUserId());
		weixinApproPushLogService.addLog(weixinApproPushLog);
	}

}
