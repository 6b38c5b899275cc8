package com.belrebex.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.db.DatabaseManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Helpers of the screens that show people and organisations. */
public class AvatarLoader {

    /** The organisations in the order they are shown: by pinyin of their names. */
    public static List<OrganizationVo> sort(List<OrganizationVo> list) {
        List<OrganizationVo> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<OrganizationVo>() {
            @Override
            public int compare(OrganizationVo a, OrganizationVo b) {
                return String.valueOf(a.pinyin).compareTo(String.valueOf(b.pinyin));
            }
        });
        return sorted;
    }

    /** A copy of the list, so that the caller's changes leave the original alone. */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * Shows text with the searched key in the brand colour: every occurrence of the key, or, when
     * the key is not in the text (a pinyin or initials match), each character of the text that
     * the key holds.
     */
    public static void highlight(TextView view, String text, String key) {
        if (text == null) {
            view.setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(key)) {
            int color = ContextCompat.getColor(view.getContext(), R.color.c_brand);
            String lowerText = text.toLowerCase(Locale.ROOT);
            String lowerKey = key.toLowerCase(Locale.ROOT);
            int index = lowerText.indexOf(lowerKey);
            if (index >= 0) {
                while (index >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = lowerText.indexOf(lowerKey, index + key.length());
                }
            } else {
                for (int i = 0; i < text.length(); i++) {
                    if (lowerKey.indexOf(lowerText.charAt(i)) >= 0) {
                        spannable.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        view.setText(spannable);
    }

    public static void setHighlightText(TextView view, String text, String key) {
        highlight(view, text, key);
    }

    public static void highlightText(TextView view, String text, String key) {
        highlight(view, text, key);
    }

    /** Shows a picture in a drawee, decoded at the given size. */
    public static void load(SimpleDraweeView view, Uri uri, int width, int height) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build());
    }

    /** Opens an app of the enterprise service: its link, as any action link is opened. */
    public static void openApp(Context context, AppInfoVo app) {
        CommonRedirectActivity.startActivity(context, app.getUrl());
    }

    /** Opens an app of a work tab shortcut group: its link. */
    public static void openShortcut(Context context, Shortcut shortcut) {
        CommonRedirectActivity.startActivity(context, shortcut.getUrl());
    }

    /**
     * Opens one of the app's own modules by its id (4 attendance, 5 approvals) through its
     * native link; the other arguments are the module's page, its parameters, the entry and
     * whether it opens full screen, which the link does not carry.
     */
    public static void openModule(Context context, String moduleId, String page, String params, int from, boolean fullScreen) {
        CommonRedirectActivity.startActivity(context, "native://module?id=" + moduleId);
    }

    public static void open(Context context, String moduleId, String page, String params, int from, boolean fullScreen) {
        openModule(context, moduleId, page, params, from, fullScreen);
    }

    /** Hands a local file (an app's package) to the app that opens it. */
    public static void openFile(Context context, java.io.File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Opens a comment's attached file with an app that shows its address. */
    public static void openAttachment(Context context, com.belrebex.qoffice.biz.task.model.AttachmentVO attachment) {
        if (attachment.getOriginalUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getOriginalUrl()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /** Whether a conversation is one of the message box's notices (ids 10100 to 10199). */
    public static boolean isBoxMessage(String cid) {
        return cid != null && cid.matches("101\\d\\d");
    }

    /** Whether a notice conversation has its own tab in the message box. */
    public static boolean isKnownBoxType(String cid) {
        return "10102".equals(cid) || "10100".equals(cid) || "10109".equals(cid) || "10107".equals(cid)
                || "10115".equals(cid) || "10103".equals(cid);
    }

    /** The badge beside a member's name; no badge kind is kept for members, so none shows. */
    public static void loadBadge(ImageView view, long orgId, String uid) {
        view.setVisibility(View.GONE);
    }

    /** The badge of a member in a department's group; no badge kind is kept for members, so none shows. */
    public static void setMemberBadge(ImageView view, long orgId, long departmentId, String uid) {
        view.setVisibility(View.GONE);
    }

    /** A member's status in his organisation beside his name, hidden when he has none. */
    public static void setStatusText(TextView view, UserVo user, boolean showEmpty) {
        Map<String, UserStatusVO> statuses = ServiceLocator.getInstance().getUserStatusManager().getStatusMap()
                .blockingFirst().get(user.orgId);
        UserStatusVO status = statuses == null ? null : statuses.get(String.valueOf(user.uid));
        boolean has = status != null && !TextUtils.isEmpty(status.status);
        view.setText(has ? status.status : "");
        view.setVisibility(has || showEmpty ? View.VISIBLE : View.GONE);
    }

    /** Marks the view's background with the user's name and mobile, so that a screenshot tells who took it. */
    public static void setWatermark(View view, long orgId) {
        String uid = LoginDataManager.getInstance().getUserId();
        UserVo me = TextUtils.isEmpty(uid) ? null : DatabaseManager.getInstance().getOrgStorage().getUserInfo(orgId, Long.parseLong(uid));
        final String text = me == null ? String.valueOf(uid) : me.name + " " + (me.mobile == null ? "" : me.mobile);
        view.setBackground(new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                paint.setColor(0x14000000);
                paint.setTextSize(36);
                Rect bounds = getBounds();
                canvas.save();
                canvas.rotate(-20, bounds.centerX(), bounds.centerY());
                for (int y = bounds.top; y < bounds.bottom; y += 200) {
                    for (int x = bounds.left - 200; x < bounds.right; x += 400) {
                        canvas.drawText(text, x, y, paint);
                    }
                }
                canvas.restore();
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter filter) {
                paint.setColorFilter(filter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }

    /** The watermark of an organisation's page (see setWatermark). */
    public static void load(View view, long orgId) {
        setWatermark(view, orgId);
    }

    /** Whether the list holds the department (same organisation and id). */
    public static boolean contains(List<BranchVo> list, BranchVo branch) {
        return list != null && list.contains(branch);
    }

    /** A message the user only acknowledges. */
    public static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Whether a conversation is a group chat: its id is one of the user's groups. */
    public static boolean isGroupCid(String cid) {
        try {
            return ServiceLocator.getInstance().getGroupManager().getGroup(Long.parseLong(cid)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether a group chat is an external one, a group of no organisation. */
    public static boolean isExternalCid(String cid) {
        GroupVo group = isGroupCid(cid) ? ServiceLocator.getInstance().getGroupManager().getGroup(Long.parseLong(cid)) : null;
        return group != null && group.orgId == 0;
    }

    /** What a notification shows of a message: its text. */
    public static String getMessageText(MessageVo message) {
        return message.content == null ? "" : message.content;
    }

    /** What a notification shows of a request to join a group. */
    public static String getGroupJoinText(GroupVo group) {
        return group == null ? "" : group.name;
    }
}
