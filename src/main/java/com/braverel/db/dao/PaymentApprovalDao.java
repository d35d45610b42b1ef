/*
 * Builds HQL queries over Payment for three approval views, pending, all and done, each as a paged
 * list paired with a count. Each method appends conditions to a StringBuffer, collects named
 * parameters in a HashMap and hands both to the base class's queryList or queryCount. Every view
 * calls vendorFilter, which either adds the vendor-id restriction or throws NullPointerException
 * when there is none. The caller catches it and returns null for a list or 0 for a count without
 * running a query. Lists fetch-join related objects, while counts use plain joins and
 * count(distinct t).
 */
package com.braverel.db.dao;

import com.braverel.payment.po.Payment;

import java.util.HashMap;
import java.util.List;

public class PaymentApprovalDao extends BaseDao {

    @SuppressWarnings("unchecked")
    public List<Payment> findPendingList(Payment payment, int pageNo, int pageSize) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // distinct t collapses the repeated Payment rows that the fetch joins can produce, and the
        // alias a on approvalStatus lets setPendingListCondition filter on a.roleId.
        sb.append("select distinct t from Payment t").append(" left join fetch t.user").append(
                " left join fetch t.approvalStatus a").append(" where 1<>2");
        setPendingListCondition(payment, sb, map);
        try {
            // With no vendor ids this throws, and the method returns null instead of running the
            // query without a vendor restriction.
            vendorFilter(payment, sb, map);
        } catch (NullPointerException e) {
            return null;
        }
        // Sorts by type descending, then by most recent update first within each type.
        sb.append(" order by t.type desc,t.updateTime desc");
        return (List<Payment>) queryList(sb, map, pageNo, pageSize);
    }

    private void setPendingListCondition(Payment payment, StringBuffer sb, HashMap<String, Object> map) {
        if (payment != null) {
            // Excludes status D but keeps payments whose status is null, which a plain != alone
            // would drop because comparisons with null are never true in SQL.
            sb.append(" and (t.status is null or t.status != :status)");
            map.put("status", "D");
            if (payment.getVendorIdList() != null && !payment.getVendorIdList().isEmpty()) {
                sb.append(" and t.vendorId in (:vendorIdList)");
                map.put("vendorIdList", payment.getVendorIdList());
            }
            if (payment.getRoleIdList() != null && !payment.getRoleIdList().isEmpty()) {
                // The role filter applies to the joined approvalStatus, so only payments whose
                // approval status has one of these roles remain.
                sb.append(" and a.roleId in (:roleIdList)");
                map.put("roleIdList", payment.getRoleIdList());
            }
        }
    }

    // 获得待审批List行数
    public Long findPendingCount(Payment payment) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Plain left join without fetch, since the count needs a only for the role filter;
        // count(distinct t) counts payments, not joined rows.
        sb.append("select count(distinct t) from Payment t").append(" left join t.approvalStatus a").append(
                " where 1<>2");
        setPendingListCondition(payment, sb, map);
        try {
            vendorFilter(payment, sb, map);
        } catch (NullPointerException e) {
            return 0L;
        }
        return queryCount(sb, map);
    }

    // 查询所有付款 List
    @SuppressWarnings("unchecked")
    public List<Payment> findAllList(Payment payment, int pageNo, int pageSize) {

        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Also fetches each payment's approval log entries and their approving users, so they load
        // in the same query as the payment.
        sb.append("select distinct t from Payment t").append(" left join fetch t.user").append(
                " left join fetch t.approvalStatus").append(" left join fetch t.approvalLogSet a").append(
                " left join fetch a.approvalUser").append(" where 1<>2");
        try {
            vendorFilter(payment, sb, map);
        } catch (NullPointerException e) {
            return null;
        }
        // Adds the approval time of the joined log rows as a third sort key.
        sb.append(" order by t.type desc,t.updateTime desc, a.approvalTime desc");
        return (List<Payment>) queryList(sb, map, pageNo, pageSize);
    }

    private void vendorFilter(Payment payment, StringBuffer sb, HashMap<String, Object> map) {
        // Requires a non-null payment with a non-empty vendor list; only then does it append the
        // IN clause and bind the list.
        if (null != payment && null != payment.getVendorIdList() && !payment.getVendorIdList().isEmpty()) {
            sb.append(" and t.vendorId in (:vendorIdList)");
            map.put("vendorIdList", payment.getVendorIdList());
            return;
        }
        // Any other case throws NullPointerException as a signal; every caller in this class
        // catches it and returns null or 0 instead of querying.
        throw new NullPointerException();
    }

    // 查询所有付款 List 行数
    public Long findAllCount(Payment payment) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // No join and no status filter, so this counts all payments of the given vendors, status D
        // included.
        sb.append("select count(distinct t) from Payment t").append(" where 1<>2");
        try {
            vendorFilter(payment, sb, map);
        } catch (NullPointerException e) {
            return 0L;
        }
        return queryCount(sb, map);
    }

    @SuppressWarnings("unchecked")
    public List<Payment> findDoneList(Payment payment, int pageNo, int pageSize) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();
        sb.append("select distinct t from Payment t").append(" left join fetch t.user").append(
                " left join fetch t.approvalLogSet a").append(" where a.action = :action");
        map.put("action", "done");
        setDoneListCondition(payment, sb, map);
        try {
            vendorFilter(payment, sb, map);
        } catch (NullPointerException e) {
            return null;
        }
        sb.append(" order by t.type desc,t.updateTime desc");
        return (List<Payment>) queryList(sb, map, pageNo, pageSize);
    }

    private void setDoneListCondition(Payment payment, StringBuffer sb, HashMap<String, Object> map) {
        if (payment != null) {
            sb.append(" and (t.status is null or t.status != :status)");
            map.put("status", "D");
            // 审批人
            if (payment.getUser() != null && payment.getUser().getId() != null) {
                // Both conditions are on the same alias a, so one log entry must be both "done"
                // and written by this approver.
                sb.append(" and a.approvalUserId = :userId");
                map.put("userId", payment.getUser().getId());
            }
        }
    }

    public Long findDoneCount(Payment payment) {
        StringBuffer sb = new StringBuffer();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Mirrors findDoneList with a plain join and count(distinct t), so the total matches the
        // number of distinct payments in that list.
        sb.append("select count(distinct t) from Payment t").append(" left join t.approvalLogSet a").append(
                " where a.action = :action");
        map.put("action", "done");
        setDoneListCondition(payment, sb, map);
        try {
            vendorFilter(payment, sb, map);
        } catch (NullPointerException e) {
            return 0L;
        }
        return queryCount(sb, map);
    }
}
