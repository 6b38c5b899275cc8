package com.belrebex.qoffice;

import android.app.Application;
import android.content.Intent;

import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.utils.ActivityUtils;
import com.belrebex.qoffice.biz.advert.data.AdvertManager;
import com.belrebex.qoffice.biz.app.dot.AppDotManager;
import com.belrebex.qoffice.biz.contacts.addressbook.LocalContactManager;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskService;
import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.data.IFrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.IGroupManager;
import com.belrebex.qoffice.biz.contacts.data.IShareContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.PublicContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.FrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.impl.GroupManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ShareContactManager;
import com.belrebex.qoffice.biz.friends.data.FriendsManager;
import com.belrebex.qoffice.biz.friends.data.impl.FriendsManagerImpl;
import com.belrebex.qoffice.biz.im.data.MemberManager;
import com.belrebex.qoffice.biz.im.data.MessageService;
import com.belrebex.qoffice.biz.im.data.impl.ConversationManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationStore;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.OrgCacheManager;
import com.belrebex.qoffice.biz.main.WebLoginManager;
import com.belrebex.qoffice.biz.setting.DoNotDisturbManager;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository;
import com.belrebex.qoffice.common.ConfigManager;
import com.belrebex.qoffice.common.EncryptManager;
import com.belrebex.qoffice.common.HomeManager;
import com.belrebex.qoffice.common.OrgManager;
import com.belrebex.qoffice.common.PayConfig;
import com.belrebex.qoffice.common.PublicAccountManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleManager;
import com.belrebex.qoffice.userstatus.UserStatusManager;
import com.belrebex.skinlibrary.loader.SkinManager;
import com.belrebex.uban.AppConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.qoffice.tinker.PatchResultService;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import org.xutils.x;

/**
 * The application's own start, run by the Tinker shell YbTinkerApplication: it sets up the
 * configuration, the context holders, the skin loader, Fresco and xUtils, resumes the saved
 * session and registers the contacts managers.
 */
public class YbApplication extends DefaultApplicationLike {

    public YbApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        // Patches are applied by Tinker; their outcome goes to PatchResultService.
        TinkerInstaller.install(this, new DefaultLoadReporter(application), new DefaultPatchReporter(application),
                new DefaultPatchListener(application), PatchResultService.class, new UpgradePatch());
        AppConfig.appContext = application;
        AppContextHolder.init(application);
        DensityUtils.init(application);
        ActivityUtils.init(application);
        initSkinLoader(application);
        Fresco.initialize(application);
        x.Ext.init(application);
        LoginDataManager.getInstance().restore(application);
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.register(IContactManager.class, new ContactManager());
        locator.register(IFrequentContactsManager.class, new FrequentContactsManager());
        locator.register(IGroupManager.class, new GroupManager());
        locator.register(IShareContactManager.class, new ShareContactManager());
        locator.register(TeamScheduleManager.class, new TeamScheduleManager());
        locator.register(ConfigManager.class, new ConfigManager());
        locator.register(PayConfig.class, new PayConfig());
        locator.register(MeetingRoomRepository.class, new MeetingRoomRepository());
        AdvertManager advertManager = new AdvertManager();
        locator.register(AdvertManager.class, advertManager);
        locator.register(OrgCacheManager.class, new OrgCacheManager(advertManager));
        locator.register(WebLoginManager.class, new WebLoginManager());
        locator.register(AppDotManager.class, new AppDotManager());
        locator.register(ConversationStore.class, new ConversationManager());
        locator.register(MessageService.class, new MessageService());
        locator.register(DoNotDisturbManager.class, new DoNotDisturbManager());
        locator.register(LocalContactManager.class, new LocalContactManager());
        locator.register(UserStatusManager.class, new UserStatusManager());
        locator.register(MemberManager.class, new MemberManager());
        locator.register(FriendsManager.class, new FriendsManagerImpl());
        locator.register(DiskService.class, new DiskService());
        locator.register(com.belrebex.qoffice.biz.clouddisk.manager.FileService.class, new com.belrebex.qoffice.biz.clouddisk.manager.FileService());
        locator.register(com.belrebex.mail.manager.MailDownloadManager.class, new com.belrebex.mail.manager.MailDownloadManager());
        locator.register(HomeManager.class, new HomeManager());
        locator.register(PublicAccountManager.class, new PublicAccountManager());
        locator.register(OrgManager.class, new OrgManager());
        locator.register(EncryptManager.class, new EncryptManager());
        // Registers itself in the router: the base screens ask it whether the user is logged in.
        new PublicContactManager();
    }

    private void initSkinLoader(Application application) {
        SkinManager.getInstance().init(application);
        SkinManager.getInstance().load();
    }
}
