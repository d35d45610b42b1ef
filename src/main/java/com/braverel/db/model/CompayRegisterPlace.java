package com.braverel.db.model;

/**
 * 商家入驻英文登记地点
 */
public class CompayRegisterPlace {

}
