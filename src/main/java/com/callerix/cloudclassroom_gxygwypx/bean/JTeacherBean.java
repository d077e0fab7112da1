/*
 * Holds class staff grouped by role: each StaffBean has an int staff_type, a type_name label and
 * the PersonalBean records for that role. toString chains from the root through each group to
 * every person, after the inherited message, timestamp and status.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JTeacherBean extends BaseBean {

    public List <StaffBean> staff;

    @Override
    public String toString() {
        return "JTeacherBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", staff=" + staff +
                '}';
    }

    public class StaffBean {

        public int staff_type;
        public String type_name;
        public List <PersonalBean> user;

        @Override
        public String toString() {
            return "StaffBean{" +
                    "staff_type='" + staff_type + '\'' +
                    ", type_name='" + type_name + '\'' +
                    ", user=" + user +
                    '}';
        }
    }
}
