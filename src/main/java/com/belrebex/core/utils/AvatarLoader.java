package com.belrebex.core.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.common.CommonRedirectActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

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

    /** Whether a conversation is one of the message box's notices (ids 10100 to 10199). */
    public static boolean isBoxMessage(String cid) {
        return cid != null && cid.matches("101\\d\\d");
    }

    /** Whether a notice conversation has its own tab in the message box. */
    public static boolean isKnownBoxType(String cid) {
        return "10102".equals(cid) || "10100".equals(cid) || "10109".equals(cid) || "10107".equals(cid)
                || "10115".equals(cid) || "10103".equals(cid);
    }
}
