/*
 * Builds one SMIL par element together with a list of part records, one per media file it
 * references. Each add method appends a media tag to the running par string and pushes a
 * ContentValues record for the same file onto values, so tags and records stay in the same order.
 * getPart closes the element without changing the stored string, so it can be called repeatedly
 * and more parts can still be added afterwards. The default constructor uses a 2000ms duration.
 */
package cn.melnozo.util;

import android.content.ContentValues;

import java.util.Vector;

public class PartBody {

	public static final String VIDEO_CID = "<300k>";
	public static final String AUDIO_CID = "<audio_cid>";
	public static final String IMAGE_CID = "<img_cid>";

	private static final String PAR_BEGIN = "<par dur=\"%s\">";
	private static final String PAR_END = "</par>";

	private static final String SMIL_VEDIO = "<VIDEO src=\"%s\" dur=\"%s\" region=\"Vedio\"/>";
	private static final String SMIL_AUDIO = "<audio src=\"%s\" dur=\"%s\" region=\"Audio\"/>";
	private static final String SMIL_TEXT = "<text src=\"%s\" region=\"Text\"/>";
	private static final String SMIL_IMAGE = "<img src=\"%s\" region=\"Image\"/>";

	private String part;
	private Vector<ContentValues> values;

	public PartBody() {
		this("2000ms");
	}

	public PartBody(String dur) {
		// The par stays open until getPart, for example dur "5000ms" gives <par dur="5000ms">.
		part = String.format(PAR_BEGIN, dur);
		values = new Vector<ContentValues>();
	}

	public void addText(String name, String content) {
		part += String.format(SMIL_TEXT, name + ".txt");
		// The name gets a ".txt" suffix and its cid wraps the bare name in angle brackets, so "t1"
		// gives "t1.txt" and "<t1>". Images, video and audio instead share the fixed CID
		// constants.
		ContentValues cv = createPartRecord("text/plain",
				name + ".txt", "<" + name + ">", name + ".txt",
				null, content);
		cv.put("chset", "106");
		values.add(cv);
	}

	public void addJpgImage(String name) {
		// The suffix is added before both the tag and the record, so both use "x.jpeg".
		name += ".jpeg";
		part += String.format(SMIL_IMAGE, name);
		ContentValues cv = createPartRecord("image/jpeg", name, IMAGE_CID, name, null, null);
		values.add(cv);
	}

	public void addGifImage(String name) {
		name += ".gif";
		part += String.format(SMIL_IMAGE, name);
		ContentValues cv = createPartRecord("image/gif", name, IMAGE_CID, name, null, null);
		values.add(cv);
	}

	public void addVedio(String fullName) {
		addVedio(fullName, "21500ms");
	}

	public void addVedio(String fullName, String dur) {
		// fullName is used as given with no extension added; the one-argument overload supplies
		// 21500ms.
		part += String.format(SMIL_VEDIO, fullName, dur);
		ContentValues cv = createPartRecord("video/3gpp", fullName, VIDEO_CID,
				fullName, null, null);
		values.add(cv);
	}
	public void addAudio(String fullName){
		addAudio(fullName, "21500ms");
	}

	public void addAudio(String fullName, String dur) {
		part += String.format(SMIL_AUDIO, fullName, dur);
		ContentValues cv = createPartRecord("audio/ogg", fullName, AUDIO_CID,
				fullName, null, null);
		values.add(cv);
	}

	/**
	 * ct must be non-null because it is trimmed. seq is -1 only for "application/smil" and 0 for
	 * every other type. _data and text are put only when non-null, so those keys are absent rather
	 * than null.
	 */
	public static ContentValues createPartRecord(String ct, String name,
			String cid, String cl, String data, String text) {
		ContentValues cv = new ContentValues(8);
		if (ct.trim().equals("application/smil")) {
			cv.put("seq", -1);
		} else {
			cv.put("seq", 0);
		}
		cv.put("ct", ct);
		cv.put("name", name);
		cv.put("cid", cid);
		cv.put("cl", cl);
		if (data != null) {
			cv.put("_data", data);
		}
		if (text != null) {
			cv.put("text", text);
		}
		return cv;
	}

	public String getPart() {
		// The closing tag is appended to a fresh string on each call, so the stored part stays
		// open.
		return part + PAR_END;
	}

	public Vector<ContentValues> getValues() {
		// The internal vector itself is returned, so changes made by the caller alter this body's
		// records.
		return values;
	}
}
