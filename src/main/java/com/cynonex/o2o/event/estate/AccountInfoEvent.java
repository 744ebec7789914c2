/*
 * Holds the profile of the current account. The factory builds an event whose Response already
 * exists, so whoever handles it fills the fields through the setters, and callers read them back
 * after checking isSuccess. The Request type is empty and setRequest is never called here, so
 * request() returns null.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

public class AccountInfoEvent extends BaseEvent<AccountInfoEvent.Request, AccountInfoEvent.Response> {

    /**
     * Private so that events are made through create. The empty Response is built here rather than
     * by the handler, so response() is never null.
     */
    private AccountInfoEvent(long eventId) {
        super(eventId);
        setResponse(new Response());
    }

    public static AccountInfoEvent create(long eventId) {
        return new AccountInfoEvent(eventId);
    }

    public class Request {
    }

    public class Response {
        private String phonenum;
        private String idcard;
        private String name;
        private String community;
        private String addr;

        private String communityName;
        private String communityThumbUrl;

        /**
         * Both ints start at 0 until a handler sets them, so an unfilled response cannot be told
         * apart from a stored 0.
         */
        private int permission;
        private int sex;

        public String getAddr() {
            return addr;
        }

        public String getCommunity() {
            return community;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityThumbUrl() {
            return communityThumbUrl;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getName() {
            return name;
        }

        public int getPermission() {
            return permission;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public int getSex() {
            return sex;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityThumbUrl(String communityThumbUrl) {
            this.communityThumbUrl = communityThumbUrl;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }


}
