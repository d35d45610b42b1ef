package com.braverel.payment.dao.hibernate;

import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.po.Payment;

public class PaymentDaoHibernate extends GenericDaoHibernate<Payment, Integer> implements PaymentDao {

	public PaymentDaoHibernate() {
		super(Payment.class);
	}
}
