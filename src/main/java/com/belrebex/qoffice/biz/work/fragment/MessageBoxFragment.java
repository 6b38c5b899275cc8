/*
 * Shows a paged message list for one conversation id and keeps it in step with EventBus events.
 * The type argument selects which events apply: 0 needs the event's cid to equal this fragment's
 * cid, 1 takes any group cid, and 2 takes group cids that are not external; page loads always
 * query by cid. onCreateView clears the shared messages list and loads the first page, and an idle
 * scroll to the bottom loads the next page from the last message's sendTime while hasMore is set.
 * EventMessageBox adds messages, EventReceiveMessage replaces or deletes them by messageId, and
 * refreshEmptyState switches between the list and the empty view.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.im.adapter.MessageBoxAdapter2;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageBoxFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(com.belrebex.uban.R.id.empty)
    View mEmptyView;

    private MessageBoxAdapter2 adapter;

    /**
     * Handed to the adapter at creation; the event handlers and page loads call
     * notifyDataSetChanged after changing it.
     */
    private List<MessageVo> messages = new ArrayList<>();
    /**
     * Loading row under the list: shown while a next page is requested, and removed once a page
     * comes back short.
     */
    View footerView;

    private String cid;
    private int type;
    private Unbinder unbinder;

    /**
     * Set by a full page and cleared before the next request starts, so repeated idle scrolls at
     * the bottom can't start a second load while one is pending.
     */
    private boolean hasMore = false;


    /**
     * The arguments travel in the Bundle so they are restored when the system recreates the
     * fragment.
     */
    public static MessageBoxFragment newInstance(String cid, int type) {
        MessageBoxFragment fragment = new MessageBoxFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
            type = getArguments().getInt("type");
        }
        // Registration lasts from onCreate to onDestroy, longer than the view, so handlers can run
        // while the views are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A matching event with a message replaces the entry with the same messageId, and one with a
     * nonzero deleteMid removes it; either case returns early without refreshing the empty state.
     * An event whose cid fails the type filter, or that carries neither, falls through to a full
     * refresh; an empty cid only refreshes the empty state.
     */
    public void onEventMainThread(EventReceiveMessage event) {
        if (!TextUtils.isEmpty(event.cid)) {
            if (type == 0) {
                if (cid.equals(event.cid)) {
                    if (event.messageVo != null) {
                        updateMessage(event.messageVo);
                        return;
                    } else if (event.deleteMid != 0) {
                        removeMessage(event.deleteMid);
                        return;
                    }
                }
            } else {
                if (AvatarLoader.isGroupCid(event.cid)) {
                    if (type == 1) {
                        if (event.messageVo != null) {
                            updateMessage(event.messageVo);
                            return;
                        } else if (event.deleteMid != 0) {
                            removeMessage(event.deleteMid);
                            return;
                        }
                    } else if (type == 2) {
                        if (!AvatarLoader.isExternalCid(event.cid)) {
                            if (event.messageVo != null) {
                                updateMessage(event.messageVo);
                                return;
                            } else if (event.deleteMid != 0) {
                                removeMessage(event.deleteMid);
                                return;
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        refreshEmptyState();
    }

    private void removeMessage(long deleteMid) {
        // Removes only the first entry with that id; the break right after remove is needed,
        // because continuing a for-each over a list that was just modified throws
        // ConcurrentModificationException.
        for (MessageVo msg : messages) {
            if (msg.messageId == deleteMid) {
                messages.remove(msg);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * A single messageVo is put at the top without resorting, while list entries are appended and
     * then the whole list is resorted; a type outside 0 to 2 adds nothing.
     */
    public void onEventMainThread(EventMessageBox event) {

        boolean isChange = false;
        boolean isNeedResort = false;

        switch (type) {
            case 0:
                if (event.messageVo != null) {
                    if (cid.equals(event.messageVo.cid)) {
                        isChange = true;
                        messages.add(0, event.messageVo);
                    }
                }
                if (event.list != null) {
                    for (MessageVo msg : event.list) {
                        if (cid.equals(msg.cid)) {
                            isChange = true;
                            isNeedResort = true;
                            messages.add(msg);
                        }
                    }
                }
                break;
            case 1:
                if (event.messageVo != null) {
                    if (AvatarLoader.isGroupCid(event.messageVo.cid)) {
                        isChange = true;
                        messages.add(0, event.messageVo);
                    }
                }
                if (event.list != null) {
                    for (MessageVo msg : event.list) {
                        if (AvatarLoader.isGroupCid(msg.cid)) {
                            isChange = true;
                            isNeedResort = true;
                            messages.add(msg);
                        }
                    }
                }
                break;

            case 2:
                if (event.messageVo != null) {
                    if (AvatarLoader.isGroupCid(event.messageVo.cid) && !AvatarLoader.isExternalCid(event.messageVo.cid)) {
                        isChange = true;
                        messages.add(0, event.messageVo);
                    }
                }
                if (event.list != null) {
                    for (MessageVo msg : event.list) {
                        if (AvatarLoader.isGroupCid(msg.cid) && !AvatarLoader.isExternalCid(msg.cid)) {
                            isChange = true;
                            isNeedResort = true;
                            messages.add(msg);
                        }
                    }
                }
                break;
        }
        if (isNeedResort) {
            // Sort uses MessageVo's natural ordering and reverse flips it, so the combined list
            // ends up in the opposite of compareTo order.
            Collections.sort(messages);
            Collections.reverse(messages);
        }

        if (isChange) {
            adapter.notifyDataSetChanged();
        }
        // Runs even when nothing changed, keeping the list and the empty view in step.
        refreshEmptyState();

    }

    /**
     * Replaces the entry in place at the same index; a message not already present is ignored
     * rather than inserted.
     */
    private void updateMessage(MessageVo messageVo) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageId == messageVo.messageId) {
                messages.set(i, messageVo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.belrebex.uban.R.layout.fragment_messagebox, container, false);
        unbinder = ButterKnife.bind(this, view);

        adapter = new MessageBoxAdapter2(getActivity(), messages, longClickListener, 1);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.box_header_divider, null, false);
        // The header and footer are added before setAdapter, which older ListView implementations
        // require.
        mListView.addHeaderView(head);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_load_more, null, false);
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // getCount includes the header and footer, so while both are attached this needs
                // at least 18 messages (18 + 2 = 20 rows, which is above 19); the last visible row
                // must also be the final one, and scrolling must have stopped.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) &&
                        absListView.getCount() > (19) &&
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        hasMore = false;
                        // The last message's sendTime is the cursor for the next query; with an
                        // empty list no request is made, but the footer still shows.
                        if (messages.size() > 0) {
                            MessageVo msg = messages.get(messages.size() - 1);
                            loadMessages(msg.sendTime);
                        }
                        footerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other scroll state or position hides the loading row.
                    footerView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // messages is a field that outlives the view, so it is cleared before the first load;
        // otherwise a recreated view would show old entries followed by a duplicate first page.
        messages.clear();
        loadMessages(0);
        return view;
    }

    private void loadMessages(long sendTime) {
        if (!TextUtils.isEmpty(cid)) {
            mCompositeSubscription.add(ServiceLocator.getInstance().messageService().query(cid, sendTime)
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<List<MessageVo>>() {

                        @Override
                        public void onNext(List<MessageVo> messageVos) {
                            // Pages are appended to the end, so later pages follow earlier ones.
                            if (messageVos != null && messageVos.size() > 0) {
                                messages.addAll(messageVos);
                                adapter.notifyDataSetChanged();
                            }
                            // a full page of 20 means there may be more to load
                            if (messageVos != null && messageVos.size() >= 20) {
                                hasMore = true;
                            } else {
                                // A short or null page removes the footer for the rest of this
                                // view's life and leaves hasMore false, which ends paging.
                                mListView.removeFooterView(footerView);
                            }

                            refreshEmptyState();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On error hasMore stays false, so scrolling starts no further page
                            // loads.
                            refreshEmptyState();
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } else {
            // Without a cid nothing is queried, and the loading row is removed at once.
            mListView.removeFooterView(footerView);
        }

    }

    private void refreshEmptyState() {
        // Events can arrive after onDestroyView has nulled the bound views, so this returns early
        // in that case.
        if (mListView == null || mEmptyView == null) {
            return;
        }
        if (messages.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 显示长按弹出框，只有删除一项
     */
    private View.OnLongClickListener longClickListener = view -> {
        // Only rows tagged with a MessageVo open the dialog; the listener returns true in every
        // case, which consumes the long click.
        if (view != null && view.getTag() != null) {
            if (view.getTag() instanceof MessageVo) {
                MessageVo tag = (MessageVo) view.getTag();

                final List<String> strings = new ArrayList<>();
                strings.add(getString(R.string.delete));
                final ListDialog dialog = new ListDialog(getActivity(), strings);
                dialog.setItemClickListener((v, view1, position, id) -> {
                    dialog.dismiss();
                    // This local type shadows the fragment's type field; the tapped label is
                    // compared with the delete string, and the list itself isn't edited here.
                    String type = strings.get(position);
                    if (type.equals(getString(R.string.delete))) {
                        //删除消息
                        ServiceLocator.getInstance().messageService().cid(tag.cid).remove(tag.messageId);
                    }
                });
                dialog.show();
            }
        }
        return true;
    };
}
