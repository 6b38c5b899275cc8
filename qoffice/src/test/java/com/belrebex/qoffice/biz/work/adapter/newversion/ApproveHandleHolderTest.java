package com.belrebex.qoffice.biz.work.adapter.newversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belrebex.protocol.approvestruct.AppUserInfo;
import com.belrebex.qoffice.biz.work.CardHost;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ApproveHandleHolderTest {

    private static CardApproveHandle.ApproveHandle approval(long id, boolean gone, AppUserInfo... next) {
        CardApproveHandle.ApproveHandle handle = new CardApproveHandle.ApproveHandle();
        handle.setId(id);
        handle.setGone(gone);
        handle.setNextApproves(Arrays.asList(next));
        return handle;
    }

    @Test
    public void agreeAsksForTheNextApproverAndRejectGoesStraightToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardHost host = new CardHost();
        View view = LayoutInflater.from(activity).inflate(R.layout.new_item_approve_handle, null);
        ApproveHandleHolder holder = new ApproveHandleHolder(view, activity, host);

        AppUserInfo second = new AppUserInfo("u2", "Li");
        CardApproveHandle handles = new CardApproveHandle();
        handles.setData(new ArrayList<>(Arrays.asList(approval(1, true),
                approval(2, false, new AppUserInfo("u1", "Wang"), second))));
        BaseCardData<CardApproveHandle> card = new BaseCardData<>();
        card.setShowType(3);
        card.setCardData(handles);
        holder.bindData(card);

        assertEquals(1, handles.getData().size());
        holder.tvAgree.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        shadowOf(list).performItemClick(1);
        assertEquals(second, handles.getData().get(0).getNextTo());

        holder.tvReject.performClick();
        // the gone approval left fewer than five, so the card was asked for again
        assertEquals("[approveHandle, approve 1, approve 2]", host.calls.toString());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
