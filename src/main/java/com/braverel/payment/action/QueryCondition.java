/*
 * Serializable holder for payment list filters; it declares no fields of its own.
 */
package com.braverel.payment.action;

import java.io.Serializable;

/**
 * 付款审批列表查询条件
 */
public class QueryCondition implements Serializable {

	private static final long serialVersionUID = -5121706226012316532L;
}
