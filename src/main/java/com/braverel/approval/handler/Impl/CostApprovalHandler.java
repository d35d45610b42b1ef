/*
 * Sends notification mails for cost-reimbursement events, acting only on approval steps and on
 * invalidation; abandon, reject and create do nothing. Each active method loads the reimbursement
 * record by parentId through the injected service. It then fills a template model with the record,
 * its total, serial number and currency, plus parallel lists of expense type labels and sums, and
 * hands one mail to the injected mail utility. Both collaborators arrive through setters and must
 * be set before any handler method runs. Every failure inside a handler is caught and printed, so
 * the caller never sees an exception and no mail goes out for that call.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.CostDailyCollect;
import com.braverel.approval.po.CostDepartmentCollect;
import com.braverel.approval.po.CostTravelCollect;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostApprovalHandler implements ApprovalHandler {
    /**
     * Mail sender shared by both active handlers, set through setMailUtil.
     */
    private MailUtils mailUtil;
    private ICostApprovalService costApprovalService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    @Override
    public void approvalHandle(String approvalType, String parent, Integer parentId, List<String> mails, TUser user, List<String> otherArgs) {
        // An empty or null recipient list makes the call do nothing at all: no lookup and no mail.
        if (mails == null || mails.isEmpty()) {
        } else  {
            try {
                CostApproval costApproval = this.costApprovalService.findById(parentId);
                // A missing record ends the call silently without sending.
                if(costApproval == null) {
                    return;
                }
                Map<Object, Object> map = new HashMap<Object, Object>();
                map.put("costApproval", costApproval);
                // The total is converted with toString, so the template receives text rather than
                // a number.
                map.put("totalSum", costApproval.getTotalSum().toString());
                map.put("serialNo", costApproval.getSerialNo());
                map.put("currency", costApproval.getCurrencyName());
                map.put("createUser", costApproval.getCreateUserName());
                // Stays empty when all three collect lists are empty or null, and is then used
                // as-is in the approval title below.
                String costType = "";
                // The three collect lists are checked in the order daily, department, travel. Each
                // non-empty one overwrites the types, sums, typeSize and costType keys, so the
                // last non-empty list wins. For example, a record with two daily entries and three
                // travel entries reaches the template with only the three travel entries and the
                // travel label.
                if(costApproval.getDailyCollectList() != null && costApproval.getDailyCollectList().size() > 0) {
                    List<String> types = new ArrayList<String>();
                    List<String> sums = new ArrayList<String>();
                    // Counts the entries added, so for the daily and department lists it equals
                    // the size of types and sums.
                    int typeSize = 0;
                    for(CostDailyCollect collect : costApproval.getDailyCollectList()) {
                        types.add(collect.getDailyCostName());
                        sums.add(collect.getSum().toString());
                        typeSize += 1;
                    }
                    map.put("types", types);
                    map.put("sums", sums);
                    map.put("typeSize", typeSize);
                    // The same label goes into the model and into the local costType that the
                    // pending-approval title uses.
                    map.put("costType", "日常报销");
                    costType = "日常报销";
                }
                if(costApproval.getDeptCollectList() != null && costApproval.getDeptCollectList().size() > 0) {
                    List<String> types = new ArrayList<String>();
                    List<String> sums = new ArrayList<String>();
                    int typeSize = 0;
                    for(CostDepartmentCollect collect : costApproval.getDeptCollectList()) {
                        types.add(collect.getDailyCostName());
                        sums.add(collect.getSum().toString());
                        typeSize += 1;
                    }
                    map.put("types", types);
                    map.put("sums", sums);
                    map.put("typeSize", typeSize);
                    map.put("costType", "部门报销");
                    costType = "部门报销";
                }
                if(costApproval.getTravelCollectList() != null && costApproval.getTravelCollectList().size() > 0) {
                    List<String> types = new ArrayList<String>();
                    List<String> sums = new ArrayList<String>();
                    // Here the counter grows only for entries whose type code is non-empty, so it
                    // can be smaller than the list's size.
                    int typeSize = 0;
                    for(CostTravelCollect collect : costApproval.getTravelCollectList()) {
                        String type = collect.getTravelCostTypeName();
                        // Entries with a null or empty type code are skipped entirely, sum
                        // included, which keeps types and sums aligned index by index.
                        if(!StringUtil.isEmpty(type)) {
                            String name = "";
                            // Maps the five known type codes to display labels for transport,
                            // lodging, entertainment, air tickets and other; any other non-empty
                            // code is still listed with its sum, but with an empty label.
                            if(type.equals("transport")) {
                                name = "交通费";
                            } else if(type.equals("stay")) {
                                name = "住宿费";
                            } else if(type.equals("entertain")) {
                                name = "招待费";
                            } else if(type.equals("ticket")) {
                                name = "机票";
                            }
                            else if(type.equals("others")) {
                                name = "其他";
                            }
                            types.add(name);
                            sums.add(collect.getSum().toString());
                            typeSize += 1;
                        }
                    }
                    map.put("types", types);
                    map.put("sums", sums);
                    map.put("typeSize", typeSize);
                    map.put("costType", "出差报销");
                    costType = "出差报销";
                }
                CogoBuyMail cogoBuyMail = new CogoBuyMail();
                // Status "B" selects the payment notice on the cost_pay template. Every other
                // status, including null, selects the pending-approval mail on cost_approval,
                // whose title names the creator and the costType chosen above.
                if ("B".equals(costApproval.getStatus()))
                {
                    cogoBuyMail.setToMails(mails.toArray(new String[0]));
                    cogoBuyMail.setTitle("[费用审批] - 你的报销已经审批完成，正在进行付款 ");
                    cogoBuyMail.setTemplate("cost_pay.ftl");
                    cogoBuyMail.setModel(map);
                }
                else
                {
                    cogoBuyMail.setToMails(mails.toArray(new String[0]));
                    cogoBuyMail.setTitle("[费用审批] - 有一份" + costApproval.getCreateUserName() + 
                            "的" + costType + "申请需要您处理 ");
                    cogoBuyMail.setTemplate("cost_approval.ftl");
                    cogoBuyMail.setModel(map);
                }
                // Replies go to the acting user only when a user is given with a non-empty mail
                // address; otherwise no Reply-To is set.
                if(user != null && !StringUtil.isEmpty(user.getUserMail()))
                    cogoBuyMail.setReplyTo(user.getUserMail());
                this.mailUtil.sendMail(cogoBuyMail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Abandon, reject and create events send nothing from this handler.
     */
    @Override
    public void abandonHandle(String approvalType, String parent, Integer parentId, List<String> mails, List<String> otherArgs) {
        
    }

    @Override
    public void rejectHandle(String approvalType, String parent, Integer parentId, List<String> mails, List<String> otherArgs) {
        
    }

    @Override
    public void createHandle(List<String> mails, String parent, Integer parentId, TUser user, List<Attachment> attachs) {
        
    }

    @Override
    public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails) {
        // Unlike approvalHandle, a null user also suppresses the mail, because both the title and
        // the model need the user.
        if (mails == null || mails.isEmpty() || user == null) {
        } else  {
            try {
                CostApproval costApproval = this.costApprovalService.findById(parentId);
                if(costApproval == null) {
                    return;
                }
                Map<Object, Object> map = new HashMap<Object, Object>();
                // The invalidating user is exposed to the template; this model carries no
                // createUser or costType key.
                map.put("user", user);
                map.put("costApproval", costApproval);
                map.put("totalSum", costApproval.getTotalSum().toString());
                map.put("serialNo", costApproval.getSerialNo());
                map.put("currency", costApproval.getCurrencyName());
                // Same collect-list handling as in approvalHandle, with the same order where the
                // last non-empty list wins, but no cost type label is recorded.
                if(costApproval.getDailyCollectList() != null && costApproval.getDailyCollectList().size() > 0) {
                    List<String> types = new ArrayList<String>();
                    List<String> sums = new ArrayList<String>();
                    int typeSize = 0;
                    for(CostDailyCollect collect : costApproval.getDailyCollectList()) {
                        types.add(collect.getDailyCostName());
                        sums.add(collect.getSum().toString());
                        typeSize += 1;
                    }
                    map.put("types", types);
                    map.put("sums", sums);
                    map.put("typeSize", typeSize);
                }
                if(costApproval.getDeptCollectList() != null && costApproval.getDeptCollectList().size() > 0) {
                    List<String> types = new ArrayList<String>();
                    List<String> sums = new ArrayList<String>();
                    int typeSize = 0;
                    for(CostDepartmentCollect collect : costApproval.getDeptCollectList()) {
                        types.add(collect.getDailyCostName());
                        sums.add(collect.getSum().toString());
                        typeSize += 1;
                    }
                    map.put("types", types);
                    map.put("sums", sums);
                    map.put("typeSize", typeSize);
                }
                if(costApproval.getTravelCollectList() != null && costApproval.getTravelCollectList().size() > 0) {
                    List<String> types = new ArrayList<String>();
                    List<String> sums = new ArrayList<String>();
                    int typeSize = 0;
                    for(CostTravelCollect collect : costApproval.getTravelCollectList()) {
                        String type = collect.getTravelCostTypeName();
                        if(!StringUtil.isEmpty(type)) {
                            String name = "";
                            if(type.equals("transport")) {
                                name = "交通费";
                            } else if(type.equals("stay")) {
                                name = "住宿费";
                            } else if(type.equals("entertain")) {
                                name = "招待费";
                            } else if(type.equals("ticket")) {
                                name = "机票";
                            }
                            else if(type.equals("others")) {
                                name = "其他";
                            }
                            types.add(name);
                            sums.add(collect.getSum().toString());
                            typeSize += 1;
                        }
                    }
                    map.put("types", types);
                    map.put("sums", sums);
                    map.put("typeSize", typeSize);
                }
                CogoBuyMail cogoBuyMail = new CogoBuyMail();
                cogoBuyMail.setToMails(mails.toArray(new String[0]));
                // The title names the user who invalidated the form, and the cost_invalid template
                // renders the rest.
                cogoBuyMail.setTitle("[费用审批] - " + user.getName() + "作废了报销单");
                cogoBuyMail.setTemplate("cost_invalid.ftl");
                cogoBuyMail.setModel(map);
                // Reply-To is set only when the user has a non-empty mail address.
                if(!StringUtil.isEmpty(user.getUserMail()))
                cogoBuyMail.setReplyTo(user.getUserMail());
                this.mailUtil.sendMail(cogoBuyMail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Service that both active methods use to load the record by id.
	 */
	public void setCostApprovalService(ICostApprovalService costApprovalService) {
		this.costApprovalService = costApprovalService;
	}

}
