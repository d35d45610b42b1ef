/*
 * Sends a notification mail when someone adds a comment to a cost-reimbursement form. handle loads
 * the form by the comment's parent id through the injected service. It builds a template model
 * holding the new comment, its author, the current time, the form's totals, a history of earlier
 * comments and the expense breakdown. It then passes one mail to the injected mail utility, with
 * Reply-To set to the author. Both collaborators are injected through setters, and any exception
 * is caught and printed, so no mail is sent and the caller is not told.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.CostDailyCollect;
import com.braverel.approval.po.CostDepartmentCollect;
import com.braverel.approval.po.CostTravelCollect;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostCommentHandler implements CommentHandler {

    private MailUtils mailUtil;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    @Override
    public void handle(Comment comment,List<String> mails) {       
        // Nothing is sent when there are no recipients, or when the comment, its author or the
        // author's mail is missing; the last check guarantees that the Reply-To set below is
        // non-empty.
        if (mails == null || mails.isEmpty()) {
        } else if (comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) {
        } else {
            try {
                CostApproval costApproval = this.costApprovalService.findById(comment.getParentId());
                if(costApproval == null) {
                    return;
                }
                Map<Object, Object> map = new HashMap<Object, Object>();
                Date date = new Date();
                map.put("detail", comment.getContent());
                map.put("user", comment.getUser());
                map.put("costApproval", costApproval);
                // The current time is formatted to text here, so the template gets a string, not a
                // Date.
                map.put("date", CommonUtil.getDateString(date, "yyyy-MM-dd HH:mm:ss"));
                map.put("totalSum", costApproval.getTotalSum().toString());
                map.put("serialNo", costApproval.getSerialNo());
                map.put("currency", costApproval.getCurrencyName());
                
                // The history lists and size are added only when the form has at least one
                // comment; otherwise these keys are absent from the model.
                if(costApproval.getComments() != null && costApproval.getComments().size() > 0) {
                    List<String> names = new ArrayList<String>();
                    List<String> times = new ArrayList<String>();
                    List<String> comms = new ArrayList<String>();
                    int size = 0;
                    // The first comment in the form's list is skipped and only later ones are
                    // collected. For example, with three comments the names, times and comms lists
                    // each hold the second and third, and size is put as 2.
                    for(Comment com : costApproval.getComments()) {
                        // size doubles as the loop counter, so it is zero only on the first
                        // iteration.
                        if(size != 0) {
                            names.add(com.getUser().getName());
                            times.add(CommonUtil.getDateString(com.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                            comms.add(com.getContent());
                        }
                        size += 1;
                    }
                    map.put("names", names);
                    map.put("times", times);
                    map.put("comms", comms);
                    map.put("size", size - 1);
                }
                
                // The three collect lists fill the same types, sums and typeSize keys in the order
                // daily, department, travel, so the last non-empty list wins; unlike the approval
                // mail, no cost type label is added.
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
                    // Travel entries with an empty type code are left out, and an unrecognised
                    // non-empty code is listed with an empty label.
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
                cogoBuyMail.setTitle("[费用审批] - " + comment.getUser().getName() + "对报销单添加了备注 ");
                cogoBuyMail.setTemplate("cost_comment.ftl");
                cogoBuyMail.setModel(map);
                // The commenter's mail becomes Reply-To unconditionally; the guard at the top
                // ensures it is non-empty.
                cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
                this.mailUtil.sendMail(cogoBuyMail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared after handle but injected the same way as mailUtil; it must be set before handle
     * runs.
     */
    private ICostApprovalService costApprovalService;

    public void setCostApprovalService(ICostApprovalService costApprovalService) {
        this.costApprovalService = costApprovalService;
    }
}
