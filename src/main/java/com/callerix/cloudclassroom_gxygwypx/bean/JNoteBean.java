/*
 * Holds a list of notes, each an id, text and creation time, with note_size kept as a string.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JNoteBean extends BaseBean {
	
	public String note_size;
	public List <NoteBean> note;
	
	public class NoteBean {
		
		public String notes;
		public String create_time;
		public String id;
		
	}
	
}
