package com.braverel.db.model;

/**
 * 客户信用额度及周期
 */
public class ErpCusCreditLimitPeriod {

}
