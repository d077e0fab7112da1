/*
 * Holds a course evaluation view: the caller's own comment and status, a list of others' comments,
 * and the user_comment block with per-item ratings and a max_score. CommentBean and UserComment
 * both carry Rating lists, so the same score record serves both. All nested classes are non-static
 * and Serializable.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JEvaluateBean extends BaseBean implements Serializable {

	public int is_completed;
	public int verify_status;
	public String my_comment;
	public String comment_message;
	public int my_comment_like;
	/**
	 * comment_size is a separate count, and nothing here keeps it equal to comment.size().
	 */
	public int comment_size;
	public List <CommentBean> comment;
	public UserComment user_comment;

	@Override
	public String toString() {
		return "JEvaluateBean{" +
				"message='" + message + '\'' +
				", timestamp='" + timestamp + '\'' +
				", status=" + status +
				", my_comment='" + my_comment + '\'' +
				", my_comment_like=" + my_comment_like +
				", comment_size=" + comment_size +
				", comment=" + comment +
				'}';
	}

	public class UserComment implements Serializable{

		public String comment;
		public List<Rating> rating;
		public int max_score;
	}
	
	public class CommentBean implements Serializable {
		
		public String id;
		public String realname;
		public String avatar;
		public String comment;
		public String create_time;
		public List<Rating> rating;
		public int is_mine;
		public int my_comment_like;
		public String verify_name;
		public int verify_status;

		@Override
		public String toString() {
			return "CommentBean{" +
					"id='" + id + '\'' +
					", realname='" + realname + '\'' +
					", default_avatar_round='" + avatar + '\'' +
					", comment='" + comment + '\'' +
					", create_time='" + create_time + '\'' +
					'}';
		}
	}

	/**
	 * Non-static inner class: building one outside this class needs an outer JEvaluateBean
	 * instance, as in outer.new Rating().
	 */
	public class Rating implements Serializable{
		public int score;
		public String rating_name;
		public int rating_option;
	}
}
