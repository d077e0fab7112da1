/*
 * Holds an album's photos as an ArrayList of Serializable Photo records.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JPhotosBean extends BaseBean {

	
	public ArrayList <Photo> photo;

	
	public static class Photo implements Serializable {

		public int id;
		public int user_id;
		public String realname;
		public String photo;
		public int likes;
		public int like;

		public String title;
		public String create_time;

		/**
		 * Equality uses id only. Two Photo objects with id 7 but different likes are equal, so
		 * contains, remove and indexOf on the list match by id. The getClass check keeps
		 * subclasses unequal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Photo photo = (Photo) o;

			return id == photo.id;
		}

		@Override
		public int hashCode() {
			return id;
		}
	}
	
}
