/*
 * Hosts the meeting room screen as four tabs, tagged room, book, approval and setting, inside a
 * FragmentTabHost. Custom LinearLayout buttons drive the tabs, and updateTabs keeps their selected
 * state and icon glyphs in step with currentTab. onCreate reads the organisation id and start
 * position from the intent, builds the tabs, shows the setting button only for role 2 and selects
 * the start tab. Taps go through onViewClicked, which switches and refreshes only when the tag
 * changes. EventRoom events from the bus can also jump to the book tab or reveal the setting
 * button.
 */
package com.belrebex.qoffice.biz.meetingroom.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.utils.TipHelper;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.widget.FragmentTabHost;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;
import com.belrebex.qoffice.biz.meetingroom.setting.FragmentSetting;
import com.belrebex.uban.R;

public class RoomIndexActivity extends MBaseActivity {

  @BindView(android.R.id.tabcontent)
  FrameLayout tabcontent;
  @BindView(R.id.tab_room_icon)
  FontIcon tabRoomIcon;
  @BindView(R.id.tab_room)
  LinearLayout tabRoom;
  @BindView(R.id.tab_book_icon)
  FontIcon tabBookIcon;
  @BindView(R.id.tab_book)
  LinearLayout tabBook;
  @BindView(R.id.tab_approval_icon)
  FontIcon tabApprovalIcon;
  @BindView(R.id.tab_approval)
  LinearLayout tabApproval;
  @BindView(R.id.tab_setting)
  LinearLayout tabSetting;
  @BindView(R.id.tab_setting_icon)
  FontIcon tabSettingIcon;

  @BindView(android.R.id.tabhost)
  FragmentTabHost mTabHost;
  /**
   * Tag of the selected tab; it must be one of the four tags given to addTab, since fragments are
   * looked up by it.
   */
  private String currentTab = "room";
  /**
   * Start index from the intent: 0 room, 1 book, 2 approval, 3 setting.
   */
  private int initialPosition = 0;
  /**
   * Read from the intent in onCreate, falling back to -1 when the extra is absent; it decides
   * whether the setting button is shown.
   */
  private long orgId;

  /**
   * No position extra is set, so onCreate reads the default 0 and opens on the room tab.
   */
  public static void start(Context context, long orgId) {
    Intent intent = new Intent(context, RoomIndexActivity.class);
    intent.putExtra("orgId", orgId);
    context.startActivity(intent);
  }

