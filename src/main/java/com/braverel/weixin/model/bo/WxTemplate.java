/*
 * Template message body for the WeChat interface: recipient, template id, link url, top colour,
 * and a map from field name to a TemplateData value and colour.
 */
package com.braverel.weixin.model.bo;

import java.util.Map;

/**
 * 微信模板消息，按属性名转成接口要的 JSON
 */
public class WxTemplate {
	private String touser;
	/**
	 * Property names become JSON keys, so template_id keeps its underscore; renaming it would
	 * change the key that is sent.
	 */
	private String template_id;
	private String url;
	private String topcolor;
	private Map<String, TemplateData> data;

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTopcolor() {
		return topcolor;
	}

	public void setTopcolor(String topcolor) {
		this.topcolor = topcolor;
	}

	public Map<String, TemplateData> getData() {
		return data;
	}

	public void setData(Map<String, TemplateData> data) {
		this.data = data;
	}
}
