/*
 * Per-customer shipment figures: the three statistics methods take a customer id with a start and
 * end date, and the voucher lookup takes a customer id and a shipment number.
 */
package com.braverel.approval.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 客户出货统计(T_Dispatch)：按月金额、次数、总金额，以及出货单的凭证日期
 */
public interface DispatchDao {

	List<Map<String, Object>> dispatchTotalMoneyCount(Integer customId, Date start, Date end);

	Integer dispatchCount(Integer customId, Date start, Date end);

	Double dispatchTotalMoney(Integer customId, Date start, Date end);

	Date getVouchDate(Integer customId, String dispatchNo);
}
