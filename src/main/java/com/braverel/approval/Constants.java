/*
 * Defines the code strings of the approval flow: DataStatus for record states and Action for the
 * operations a user can take, each pairing a key with a Chinese label.
 */
package com.braverel.approval;

public class Constants {

	public enum DataStatus {
		NORMAL("N", "正常"),
		BAKE("B", "完成"),
		DEL("B", "废除"),
		STOP("B", "暂停");

		private String key;
		private String note;

		private DataStatus(String key, String note){
			this.key = key;
			this.note = note;
		}

		public String getKey() {
			return key;
		}
	}

	public enum Action {
		DONE("done","通过"),
		INVALID("invalid","废除"),
		ABANDON("giveup","弃审"),
		BACK("back","退回"),
		STOP("stop","暂停"),
		UNSTOP("unstop","取消暂停"),
		BACKED("backed","被退回");
		
		private String key;
		private String note;

		private Action(String key, String note){
			this.key = key;
			this.note = note;
		}

		public String getKey() {
			return key;
		}
	}
}
