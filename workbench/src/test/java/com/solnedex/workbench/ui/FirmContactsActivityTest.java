package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.view.XListView;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;
import com.solnedex.workbenck.data.parse.push.message.AddressBookUpdateBean;
import com.solnedex.workbenck.data.rx.event.AddressBookEvent;
import com.solnedex.workbenck.data.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirmContactsActivityTest {

    private static List<String> shown(XListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof Contact ? ((Contact) item).XM : ((BmmcEntity) item).BMMC);
        }
        return names;
    }

    /** The server pushes a change of firm 1's address book; the page's update banner, once it shows. */
    private static View pushAddressBookChange(FirmContactsActivity activity) throws Exception {
        AddressBookUpdateBean change = new AddressBookUpdateBean();
        change.setJtid(1);
        // a version after the phone's (the shared server's moves on with earlier tests' edits)
        change.setTxlbbh(BusinessManager.getToJtmc(1).VER + 1);
        RxBus.getInstance().post(new AddressBookEvent.AddressBookUpdatePushEvent(List.of(change)));
        View banner = activity.findViewById(R.id.rl_movement);
        await(() -> banner.getVisibility() == View.VISIBLE ? true : null);
        return banner;
    }

    @Test
    public void walksTheSyncedDepartmentTree() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity activity = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.contacts_list);
        // the user's own department first
        assertEquals(List.of("张伟"), shown(list));

        // the firm in the breadcrumb (after "集团", the firm switch): its top department, then its departments
        ((ViewGroup) activity.findViewById(R.id.rootPanel)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("示例科技有限公司"), shown(list));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(List.of("综合部", "市场部", "研发部"), shown(list));

        // a department without sub-departments: its people
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals(List.of("李娜"), shown(list));
    }

    @Test
    public void pushedAddressBookChangeShowsTheBannerUntilTheUpdate() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity activity = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        View banner = pushAddressBookChange(activity);
        assertEquals("示例科技有限公司等1个通讯录需要更新,请立即更新",
                ((TextView) activity.findViewById(R.id.tv_movement)).getText().toString());

        banner.performClick();
        await(() -> banner.getVisibility() == View.VISIBLE ? null : true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** The phone's contacts in the order of their names' character codes, not of their pinyin. */
    public static class ChinesePhoneBook extends BackupActivityTest.PhoneBook {
        public ChinesePhoneBook() {
            super(new Object[][]{{1L, "周一", "13900000011"}, {2L, "孙八", "13900000012"}, {3L, "李九", "13900000013"},
                    {4L, "赵六", "13900000014"}, {5L, "钱七", "13900000015"}});
        }
    }

    @Test
    public void personalTabHeadsEachPinyinLetterOnce() throws Exception {
        Robolectric.setupContentProvider(ChinesePhoneBook.class, ContactsContract.AUTHORITY);
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity activity = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        activity.findViewById(R.id.rb_top_individual).performClick();
        ListView list = await(() -> activity.findViewById(R.id.list_person_contact));
        List<String> heads = await(() -> {
            ChatTesting.layOut(list);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                ViewGroup head = list.getChildAt(i).findViewById(R.id.section);
                if (head.getVisibility() == View.VISIBLE) shown.add(((TextView) head.getChildAt(0)).getText().toString());
            }
            return shown.isEmpty() ? null : shown;
        });
        assertEquals(List.of("L", "Q", "S", "Z"), heads);
    }

    /** The phone's contacts, which its user edits while the page is open. */
    public static class EditedPhoneBook extends BackupActivityTest.PhoneBook {
        Object[][] phones = new Object[0][];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new BackupActivityTest.PhoneBook(phones).query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void personalTabShowsAContactAddedOnThePhoneOnceTheAddressBookIsUpdated() throws Exception {
        EditedPhoneBook phoneBook = Robolectric.setupContentProvider(EditedPhoneBook.class, ContactsContract.AUTHORITY);
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity activity = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        activity.findViewById(R.id.rb_top_individual).performClick();
        View container = activity.findViewById(R.id.fl_container);
        assertEquals(View.GONE, container.getVisibility());

        // a contact is added on the phone; then the page's address book update (the pushed banner) reloads its lists
        phoneBook.phones = new Object[][]{{1L, "周一", "13900000011"}};
        View banner = pushAddressBookChange(activity);
        banner.performClick();
        await(() -> container.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null).getVisibility());
    }
}
