/*
 * Holds one field of a template message, its value and display colour; WxTemplate keeps these in a
 * map under string keys.
 */
package com.braverel.weixin.model.bo;

/**
 * 微信模板消息的一个字段：值和颜色
 */
public class TemplateData {
	private String value;
	private String color;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
