/*
 * Holds one task submission as plain data: an id, a picture reference and text content as strings,
 * plus an int oper, all read and written through accessors that check nothing.
 */
package com.belnevo.winerystar.modules.mine.bean;

public class MyTaskInfoBean {
	private     String id;
	private     String submitPicture;
	private     String submitContent;
	/**
	 * Being a primitive, oper reads as 0 until it is set, while the string fields read as null.
	 */
	private int oper;
	
	public              String getId()                   {return id;}
	
	public              void   setId(String id)          {this.id = id;}
	
	public              String getSubmitPicture()        {return submitPicture;}
	
	public              void   setSubmitPicture(String submitPicture)
	                                                     {this.submitPicture = submitPicture;}
	
	public              String getSubmitContent()        {return submitContent;}
	
	public              void   setSubmitContent(String submitContent)
	                                                     {this.submitContent = submitContent;}
	
	public int getOper()             {return oper;}
	
	public void setOper(int oper)    {this.oper = oper;}
}
