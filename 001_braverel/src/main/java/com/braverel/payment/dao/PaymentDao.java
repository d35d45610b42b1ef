package com.braverel.payment.dao;

import com.braverel.payment.po.Payment;

public interface PaymentDao extends GenericDao<Payment, Integer> {
}
