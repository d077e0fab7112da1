/*
 * Holds a list of resource files, each a Data record describing one uploaded file and its owner.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class JsonResourceBean extends BaseBean {

    public List<Data> resource;

    /**
     * Extends LitePalSupport, so each record can also be stored in and read from the local LitePal
     * database with that library's methods.
     */
    public static class Data  extends LitePalSupport {



        public int id;
        public String realname;
        public String lecturer;
        public int user_id;
        public int tool_id;
        public int file_id;
        public String title;
        public String file_type;
        public String file_url;
        public String file_size;
        public String file_logo;
        public String introduction;
        public String create_time;
        public String gmt_modified;
        public String gmt_create;

    }
}
