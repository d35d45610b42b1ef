/*
 * Maintains per-payment rows: bulk-deletes every row of a given entity class belonging to one
 * payment, and refreshes the stock quantity of each of a payment's inventory lines from T_Stock.
 */
package com.braverel.payment.dao;

import com.braverel.db.dao.BaseDao;

import org.hibernate.Session;

/**
 * 付款单的物料及入库单 Dao
 */
public class PaymentInventoryDao extends BaseDao {

	/**
	 * 删除付款单的某类记录（TPayRecord、TPaymentInventory）
	 */
	public void deleteByPaymentId(Class<?> clazz, Integer paymentId) {
		// The entity name is the class's fully qualified name, which HQL accepts; the class must
		// have a paymentId property or the delete fails.
		getHibernateTemplate().bulkUpdate("delete from " + clazz.getName() + " where paymentId = ?", paymentId);
	}

	/**
	 * 按仓库现有量（T_Stock）更新付款单各物料的库存数量（存储值为数量的 1000 倍）
	 */
	public void changePaymentInventory(Integer paymentId) {
		StringBuffer sb = new StringBuffer();
		// Net stock is on hand plus in plus transfer-in minus out minus transfer-out, summed over
		// all T_Stock rows for the code; isnull turns no rows into 0, e.g. 5+2+1-3-0 stores 5000.
		sb.append("update T_PaymentInventory set stockNum = (select isnull(sum(s.quantity + s.inQuantity + s.transInQuantity");
		sb.append(" - s.outQuantity - s.transOutQuantity), 0) * 1000 from T_Stock s where s.inventoryCode = T_PaymentInventory.inventoryCode)");
		sb.append(" where paymentId = ?");
		// The session is taken and released by hand because the native update runs outside a
		// template callback.
		Session session = getSession();
		session.createSQLQuery(sb.toString()).setParameter(0, paymentId).executeUpdate();
		releaseSession(session);
	}
}
