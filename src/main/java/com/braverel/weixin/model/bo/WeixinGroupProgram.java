/*
 * Bean describing one program a group may use, with its program id and description. Callers set
 * flag to mark a program the user already holds, so a list of a group's programs can show which
 * ones are granted.
 */
package com.braverel.weixin.model.bo;

/**
 * 群组可用的程序及其说明（WeixinGroupProgram、WeixinSystemProgram）
 */
public class WeixinGroupProgram {
	private Integer autoId;
	private String groupName;
	private String programId;
	private String programDesc;
	/** 用户已有该程序 */
	private boolean flag;

	public void setAutoId(Integer autoId) {
		this.autoId = autoId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getProgramDesc() {
		return programDesc;
	}

	public void setProgramDesc(String programDesc) {
		this.programDesc = programDesc;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
