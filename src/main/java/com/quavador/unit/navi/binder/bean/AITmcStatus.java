/*
 * Holds one traffic status level from a five-value scale together with an integer length.
 */
package com.quavador.unit.navi.binder.bean;

//路况
public class AITmcStatus {
	
	public int length;
	public Status status;
	public AITmcStatus() {
		super();
	}
	public AITmcStatus(Status status,int length) {
		super();
		this.status = status;
		this.length=length;
	}
	public enum Status{
		UNKNOWN,GOOD,SLOW,BAD,WORST
	}

	
	

 
}
