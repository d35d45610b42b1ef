package com.braverel.db.dao;

/**
 * InquiryDao 的基类。
 */
public class BaseRightControlDao extends BaseDao {
}
