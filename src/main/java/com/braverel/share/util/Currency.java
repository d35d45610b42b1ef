package com.braverel.share.util;

/**
 * 币种（列表元素）
 */
public class Currency {
}