  /**
   * For example, position 2 makes onCreate select the approval tab; a value outside 0 to 3 leaves
   * the room tab selected.
   */
  public static void startAtPosition(Context context, long orgId, int position) {
    Intent intent = new Intent(context, RoomIndexActivity.class);
    intent.putExtra("orgId", orgId);
    intent.putExtra("position", position);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_room_index);
    // Registration here is paired with unregister in onDestroy, so events reach onEventMainThread
    // only while the activity exists.
    de.greenrobot.event.EventBus.getDefault().register(this);
    ButterKnife.bind(this);
    initialPosition = getIntent().getIntExtra("position", 0);
    orgId = getIntent().getLongExtra("orgId", -1);
    // The callback shows the meeting room intro dialog; TipHelper decides from the given key when
    // it runs.
    new TipHelper(this).runOnFirstUse("firstusemeetingroom", new TipHelper.TipCallback() {
      @Override
      public void onFirstUse() {
        ConfirmDialogUtil
            .showIntro(RoomIndexActivity.this, com.belrebex.base.R.drawable.meeting_room_tip, R.string.meeting_room_intro_title, getResources().getStringArray(R.array.meeting_room_intro));
      }
    });
    mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    // setup has to come before any addTab, because the tabs place their fragments in the
    // tabcontent container named here.
    mTabHost.setup(this, getSupportFragmentManager(),
        android.R.id.tabcontent);
    // These tag strings are the same ones that currentTab, updateTabs and findFragmentByTag use,
    // so renaming one means renaming all.
    mTabHost.addTab(mTabHost.newTabSpec("room").setIndicator("room"),
        FragmentRoomIndex.class, null);
    // The book and approval tabs each get a type argument, 1 and 2, that their fragments read.
    Bundle bookArgs = new Bundle();
    bookArgs.putInt("type", 1);
    mTabHost.addTab(mTabHost.newTabSpec("book").setIndicator("book"),
        FragmentBookList.class, bookArgs);
    Bundle approvalArgs = new Bundle();
    approvalArgs.putInt("type", 2);
    mTabHost.addTab(
        mTabHost.newTabSpec("approval").setIndicator("approval"),
        FragmentApproveList.class, approvalArgs);
    mTabHost.addTab(mTabHost.newTabSpec("setting").setIndicator("setting"), FragmentSetting.class,
        null);
    // the settings tab is only shown to room administrators
    if (ApproveStatusHelper.getUserRole(orgId) == 2) {
      tabSetting.setVisibility(View.VISIBLE);
    } else {
      tabSetting.setVisibility(View.GONE);
    }
    // The switch maps the start index to a tag; the default case keeps the initial "room". Index 3
    // selects the setting tab even when its button is hidden.
    switch (initialPosition) {
      case 0:
        currentTab = "room";
        break;
      case 1:
        currentTab = "book";
        break;
      case 2:
        currentTab = "approval";
        break;
      case 3:
        currentTab = "setting";
        break;
      default:
        break;
    }
    mTabHost.setCurrentTabByTag(currentTab);
    // Brings the button states and icons in line with the selected tab.
    updateTabs();
  }

  /**
   * A tap on the button that is already selected returns early, so it neither switches nor
   * refreshes.
   */
  @OnClick({R.id.tab_room, R.id.tab_book, R.id.tab_approval, R.id.tab_setting})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tab_room:
        if (!currentTab.equals("room")) {
          currentTab = "room";
          updateTabs();
        } else {
          return;
        }
        break;
      case R.id.tab_book:
        if (!currentTab.equals("book")) {
          currentTab = "book";
          updateTabs();
        } else {
          return;
        }
        break;
      case R.id.tab_approval:
        if (!currentTab.equals("approval")) {
          currentTab = "approval";
          updateTabs();
        } else {
          return;
        }
        break;
      case R.id.tab_setting:
        if (!currentTab.equals("setting")) {
          currentTab = "setting";
          updateTabs();
        } else {
          return;
        }
        break;
      default:
        break;
    }
    // After a real switch, the newly shown fragment is reloaded if it exists. The setting tab has
    // no refresh branch, and the book list is refreshed with false.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTab);
    if (fragment != null) {
      if (currentTab.equals("room")) {
        ((FragmentRoomIndex) fragment).refresh();
      } else if (currentTab.equals("approval")) {
        ((FragmentApproveList) fragment).refresh();
      } else if (currentTab.equals("book")) {
        ((FragmentBookList) fragment).refresh(false);
      }
    }
  }

  /**
   * Each branch selects exactly one button, deselects the other three and gives every icon the
   * glyph string for its state. The final else covers "approval" and also any tag that matches
   * none of the others.
   */
  private void updateTabs() {
    if (currentTab.equals("room")) {
      mTabHost.setCurrentTabByTag("room");
      tabRoom.setSelected(true);
      tabRoomIcon.setText(com.belrebex.base.R.string.icon_font_huiyishi_mian);
      tabBook.setSelected(false);
      tabBookIcon.setText(com.belrebex.base.R.string.icon_font_wo_xian);
      tabApproval.setSelected(false);
      tabApprovalIcon.setText(com.belrebex.base.R.string.icon_font_huiyishenpi);
      tabSetting.setSelected(false);
      tabSettingIcon.setText(com.belrebex.base.R.string.icon_font_wodeyingyongshezhi);
    } else if (currentTab.equals("book")) {
      mTabHost.setCurrentTabByTag("book");
      tabRoom.setSelected(false);
      tabRoomIcon.setText(com.belrebex.base.R.string.icon_font_huiyishi_xian);
      tabBook.setSelected(true);
      tabBookIcon.setText(com.belrebex.base.R.string.icon_font_wo68);
      tabApproval.setSelected(false);
      tabApprovalIcon.setText(com.belrebex.base.R.string.icon_font_huiyishenpi);
      tabSetting.setSelected(false);
      tabSettingIcon.setText(com.belrebex.base.R.string.icon_font_wodeyingyongshezhi);
    } else if (currentTab.equals("setting")) {
      mTabHost.setCurrentTabByTag("setting");
      tabRoom.setSelected(false);
      tabRoomIcon.setText(com.belrebex.base.R.string.icon_font_huiyishi_xian);
      tabBook.setSelected(false);
      tabBookIcon.setText(com.belrebex.base.R.string.icon_font_wo_xian);
      tabApproval.setSelected(false);
      tabApprovalIcon.setText(com.belrebex.base.R.string.icon_font_huiyishenpi);
      tabSetting.setSelected(true);
      tabSettingIcon.setText(com.belrebex.base.R.string.icon_font_shezhi_m);
    } else {
      mTabHost.setCurrentTabByTag("approval");
      tabRoom.setSelected(false);
      tabRoomIcon.setText(com.belrebex.base.R.string.icon_font_huiyishi_xian);
      tabBook.setSelected(false);
      tabBookIcon.setText(com.belrebex.base.R.string.icon_font_wo_xian);
      tabApproval.setSelected(true);
      tabApprovalIcon.setText(com.belrebex.base.R.string.icon_font_huiyishenpi1);
      tabSetting.setSelected(false);
      tabSettingIcon.setText(com.belrebex.base.R.string.icon_font_wodeyingyongshezhi);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Undoes the registration made in onCreate.
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

  /**
   * Type 5 moves to the book tab and reloads its list. Type 3 with setAdmin set reveals the
   * setting button; no event here hides it again.
   */
  public void onEventMainThread(EventRoom event) {
    if (event.type == 5) {
      currentTab = "book";
      mTabHost.setCurrentTabByTag(currentTab);
      updateTabs();
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTab);
      if (fragment != null) {
        ((FragmentBookList) fragment).refresh(false);
      }
    } else if (event.type == 3 && event.setAdmin) {
      tabSetting.setVisibility(View.VISIBLE);
    }
  }
}
