/*
 * Endpoint constants for the meeting and contacts services, declared in an interface so callers
 * share one set of strings. Entries built from url_root or url_contract are absolute, while the
 * meeting paths carry no host, so a caller has to join them to a base address before use.
 */
package com.chinamobile.ysx.http;

public interface Httpurl {
    String url_root = "https://meeting-api.example";
    String url_contract = "https://contacts-api.example";
    String url_login_by_pwd = url_root + "/auth/loginByPwd";                //通过密码登录
    String url_login_by_code =  url_root +"/auth/loginByVCode";             //通过验证码登录

    String url_synEnterprise = url_contract + "/synEnterprise";             //同步本地通讯录
    /**
     * Relative path with no host; the meeting entries down to url_getMeetingStatus follow the same
     * form.
     */
    String url_getmeetinglist = "/meeting/list";                            //获取会议信息列表
    String url_getMeetingInfo = "/meeting/get";                             //获取会议信息
    String url_createInstanceMeeting = "/meeting/createInstantMeeting";     //创建时时会议
    String url_createScheduledMeeting = "/meeting/createScheduledMeeting";  //创建预约会议
    String url_updateMeeting = "/meeting/update";                           //更新指定id的会议信息
    String url_deleteMeeting = "/meeting/delete";                            //删除指定ID的会议信息
    String url_getMeetingStatus = "/meeting/getMeetingStatus";               //获取会议状态
    String url_sendInvite = url_contract +"/message/sendInvite";            //邀请好友
    String url_inviteAnswer = url_contract +"/message/inviteAnswer";        //回复邀请
    /**
     * Same password-login operation as url_login_by_pwd, but on the contacts host.
     */
    String url_loginByPwd = url_contract +"/user/loginByPwd";               //密码登录
    String url_contract_gettoken = url_contract + "/rest/v120/token";       //获取token
    String url_contract_queryUser = url_contract + "/rest/v120/queryUserInfo"; //获取用户信息
}
