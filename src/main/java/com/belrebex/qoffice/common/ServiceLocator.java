package com.belrebex.qoffice.common;

import com.belrebex.qoffice.biz.advert.data.AdvertManager;
import com.belrebex.qoffice.biz.app.dot.AppDotManager;
import com.belrebex.qoffice.biz.main.OrgCacheManager;
import com.belrebex.qoffice.biz.main.WebLoginManager;
import com.belrebex.qoffice.biz.setting.DoNotDisturbManager;
import com.belrebex.qoffice.biz.contacts.addressbook.LocalContactManager;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskService;
import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.data.IFrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.IHidePhoneUserManager;
import com.belrebex.qoffice.biz.contacts.data.IShareContactManager;
import com.belrebex.qoffice.biz.contacts.data.IGroupManager;
import com.belrebex.qoffice.biz.friends.data.FriendsManager;
import com.belrebex.qoffice.biz.im.data.MemberManager;
import com.belrebex.qoffice.biz.im.data.MessageService;
import com.belrebex.qoffice.biz.im.data.impl.ConversationStore;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleManager;
import com.belrebex.qoffice.userstatus.UserStatusManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one registry of its managers and services: the application registers each under
 * its type at start, and the screens get them here by name.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator getServices() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        mServices.put(type, service);
    }

    protected <T> T get(Class<T> type) {
        return type.cast(mServices.get(type));
    }

    public IContactManager getContactManager() {
        return get(IContactManager.class);
    }

    public IContactManager getContactsManager() {
        return get(IContactManager.class);
    }

    public IContactManager getContactService() {
        return get(IContactManager.class);
    }

    public IFrequentContactsManager getFrequentContactsManager() {
        return get(IFrequentContactsManager.class);
    }

    public IHidePhoneUserManager getHidePhoneUserManager() {
        return get(IHidePhoneUserManager.class);
    }

    public FriendsManager getFriendManager() {
        return get(FriendsManager.class);
    }

    public FriendsManager getFriendsManager() {
        return get(FriendsManager.class);
    }

    public HomeManager getHomeManager() {
        return get(HomeManager.class);
    }

    public PublicAccountManager getPublicAccountManager() {
        return get(PublicAccountManager.class);
    }

    public OrgManager getOrgManager() {
        return get(OrgManager.class);
    }

    public EncryptManager getEncryptManager() {
        return get(EncryptManager.class);
    }

    public IGroupManager getGroupManager() {
        return get(IGroupManager.class);
    }

    public ConversationStore getConversationStore() {
        return get(ConversationStore.class);
    }

    public ConversationStore getConversationManager() {
        return get(ConversationStore.class);
    }

    public IShareContactManager getShareContactsManager() {
        return get(IShareContactManager.class);
    }

    public TeamScheduleManager getTeamScheduleManager() {
        return get(TeamScheduleManager.class);
    }

    public AdvertManager getBannerManager() {
        return get(AdvertManager.class);
    }

    public AdvertManager getNavigation() {
        return get(AdvertManager.class);
    }

    public OrgCacheManager getOrgCacheManager() {
        return get(OrgCacheManager.class);
    }

    public WebLoginManager getWebLoginManager() {
        return get(WebLoginManager.class);
    }

    public AppDotManager getAppDotManager() {
        return get(AppDotManager.class);
    }

    public UserStatusManager getUserStatusManager() {
        return get(UserStatusManager.class);
    }

    public MemberManager getMemberManager() {
        return get(MemberManager.class);
    }

    public MessageService messageService() {
        return get(MessageService.class);
    }

    public DoNotDisturbManager getDoNotDisturbManager() {
        return get(DoNotDisturbManager.class);
    }

    public LocalContactManager getLocalContactManager() {
        return get(LocalContactManager.class);
    }

    public DiskService getDiskService() {
        return get(DiskService.class);
    }

    public com.belrebex.qoffice.biz.clouddisk.manager.FileService getFileService() {
        return get(com.belrebex.qoffice.biz.clouddisk.manager.FileService.class);
    }

    public com.belrebex.qoffice.biz.clouddisk.manager.FileService getUploadManager() {
        return getFileService();
    }

    public com.belrebex.mail.manager.MailDownloadManager getMailDownloadManager() {
        return get(com.belrebex.mail.manager.MailDownloadManager.class);
    }

    public ConfigManager getConfigManager() {
        return get(ConfigManager.class);
    }

    public IFrequentContactsManager getFrequentManager() {
        return get(IFrequentContactsManager.class);
    }

    public AdvertManager getAdvertManager() {
        return get(AdvertManager.class);
    }

    public com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository getMeetingRoomRepository() {
        return get(com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository.class);
    }

    public PayConfig getPayConfig() {
        return get(PayConfig.class);
    }
}
