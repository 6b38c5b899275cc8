/*
 * Builds round text avatars from a name and loads a user's avatar into an ImageView with Glide,
 * using either that text avatar or a default drawable as both the placeholder and the error image.
 * getAvatarBitmap is the entry point: it may first clear Glide's caches based on a stored build
 * number, then picks the holder image and passes the uid string to getGlideAvatar. getGlideAvatar
 * decides whether that string is loaded or replaced by an empty source, and setGlideErr issues the
 * request. ImgInfo holds a uid, a name and an avatar update time.
 */
package com.solnedex.workbench.ui.mail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.utils.ColorGenerator;
import com.solnedex.workbench.common.utils.ThemeUtil;
import com.solnedex.workbench.common.view.drawable.TextDrawable;
import com.solnedex.workbench.ui.TApplication;

public class HeadImgCreate {
    /**
     * Compared with the stored HEAD_IMG_BUILD preference; when the stored value is lower, the
     * Glide caches are cleared and the preference is raised to this value.
     */
    public static final int BUILD = 0;

	/**
	 * 个人头像显示，最多只有两个字
	 */
	private static TextDrawable getAvatarTextDrawable(String uname, int w, int h, boolean addH) {
		String createChars;
		// Keeps only the last two characters, so "abcde" is drawn as "de"; a name of one or two
		// characters is used whole, and a null name would throw here.
		if (uname.length() > 2) {
			createChars = uname.substring(uname.length() - 2);
		} else {
			createChars = uname;
		}
		int textS;
		// Font size follows the width: with addH a width of 100 gives 60 (100 / 1.66, truncated),
		// otherwise 30 (100 / 3.33); a width of zero or less, such as MATCH_PARENT (-1) or
		// WRAP_CONTENT (-2), falls back to 12dp.
		if (addH) {
			if (w > 0) {
				textS = (int) (w / 1.66);
			} else {
				textS = ThemeUtil.dpToPx(TApplication.getInstance(), 12);
			}
		} else {
			if (w > 0) {
				textS = (int) (w / 3.33);
			} else {
				textS = ThemeUtil.dpToPx(TApplication.getInstance(), 12);
			}
		}
		// The color is picked from the full name, while the drawn text uses only its last two
		// characters.
		int color = ColorGenerator.DEFAULT.getColor(uname);
		TextDrawable drawable;
		// Only with addH are the given width and height set on the drawable; otherwise no size is
		// set here.
		if (addH) {
			drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).fontSize(textS).height(h).width(w).endConfig().buildRound(createChars, color);
		} else {
			drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).fontSize(textS).endConfig().buildRound(createChars, color);
		}
		return drawable;
	}

	/**
	 * 加载头像，有名称时以名称生成的文字头像作为占位图，否则使用默认头像
	 *
	 * @param image
	 * @param name
	 */
	public static void getAvatarBitmap(ImageView image, String uid, long time, String name) {
		// When the stored build number is below BUILD, both Glide caches are cleared and the new
		// number is committed, so the clearing happens only once per build change.
		if (TApplication.getInstance().getPreferences().getInt("HEAD_IMG_BUILD", 0) < BUILD) {
			Glide.get(image.getContext()).clearMemory();
			Glide.get(image.getContext()).clearDiskCache();
			TApplication.getInstance().getPreferences().edit().putInt("HEAD_IMG_BUILD", BUILD).commit();
		}

		// With a name, the text avatar sized from the view's layout width becomes the holder
		// image, with height 0 and addH false, so only its font size depends on that width;
		// without a name the default avatar resource is used.
		if (!TextUtils.isEmpty(name)) {
			ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
			TextDrawable drawable = getAvatarTextDrawable(name, layoutParams.width, 0, false);
			getGlideAvatar(
					uid, image,
					drawable
			);
		} else {
			getGlideAvatar(
					uid, image,
					R.drawable.public_avatar_s
			);
		}
	}

	/**
	 * 设置图片
	 *
	 * @param name
	 * @param imageView
	 * @param holderDrawable
	 */
	public static void setGlideErr(String name, ImageView imageView, TextDrawable holderDrawable) {
		// One drawable serves as both placeholder and error image, so it stays visible whenever
		// the source cannot be loaded.
		Glide.with(imageView.getContext())
				.load(name)
				.placeholder(holderDrawable)
				.error(holderDrawable)
				.into(imageView);
	}

	/**
	 * The Integer is unboxed for Glide, so a null resource id would throw NullPointerException.
	 */
	public static void setGlideErr(String name, ImageView imageView, Integer holderDrawable) {
		Glide.with(imageView.getContext())
				.load(name)
				.placeholder(holderDrawable.intValue())
				.error(holderDrawable.intValue())
				.into(imageView);
	}

	/**
	 * 获取http头像
	 *
	 * @param name
	 * @param imageView
	 * @param holderDrawable
	 */
	private static void getGlideAvatar(String name, ImageView imageView, TextDrawable holderDrawable) {
		// Only values starting with "http:" or "drawable:" are passed on as the source; an empty
		// value or anything else, such as "12345", becomes an empty source, so the holder image is
		// shown.
		if (TextUtils.isEmpty(name)) {
			setGlideErr("", imageView, holderDrawable);
		} else if (name.startsWith("http:") || name.startsWith("drawable:")) {
			setGlideErr(name, imageView, holderDrawable);
		} else {
			setGlideErr("", imageView, holderDrawable);
		}
	}

	/**
	 * Uses the same routing as the TextDrawable version, but with a resource id as the holder.
	 */
	private static void getGlideAvatar(String name, ImageView imageView, Integer holderDrawable) {
		if (TextUtils.isEmpty(name)) {
			setGlideErr("", imageView, holderDrawable);
		} else if (name.startsWith("http:") || name.startsWith("drawable:")) {
			setGlideErr(name, imageView, holderDrawable);
		} else {
			setGlideErr("", imageView, holderDrawable);
		}
	}

	/**
	 * 图片头像和名称类
	 */
	public static class ImgInfo {
		public String uid;
		public String name;
		public long avatarUpdateTime;

		/**
		 * The constructor takes name before uid, which is the reverse of the field order.
		 */
		public ImgInfo(String name, String uid, long avatarUpdateTime) {
			this.uid = uid;
			this.name = name;
			this.avatarUpdateTime = avatarUpdateTime;
		}
	}
}
