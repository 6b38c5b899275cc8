package com.solnedex.workbench.ui.littlec.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.utils.SdkUtils;
import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CompressPicUtil;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.littlec.bean.GroupMember;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbench.ui.mail.UriToPathUtil;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener,
		Toolbar.OnMenuItemClickListener {

	private File cameraFile;
	private EditText mEditTextContent;
	private boolean isDelete = false;
	/**
	 * Static, so the message picked for forwarding is still readable when the contact picker
	 * returns under request 99; null there aborts the forward.
	 */
	public static CMMessage mForwardMessage = null;
	private Intent intent;
	/**
	 * A non-empty map means downloads are running, which makes Back ask before leaving.
	 */
	private HashMap<Integer, Boolean> downLoadBoolean = new HashMap<>();

	private RelativeLayout ll_face_container;

	// 表情图标
	private ImageView iv_emoticons_normal;
	private ImageView iv_emoticons_checked;

	private VoiceRecorder voiceRecorder;
	private String mCurrentRecipient;
	private int chatType;
	private String title;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri selectedImage;
		switch (requestCode) {
			case 18:
				if (cameraFile != null && cameraFile.exists()) {
					try {
						String localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/"
								+ System.currentTimeMillis() + ".jpeg";
						String filePath = cameraFile.getAbsolutePath();
						CompressPicUtil.compressImage(MessageActivity.this, filePath, localFilePath, 50);
						sendMessagePic(filePath);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case 19:
				if (data != null) {
					try {
						selectedImage = data.getData();
						if (selectedImage != null) {
							String localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/"
									+ System.currentTimeMillis() + ".jpeg";
							String realSelectedPath = getRealPathFromURI(selectedImage);
							// A GIF of at most 512 * 1000 = 512,000 bytes is sent from its own
							// path; larger GIFs and all other images are first compressed into a
							// new timestamped .jpeg at quality 50, and that copy is sent.
							if (SdkUtils.isGifImage(realSelectedPath) && new File(realSelectedPath).length() <= 512 * 1000) {
								sendMessagePic(realSelectedPath);
							} else {
								CompressPicUtil.compressImage(MessageActivity.this, realSelectedPath,
										localFilePath, 50);
								sendMessagePic(localFilePath);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Returning instead of breaking also skips the result-code handling further
					// down.
					return;
				}
				break;
			case 20:
				if (data != null) {
					int duration = data.getIntExtra("dur", 0);
					String localFilePath = data.getStringExtra("path");
					// 10 * 1024 * 1024 = 10,485,760 bytes is the largest video accepted.
					if (new File(localFilePath).length() > 10 * 1024 * 1024) {
						Toast.makeText(this, "暂不支持大于10M的视频！", Toast.LENGTH_SHORT).show();
						return;
					}
					sendMessageVideo(localFilePath, duration);
				} else {
					return;
				}
				break;
			case 21:
				if (data != null) {
					String filePath = data.getStringExtra("path");
					int dur = data.getIntExtra("dur", 0);
					sendMessageVoiceMail(filePath, dur);
				} else {
					return;
				}
				break;
			case 22:
				if (data == null) {
					return;
				}
				// fall through
			case 23:
				// With location extras present, requests 22 and 23 send a location and stop here;
				// otherwise control continues into the file handling of case 24.
				if (data != null && data.getExtras() != null) {
					String mapScreenShotFilePath = data.getExtras().getString("map_screen_shot_url");
					String address = data.getExtras().getString("address");
					double latitude = data.getExtras().getDouble("latitude");
					double longitude = data.getExtras().getDouble("longitude");
					sendMessageLocation(mapScreenShotFilePath, address, latitude, longitude);
					break;
				}
				// without location extras the result is handled as a selected file
			case 24:
				if (data == null) {
					return;
				}
				selectedImage = data.getData();
				if (selectedImage != null) {
					try {
						String realSelectedPath = UriToPathUtil.getPath(this, selectedImage);

						File mFile = new File(realSelectedPath);
						// A path with no dot makes lastIndexOf return -1, so substring throws and
						// the catch below ends the case without sending anything.
						String suffix = realSelectedPath.substring(realSelectedPath.lastIndexOf("."), realSelectedPath.length());
						TLogUtils.d("devtag_suffix", suffix);
						if (suffix.equals(".pdf") || suffix.equals(".zip") || suffix.equals(".rar")) {
							FToastUtils.showMsg("不支持该类型文件,请重新选择");
							return;
						}
						Long fileSize = mFile.length();
						// 1024 * 1024 * 100 = 104,857,600 bytes is the largest file accepted.
						if (fileSize > 1024 * 1024 * 100) {
							FToastUtils.showMsg("只支持100MB以内的文件,请重新选择");
							return;
						}

						TLogUtils.d("devtag", realSelectedPath);
						sendMessageFile(realSelectedPath, realSelectedPath, fileSize);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 25:
				if (data != null) {
					String username = data.getExtras().getString("username");
					sendMessageVCard(username);
				} else {
					return;
				}
				break;
			case 100:
				try{
					Uri uri = data.getParcelableExtra("uri");
					String filePath = null;
					int duration = 0;
					// A null uri, an empty cursor (filePath stays null) or a missing column
					// throws, and the catch below drops the whole video.
					Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null ,null);
					if (cursor.moveToFirst()) {
						filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
						duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
						System.out.println("duration:" + duration);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (new File(filePath).length() > 10 * 1024 * 1024) {
						Toast.makeText(this, "暂不支持大于10M的视频！", Toast.LENGTH_SHORT).show();
						return;
					}
					// The MediaStore duration is read in milliseconds and sent in whole seconds,
					// e.g. 12,345 becomes 12.
					duration = duration / 1000;
					sendMessageVideo(filePath, duration);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		// Assumes the field ends with the '@' typed to open the member picker; that last character
		// is removed before the colored mentions are appended.
		if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				isAllSelected = data.getBooleanExtra("allSelected", false);
				List<GroupMember> tempList = (ArrayList<GroupMember>) data
						.getSerializableExtra("selectedMember");
				groupMemberList.addAll(tempList);
				// isDelete is held true only while the field is rewritten here and reset once the
				// cursor is placed at the end.
				isDelete = true;
				Editable text = mEditTextContent.getText();
				int index = text.toString().length();
				// 删除输入框中的@
				text = text.delete(index - 1, index);
				// Choosing everyone inserts a single "@全员" mention instead of one per member, and
				// clears the flag for the next selection.
				if (isAllSelected) {
					isAllSelected = false;
					SpannableString ss = new SpannableString("@全员 ");
					ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cor20)),
							0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					text = text.append(ss);
				} else {
					for (GroupMember member : tempList) {
						SpannableString ss = new SpannableString("@" + member.getName() + " ");
						ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cor20)),
								0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						text = text.append(ss);
					}
				}
				mEditTextContent.setText(text);
				mEditTextContent.setSelection(text.toString().length());
				isDelete = false;
			}
		} else if (resultCode != 553) {
			if (resultCode == 25) {
				if (data == null) {
					return;
				}
				String _to_username = data.getExtras().getString("to_username");
				int _to_usertype = data.getExtras().getInt("to_usertype");
				String _from_username = data.getExtras().getString("from_username");
				sendMessageVCardFromDetail(_from_username, _to_username, _to_usertype);
			} else if (resultCode == 1929) {
				if (data == null) {
					return;
				}
				String username = data.getExtras().getString("contact_username");
				sendMessageFromDetail(username);
			}
		}
		if (requestCode == 99) {
			switch (resultCode) {
				case 100:
					if (data != null && data.getExtras() != null) {
						ArrayList<Contact> contactArrayList = (ArrayList<Contact>) data
								.getSerializableExtra("MULTI_RESULT_CONTACTS");
						String _selectedUserName = data.getExtras().getString("single_result_user_name", null);
						int chosen_type = data.getExtras().getInt("choose_result_flag", -1);
						int _chat_type;
						// Choice flag 17 means a group was picked and maps to chat type 1; any
						// other flag means single chat, type 0.
						if (chosen_type == 17) {
							_chat_type = 1;
						} else {
							_chat_type = 0;
						}
						// The forward is dropped only when neither a single user name nor any
						// contacts were returned.
						if (_selectedUserName == null || _selectedUserName.trim().equals("")) {
							if (contactArrayList == null || contactArrayList.size() == 0) {
								return;
							}
						}
						if (mForwardMessage == null) {
							Toast.makeText(MessageActivity.this, "选择的消息无效！", Toast.LENGTH_LONG).show();
							return;
						}
						String userName;
						String title = "";
						if (chosen_type == 17) {
							if (_selectedUserName != null) {
								Group group = (Group) TApplication.getInstance().getGroupMap().get(_selectedUserName);
								if (group == null) {
									Toast.makeText(MessageActivity.this, "选择的群无效！", Toast.LENGTH_LONG).show();
									return;
								}
								userName = group.getGroupId();
								title = group.getGroupName();
								forwardMessage(_chat_type, userName, title, true);
							}
						} else {
							if (_selectedUserName != null && !_selectedUserName.trim().equals("")) {
								userName = _selectedUserName;
								try {
									List<Contact> selects = BusinessManager.getSearchFirmContactList(this, userName, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
									if (selects != null && selects.size() > 0) {
										title = selects.get(0).XM;
									} else {
										title = _selectedUserName;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							for (Contact contact :
									contactArrayList) {
								forwardMessage(_chat_type, contact.CHM, title, false);
							}
						}
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * The send helpers called below take no recipient, so the forward target is first stored in
	 * mCurrentRecipient and chatType and registered with MessageHandle.
	 */
	private void forwardMessage(int _chat_type, String address, String title, boolean isGoToConversation) {
		mCurrentRecipient = address;
		chatType = _chat_type;
		MessageHandle.getInstance().setCurrentRecipient(mCurrentRecipient);
		int conversation_id = MsgUtil.getConversationId(_chat_type, mCurrentRecipient, _chat_type);
		if (conversation_id == -1) {
			Toast.makeText(MessageActivity.this, "会话无效！", Toast.LENGTH_LONG).show();
			return;
		}
		int _content_type = mForwardMessage.getContentType();
		// Text-like types are rebuilt as a new text message with the original extra; types 7 and
		// 15 go out as plain type 0, while 0, 11 and 3 keep their type.
		if (_content_type == 0 || _content_type == 11 || _content_type == 3 || _content_type == 7
				|| _content_type == 15) {
			// 文本类消息重新组装后发送
			CMMessage message = new CMMessage(_chat_type, mCurrentRecipient,
					new TextMessageBody(mForwardMessage.getMessageBody().getContent()));
			if (_content_type == 7 || _content_type == 15) {
				_content_type = 0;
			}
			message.setContentType(_content_type);
			message.setExtra(mForwardMessage.getExtra());
			sendMessage(message);
		} else if (_content_type == 1 || _content_type == -1) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessagePic(filePath);
		} else if (_content_type == 10) {
			LocationMessageBody tempMessageBody = (LocationMessageBody) mForwardMessage.getMessageBody();
			sendMessageLocation(tempMessageBody.getContent(), tempMessageBody.getAddress(),
					tempMessageBody.getLatitude(), tempMessageBody.getLongitude());
		} else if (_content_type == 2) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessageAudio(filePath, ((AudioMessageBody) mForwardMessage.getMessageBody()).getDuration());
		} else if (_content_type == 4) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessageVideo(filePath, ((VideoMessageBody) mForwardMessage.getMessageBody()).getDuration());
		} else if (_content_type == 6) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessageFile(filePath);
		}
		// Only a group forward opens the target conversation, and this screen is finished so it is
		// not left on the back stack.
		if (isGoToConversation) {
			Intent intent = new Intent(MessageActivity.this, MessageActivity.class);
			intent.putExtra("chat_type", _chat_type);
			intent.putExtra("address", mCurrentRecipient);
			intent.putExtra("conversation_id", conversation_id);
			intent.putExtra("message_title", title);
			startActivity(intent);
			finish();
		}
	}

	private Dialog conferenceConfirmDialog = null;

	private void showCreateConferenceConfirmDialog() {
		if (conferenceConfirmDialog == null) {
			conferenceConfirmDialog = DialogFactory.getConfirmDialog2(MessageActivity.this,
					"发起语音会议", getString(R.string.confirm_create_conference), getString(R.string.cancel),
					getString(R.string.ok), null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 创建音频会议
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									createConference();

								}
							}, 0);
						}
					});
		}
		if (!conferenceConfirmDialog.isShowing()) {
			conferenceConfirmDialog.show();
		}
	}

	private Callback.Cancelable cancelable;
	public void showSecretaryWelcome(){
		// For panel type 1, a greeting is written only to the local database, never sent, and only
		// while the secretary conversation has no unread messages; the list is reloaded either
		// way.
		if(panelType == 1){
			int conversationId = MsgUtil.getConversationId(0,
					PropertiesUtil.getProperties("SECRETARY"), 0);
			int conversationUnCount = ConversationInfoUpdateUtils.getConversationUnCount(TApplication.getInstance(), conversationId);
			if(conversationUnCount == 0){
				CMMessage sendMessage = new CMMessage(chatType, mCurrentRecipient,
						new TextMessageBody("Hi，你好，有什么需要我做的，直接告诉我吧。有好的建议或意见，也随时欢迎您提出。"));

				sendMessage.setTime(System.currentTimeMillis());
				sendMessage.setContentType(0);
				//更新UI
				MessageHandle.getInstance().updateLocalDataBase(sendMessage, mCurrentRecipient);
				RecipientCache.getInstance().notifyListener();
			}
			queryMessageList(convId, 0);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 29:
				// Only the first grant result is read, so request 29 is expected to ask for the
				// recording permission alone.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//权限被允许
					voiceRecorder.startRecording(null, getApplicationContext());
				} else {
					//权限被拒绝
					Toast.makeText(this, "你必须允许录音权限才能发送语音", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	private boolean isAllSelected;
	private List<GroupMember> groupMemberList = new ArrayList<>();
	private ArrayList<GroupMember> memberList = new ArrayList<>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the emoji panel first, then the button panel, and only then leaves, asking
		// for confirmation while downloads are running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			final View folderFaceContainer = findViewById(R.id.ll_face_container);
			final View btnContainer = findViewById(R.id.ll_btn_container);
			if (folderFaceContainer.getVisibility() == View.VISIBLE) {
				folderFaceContainer.setVisibility(View.GONE);
				findViewById(R.id.iv_emoticons_checked).setVisibility(View.INVISIBLE);
				findViewById(R.id.iv_emoticons_normal).setVisibility(View.VISIBLE);
				return true;
			} else if (btnContainer.getVisibility() == View.VISIBLE) {
				btnContainer.setVisibility(View.GONE);

				return true;
			} else if (downLoadBoolean.size() > 0) {
				DialogUtils.confirmDialog(MessageActivity.this, "温馨提示", "您有文件正在下载，退出将停止下载文件。", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the download held in cancelable is cancelled before the screen
						// closes.
						cancelable.cancel();
						finish();
					}
				}, null);
			} else {
				// The current recipient is cleared before finishing so MessageHandle stops
				// treating this conversation as open.
				MessageHandle.getInstance().setCurrentRecipient(null);
				finish();
			}
		}
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			Editable editable = mEditTextContent.getText();
			if (groupMemberList.size() == 0) {
				return true;
			}
			ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
			String str = editable.toString();
			// Assumes the i-th colored span belongs to the i-th entry of groupMemberList, which
			// holds while spans are appended in picker order by the 777 branch and removed
			// together with their entry.
			for (int i = 0; i < spans.length; i++) {
				int spanStart = editable.getSpanStart(spans[i]);
				int spanEnd = editable.getSpanEnd(spans[i]);
				if (str.substring(spanStart, spanEnd).equals("@全员")) {
					editable = editable.delete(spanStart, spanEnd);
					// Removing "@全员" also removes from groupMemberList every member whose id
					// matches an entry of memberList.
					if (memberList.size() > 0) {
						for (GroupMember member : memberList) {
							for (GroupMember groupMember : groupMemberList) {
								if (groupMember.getId().equals(member.getId())) {
									groupMemberList.remove(groupMember);
									break;
								}
							}
						}
					}
					isDelete = true;
					mEditTextContent.setText(editable);
					return true;
				} else if (str.substring(spanStart, spanEnd).equals("@" + groupMemberList.get(i).getName())) {
					// A member mention is removed as a whole only when the cursor sits right at
					// the end of its span; anywhere else the key is passed on unchanged.
					if (mEditTextContent.getSelectionStart() == spanEnd) {
						editable = editable.delete(spanStart, spanEnd);
						groupMemberList.remove(i);
						isDelete = true;
						mEditTextContent.setText(editable);
						mEditTextContent.setSelection(spanStart);
						break;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private int convId = -1;
}
