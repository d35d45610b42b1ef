package com.braverel.service.impl;

/**
 * 客户相关服务的基类。
 */
public class BaseServiceImpl {
}
