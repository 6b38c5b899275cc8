/*
 * Lists the meeting rooms for one day in a paged AutoLoadRecyclerView, with the day chosen by the
 * type argument. loadRooms asks the repository for up to 20 rooms at a page token and date. A zero
 * token replaces the rooms list, while any other token appends to it. EventRoom events edit that
 * list in place, and an optional EmptyStateListener is told whether it is empty. The adapter
 * reports room actions back here, such as opening a room's detail, reopening a disabled room or
 * starting a booking. onCreateView must run before setDate, refresh or loadRooms, because they all
 * use the adapter it creates.
 */
package com.belrebex.qoffice.biz.meetingroom.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.core.utils.ErrorCodeUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;
import com.belrebex.qoffice.biz.meetingroom.OrderRoomActivity;
import com.belrebex.qoffice.biz.meetingroom.adapter.MeetingRoomListAdapter;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.widget.LazyLoadFragment;
import com.belrebex.uban.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class RoomListFragment extends LazyLoadFragment implements
    AutoLoadRecyclerView.OnLoadMoreListener, MeetingRoomListAdapter.RoomActionListener {

  /**
   * Set in onCreateView and used in onDestroyView. After unbind, roomList is null, which the
   * asynchronous callbacks check for.
   */
  Unbinder unbinder;
  @BindView(R.id.room_list)
  AutoLoadRecyclerView roomList;
  private MeetingRoomListAdapter adapter;

  private int type;

  private MeetingRoomRepository roomService;

  private long userId;

  /**
   * Stays -1 until resolveDate or setDate gives it a day; loadData skips loading while it is -1.
   */
  private long currentDate = -1;

  /**
   * The list handed to the adapter when it is built; every change to it is followed by
   * adapter.notifyDataSetChanged.
   */
  private List<RoomVo> rooms = new ArrayList<>();

  private RoomListFragment.EmptyStateListener emptyStateListener;

  public static RoomListFragment newInstance(int type) {
    Bundle bundle = new Bundle();
    RoomListFragment fragment = new RoomListFragment();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The type and user id are read before super.onCreate; parseLong throws if the stored user id
    // is not a number.
    type = getArguments().getInt("type", 0);
    userId = Long.parseLong(LoginDataManager.getInstance().getUserId());
    roomService = ServiceLocator.getInstance().getMeetingRoomRepository();
    super.onCreate(savedInstanceState);
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  /**
   * Loads only when resolveDate yields a date, that is for types 1 to 3 or once a date has been
   * set.
   */
  @Override
  public void loadData() {
    currentDate = resolveDate();
    if (currentDate != -1) {
      loadRooms(0, currentDate);
    }
  }

  /**
   * With false, the token is 0 and the list is replaced from the first page. With true, the
   * adapter's current page token is used and the result is appended.
   */
  public void refresh(boolean showLoading) {
    long offset = 0;
    if (showLoading) {
      offset = adapter.getPageToken();
    }
    loadRooms(offset, currentDate);
  }

  // type 1 is today, 2 tomorrow, 3 the day after; other types keep the current date
  private long resolveDate() {
    // The time of day is kept; only whole days are added. For type 2, 1000 * 3600 * 24 is
    // 86,400,000 ms, and for type 3 the offset is 172,800,000 ms, both within int range.
    Calendar calendar = Calendar.getInstance();
    switch (type) {
      case 1:
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentDate = calendar.getTimeInMillis();
        break;
      case 2:
        calendar.setTimeInMillis(System.currentTimeMillis() + 1000 * 3600 * 24);
        currentDate = calendar.getTimeInMillis();
        break;
      case 3:
        calendar.setTimeInMillis(System.currentTimeMillis() + 1000 * 3600 * 48);
        currentDate = calendar.getTimeInMillis();
      default:
        break;
    }
    return currentDate;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_room_list, null);
    unbinder = ButterKnife.bind(this, view);
    // The adapter is given the rooms list and this fragment as its action listener.
    adapter = new MeetingRoomListAdapter(getActivity(), rooms, this, 1);
    currentDate = resolveDate();
    adapter.setDate(currentDate);
    roomList.setLoadMoreListener(this);
    roomList.setAdapter(adapter);
    roomList.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Tells the adapter whether the list is moving: false when idle, true while dragging or
    // settling.
    roomList.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          adapter.setScrolling(false);
        } else {
          adapter.setScrolling(true);
        }
      }

    });
    return view;
  }

  /**
   * Keeps the adapter's date in step with the date used for loading and for booking.
   */
  public void setDate(long date) {
    currentDate = date;
    adapter.setDate(date);
  }

  public long getDate() {
    return currentDate;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

  public int getType() {
    return type;
  }

  @Override
  public void onLoadMore() {
    if (adapter.getItemCount() > 15) {
      loadRooms(adapter.getPageToken(), currentDate);
    }
  }

  /**
   * Event types: 2 removes a room by id, 1 replaces a room at its index, 3 inserts a room at the
   * top, and 4 reloads from the first page. Each path except the early return re-prepares the
   * rooms and redraws them.
   */
  public void onEventMainThread(EventRoom event) {
    switch (event.type) {
      case 2:
        for (RoomVo roomVo : rooms) {
          if (roomVo.getRoomId() == event.roomId) {
            // The loop breaks right after the removal, because continuing a for-each over a list
            // it has just changed would throw ConcurrentModificationException.
            rooms.remove(roomVo);
            break;
          }
        }
        notifyEmptyState();
        break;
      case 1:
        for (int i = 0; i < rooms.size(); i++) {
          if (rooms.get(i).getRoomId() == event.roomVo.getRoomId()) {
            rooms.remove(i);
            rooms.add(i, event.roomVo);
            break;
          }
        }
        // A replacement keeps the size unchanged, so the empty state is not reported again.
        break;
      case 3:
        // A fragment of type 4 ignores new rooms and returns before the shared prepare-and-redraw
        // step.
        if (this.type != 4) {
          rooms.add(0, event.roomVo);
          notifyEmptyState();
        } else {
          return;
        }
        break;
      case 4:
        loadRooms(0, currentDate);
        break;
      default:
        break;
    }
    ApproveStatusHelper.prepareRooms(rooms);
    adapter.notifyDataSetChanged();
  }

  public void loadRooms(long pageToken, long dateTime) {
    // The date is stored first, so later refreshes and page loads ask for the same day.
    setDate(dateTime);
    roomService.getRoomList(userId, pageToken, 20, dateTime)
        .compose(RxSchedulers.observableSchedulers())
        .subscribe(new Observer<List<RoomVo>>() {
          @Override
          public void onSubscribe(Disposable disposable) {

          }

          @Override
          public void onNext(List<RoomVo> roomVos) {
            handleRooms(roomVos);
          }

          @Override
          public void onError(Throwable e) {
            // A failed next page lets the list ask for it again.
            if (roomList != null) {
              roomList.setLoading(false);
            }
            // The server's error message is shown as a toast.
            ErrorCodeUtil.handleError(e, (code, msg) -> toast(msg));
          }

          @Override
          public void onComplete() {

          }

          // a zero page token replaces the list, any other appends the next page
          public void handleRooms(List<RoomVo> list) {
            // pageToken is the argument passed to loadRooms. Pages after the first are appended
            // without being passed to prepareRooms here.
            if (pageToken != 0) {
              rooms.addAll(list);
              // A page can arrive after the view was destroyed and roomList unbound.
              if (roomList != null) {
                roomList.setLoading(false);
              }
            } else {
              // Only a first page is prepared before it replaces the current list.
              ApproveStatusHelper.prepareRooms(list);
              rooms.clear();
              rooms.addAll(list);
            }
            adapter.notifyDataSetChanged();
            notifyEmptyState();
          }
        });
  }

  /**
   * Does nothing when no listener was set; otherwise it reports true when rooms is empty.
   */
  private void notifyEmptyState() {
    if (emptyStateListener != null) {
      emptyStateListener.onEmptyChanged(CollectionUtils.isEmpty((Collection<RoomVo>) rooms));
    }
  }

  @Override
  public void onBindDone() {

  }

  @Override
  public void onItemClick(RoomVo roomVo) {

  }

  @Override
  public void onItemLongClick(RoomVo roomVo) {

  }

  @Override
  public void onRoomDetail(RoomVo roomVo) {
    ApproveStatusHelper.openRoomDetail(getActivity(), roomVo);
  }

  @Override
  public void onItemSelected(RoomVo roomVo) {

  }

  @Override
  public void onOpenRoom(final RoomVo room) {
    // On success, the matching room is marked as not disabled and the list is prepared again and
    // redrawn, which is skipped when rooms is empty.
    roomService.openRoom(room.getOrgId(), room.getRoomId())
        .compose(RxSchedulers.completableSchedulers())
        .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {

          @Override
          public void onComplete() {
            // The answer can come after the screen was closed, when the text cannot be looked up.
            if (isAdded()) {
              toast(R.string.meeting_room_open_success);
            }
            if (CollectionUtils.isNotEmpty(rooms)) {
              for (RoomVo roomVo : rooms) {
                if (roomVo.getRoomId() == room.getRoomId()) {
                  roomVo.setIsDisabled(false);
                  break;
                }
              }
              ApproveStatusHelper.prepareRooms(rooms);
              adapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onError(Throwable e) {
            // A failure leaves the room's state untouched and only shows the error message.
            ErrorCodeUtil.handleError(e, (code, msg) -> toast(msg));
          }

        });
  }

  @Override
  public void onOrderRoom(RoomVo room) {
    // The shown date goes with the room, so the booking opens on the day this list displays.
    OrderRoomActivity.startForResult(getActivity(),
        room, currentDate, 11111);
  }

  public void setEmptyStateListener(RoomListFragment.EmptyStateListener emptyStateListener) {
    this.emptyStateListener = emptyStateListener;
  }

  /**
   * Implemented by the owner of this fragment to hear about emptiness after each load and each
   * insertion or removal.
   */
  public interface EmptyStateListener {

    void onEmptyChanged(boolean isEmpty);
  }
}
