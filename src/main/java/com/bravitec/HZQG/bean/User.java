package com.bravitec.HZQG.bean;

import java.io.Serializable;

/**
 * The logged-in user as login returns it: the session token and the user's info. Global keeps it
 * on disk, so it is Serializable.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    private Info info;

    public String getToken() {
        return token;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String uname;
        private String mobile;
        private String head_image;
        /**
         * 1 for a VIP account, anything else for an ordinary one.
         */
        private int is_vip;

        public int getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_image() {
            return head_image;
        }

        public boolean isVip() {
            return is_vip == 1;
        }
    }
}
