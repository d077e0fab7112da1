/*
 * Holds one certificate record under the certificate field; toString combines the inherited
 * message, timestamp and status with the nested record for logging.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class JCertificateBean extends BaseBean {
	
	public CertificateBean certificate;

	@Override
	public String toString() {
		return "JCertificateBean{" +
				"message='" + message + '\'' +
				", timestamp='" + timestamp + '\'' +
				", status=" + status +
				", certificate=" + certificate +
				'}';
	}

	public class CertificateBean {
		
		public String certificate_no;
		public String class_name;
		public String site_name;
		public String class_start_time;
		public String class_end_time;
		public String certificate_url;
		public String certificate_time;
		public int is_completed;
		/**
		 * This message belongs to the nested record and is separate from the inherited message
		 * printed by the outer toString.
		 */
		public String message;
		/**
		 * total is kept as a String, not a number, so any arithmetic on it needs parsing first.
		 */
		public String total;

		@Override
		public String toString() {
			return "CertificateBean{" +
					"certificate_no='" + certificate_no + '\'' +
					", class_name='" + class_name + '\'' +
					", site_name='" + site_name + '\'' +
					", class_start_time='" + class_start_time + '\'' +
					", class_end_time='" + class_end_time + '\'' +
					", certificate_url='" + certificate_url + '\'' +
					", certificate_time='" + certificate_time + '\'' +
					", is_completed='" + is_completed + '\'' +
					", total='" + total + '\'' +
					'}';
		}
	}
	
}
