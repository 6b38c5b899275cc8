package com.solnedex.workbench.ui.littlec.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.MessageBody;
import com.littlec.sdk.entity.messagebody.RichTextMessageBody;
import com.littlec.sdk.entity.messagebody.SMSMessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.ContactDetailActivity;
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.io.File;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener, Toolbar.OnMenuItemClickListener {
    
    private String mCurrentRecipient;//与谁聊天 
	/**
	 * In bindView, chatType 1 marks a group chat.
	 */
	private int chatType;
	private Intent intent;
	
	/**
	 * cursor的adapter. 作用是把从数据库中查出来的每条消息按照类型显示在不同的layout中
	 * 
	 */
	public class MessageAdapter extends CursorAdapter {

		/**
		 * 绑定view，显示内容在这里设置
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
		    // A null or closed cursor leaves the recycled view exactly as it was last bound.
		    if(cursor == null || cursor.isClosed())return;
			// A new holder is made on every bind, so all its fields start null. Each branch must
			// look up every view it touches, and nothing is cached on the row.
			ViewHolder holder = new ViewHolder();
			CMMessage message = null;
			MessageBody messageBody = null;
			//获取消息的类型
			int type = cursor.getInt(cursor.getColumnIndex("_content_type"));
			//获取是接收消息还是发送消息 (1: 接收, 0: 发送)
			int direct = cursor.getInt(cursor.getColumnIndex("_send_recv"));
			
			// Only some row layouts have a portrait. Rows without one skip the whole avatar step.
			holder.iv_header = (ImageView) view.findViewById(R.id.portrait);
			if(holder.iv_header!=null){
				String headurl = "";
				String viewers ;
				// direct 1 is a received row, so the avatar belongs to the sender address.
				// Otherwise it belongs to the current user.
				if(direct == 1){
					viewers = cursor.getString(cursor.getColumnIndex("_address"));
				}else{
					viewers = TApplication.currentUserName;
				}
				// When the contact is not known locally, a fetch is requested and headurl stays
				// empty for this bind. A later bind after the fetch can pick up the picture.
				Contact dContact = BusinessManager.getFirmContactByTel(viewers);
				if (dContact == null) {
					BusinessManager.getContactRequest(viewers, null);
				} else {
					headurl = dContact.IMG_URL;
				}
				// In the secretary chat, received rows show a fixed icon. When the current user is
				// the secretary, sent rows do too. Neither gets the contact-detail click.
				if(PropertiesUtil.getProperties("SECRETARY").equals(mCurrentRecipient)&&direct ==1){
					holder.iv_header.setImageResource(R.drawable.ic_conversation_secretary);
				}else if(PropertiesUtil.getProperties("SECRETARY").equals(TApplication.currentUserName)&&direct ==0){
					holder.iv_header.setImageResource(R.drawable.ic_conversation_secretary);
				}else{
                    PicHeadUtil.setSingleAvatar(headurl, dContact.XB, holder.iv_header);
					// The address is copied into a final local so the click listener can use it.
					final String finalAddress = viewers;
					holder.iv_header.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(MessageActivity.this,
									ContactDetailActivity.class);
							Contact dContact = null;
							// Lookup errors are printed and swallowed. With no contact found the
							// click does nothing.
							try{
								dContact = BusinessManager.searchFromJT(finalAddress);
							}catch (Exception e){
								e.printStackTrace();
							}
							if (dContact != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("CONTACT", dContact);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					});
				}
			}
			// The _content_type codes are named in the comments on each case. Every branch builds
			// its CMMessage from _address, _id, _status and _time, plus direct and type.
			switch (type) {
			case 0: // 文本
			// Type 11 is rendered the same way as plain text.
			case 11:
                messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleTextMessage(view, holder, message, cursor, direct, type);
				break;
			case 1: // 图片
				String filePath = cursor.getString(cursor.getColumnIndex("_content"));
				messageBody = new ImageMessageBody(filePath == null ? null
						: new File(filePath));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				// _ratio is stored as "width:height", so "640:480" sets width 640 and height 480.
				// Null leaves the size unset. A value with no colon or with non-digits throws, and
				// this row is not bound.
				String ratio = cursor.getString(cursor.getColumnIndex("_ratio"));
                if(ratio!=null){
                	 ((ImageMessageBody)messageBody).setWidth(Integer.valueOf(ratio.split(":")[0]));
                     ((ImageMessageBody)messageBody).setHeight(Integer.valueOf(ratio.split(":")[1]));
                }
				handlePicMessage(view, holder, message, cursor, direct, type);
				break;
            // GIFs are read like images, with the same _content path, _filename and _ratio, but
            // use the GIF handler.
            case -1: // gif
                String gifPath = cursor.getString(cursor.getColumnIndex("_content"));
                messageBody = new ImageMessageBody(gifPath == null ? null
                        : new File(gifPath));
                message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
                        messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
                        cursor.getInt(cursor.getColumnIndex("_status")),
                        cursor.getLong(cursor.getColumnIndex("_time")));
                ((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
                String gifRatio = cursor.getString(cursor.getColumnIndex("_ratio"));
                if(gifRatio!=null){
                	((ImageMessageBody)messageBody).setWidth(Integer.valueOf(gifRatio.split(":")[0]));
                    ((ImageMessageBody)messageBody).setHeight(Integer.valueOf(gifRatio.split(":")[1]));
                }
                handleGifMessage(view, holder, message, cursor, direct, type);
                break;
			case 2: // 语音
				String voicePath = cursor.getString(cursor.getColumnIndex("_content"));
				// The duration is stored as text. Null becomes 0, and non-numeric text throws
				// NumberFormatException.
				String durtion = cursor.getString(cursor.getColumnIndex("_duration"));
				messageBody=new AudioMessageBody(voicePath == null ? null : new File(voicePath)
				        , durtion == null ? 0 : Integer.valueOf(durtion));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				message = new CMMessage(chatType,cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleAudioMessage(view, holder, message, cursor, direct, type);
				break;
			// Voicemail rows are read like voice rows: a path from _content and a text duration.
			case 9: // 语音信箱
				String vmPath = cursor.getString(cursor.getColumnIndex("_content"));
				String vmdurtion = cursor.getString(cursor.getColumnIndex("_duration"));
				messageBody = new VoiceMailMessageBody(vmPath == null ? null
						: new File(vmPath), vmdurtion == null ? 0 : Integer.valueOf(vmdurtion));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				message = new CMMessage(chatType,cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")), 
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleVoiceMailMessage(view, holder, message, cursor, direct, type);
				break;
			case 14: // 名片
                messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
                message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
                        messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
                        cursor.getInt(cursor.getColumnIndex("_status")),
                        cursor.getLong(cursor.getColumnIndex("_time")));
                handleVcardMessage(view, holder, message, cursor, direct, type);
                break;
			case 6: // 文件
				String filepath = cursor.getString(cursor.getColumnIndex("_content"));
				messageBody = new FileMessageBody(filepath == null ? null
						: new File(filepath));
				message = new CMMessage(chatType,cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				((FileMessageBody)messageBody).setFileLength(cursor.getInt(cursor.getColumnIndex("_filelength")));
				((FileMessageBody)messageBody).setOriginalUri(cursor.getString(cursor.getColumnIndex("_original_url")));
				handleFileMessage(view, holder, message, cursor, direct, type);
				break;
			// For a location, _content holds the map screenshot path. Its size uses the same
			// "width:height" ratio form as images.
			case 10: // 位置
		        String mapScreenShotPath = cursor.getString(cursor.getColumnIndex("_content"));
                messageBody = new LocationMessageBody(cursor.getDouble(cursor.getColumnIndex("_latitude")),
                        cursor.getDouble(cursor.getColumnIndex("_longitude")),
                        cursor.getString(cursor.getColumnIndex("_location_address")),
                        mapScreenShotPath == null ? null : new File(mapScreenShotPath));
				
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")), 
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				String mapRatio = cursor.getString(cursor.getColumnIndex("_ratio"));
				if(mapRatio!=null){
					 ((LocationMessageBody)messageBody).setWidth(Integer.valueOf(mapRatio.split(":")[0]));
                     ((LocationMessageBody)messageBody).setHeight(Integer.valueOf(mapRatio.split(":")[1]));
				}
				handleLocationMessage(view, holder, message, cursor, direct, type);
				break;
			// The constructor gets a duration of 0. The real value is set from _duration a few
			// lines down.
			case 4: // 视频
				String videoPath = cursor.getString(cursor.getColumnIndex("_content"));
				messageBody = new VideoMessageBody(videoPath == null ? null
						: new File(videoPath), 0);
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")), 
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				((FileMessageBody)messageBody).setFileLength(cursor.getInt(cursor.getColumnIndex("_filelength")));
				((VideoMessageBody)messageBody).setDuration(cursor.getInt(cursor.getColumnIndex("_duration")));
				handleVideoMessage(view, holder, message, cursor, direct, type);
				break;
			case 7: // 通话通知
			// Type 15 is rendered the same way as call notices.
			case 15:
				messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")),  direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleCallMessage(view, holder, message, cursor, direct, type);
				break;
			case 8: // 短信通知
				messageBody = new SMSMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleSMSMessage(view, holder, message, cursor, direct, type);
				break;
			case 5: // 提示通知
				messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleNotifyMessage(view, holder, message, cursor, direct, type);
				break;
			case 13: // 公告
				// Announcements keep their JSON in _extra, not _content. When it is null or empty
				// the method returns before view.setTag, so the row keeps whatever tag and texts
				// it had from its last bind.
				String content = cursor.getString(cursor.getColumnIndex("_extra"));
				if(content==null||content.equals(""))return;
				// Malformed JSON throws from fastjson here, before any of this row's views are
				// set.
				AnnouncementEntity announcementEntity = JSON.parseObject(content, AnnouncementEntity.class);
				messageBody = new RichTextMessageBody(announcementEntity.getTitle(), announcementEntity.getUrl(), announcementEntity.getContent(), announcementEntity.getPicurl());
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
                holder.tv_item_date = (TextView) view.findViewById(R.id.im_item_date);
                holder.tv_msg_title = (TextView) view.findViewById(R.id.tv_announcement_title);
    			holder.tv_msg = (TextView) view.findViewById(R.id.tv_announcement_content);
    			 holder.im_announcement_img = (SimpleDraweeView) view.findViewById(R.id.im_announcement_img);
                holder.rlayout = (RelativeLayout) view.findViewById(R.id.rlayout_reach_text);
                RichTextMessageBody mBody = (RichTextMessageBody) message.getMessageBody();
                holder.tv_item_date.setText(MsgUtil.getFormattedTime(MessageActivity.this,announcementEntity.getCreateTime()));
  				holder.tv_msg_title.setText(announcementEntity.getTitle()); 
  				holder.tv_msg.setText(Html.fromHtml(announcementEntity.getContent()));
  				// The picture URL is the JMeetingUrl property with picurl appended and no
  				// separator added, so one of them must supply the slash.
  				holder.im_announcement_img.setImageURI(Uri.parse(PropertiesUtil.getProperties("JMeetingUrl")+announcementEntity.getPicurl()));
  				holder.rlayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
		                Intent intents = new Intent(MessageActivity.this, LoadWebActivity_.class);
		                intents.putExtra("title", "公告详情");
		                // The detail page URL is built the same way as the picture URL, from the
		                // JMeetingUrl prefix plus the entity's url.
		                intents.putExtra("url", PropertiesUtil.getProperties("JMeetingUrl")+announcementEntity.getUrl());
		                intents.putExtra("content",announcementEntity.toString());
		                startActivity(intents);
					}
				});
				break;
			case 12: // 查看详情
				messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
                if(holder.tv_item_date==null){
                	holder.tv_item_date = (TextView) view.findViewById(R.id.tv_item_date);
                    holder.tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
    				holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                    holder.rlayout = (RelativeLayout) view.findViewById(R.id.ll_look_details);
                }
                // The message is tagged on the details layout as well as on the row, so a click on
                // that layout can read it.
                holder.rlayout.setTag(message);
  				holder.tv_item_date.setText(MsgUtil.getFormattedTime(MessageActivity.this,message.getTime()));
  				holder.tv_msg_title.setText(MsgUtil.getYearMonthDayTime(message.getTime())); 
  				String txt = message.getMessageBody().getContent();
  				// The preview is cut to 100 characters plus "...". A 150-character text shows its
  				// first 100, and one of exactly 100 is left whole.
  				if(txt!=null&&txt.length()>100){
  					txt = txt.substring(0, 100)+"...";
                }
  				holder.tv_msg.setText(txt);
				break;
			default:
				break;
			}
			// Only an unlisted type leaves message null here. Such rows get no nickname, no date
			// and no tag.
			if(message == null){
				return;
			}
			
			message.setChatType(chatType);
			// 群聊中显示接收消息的发送者昵称
			if (chatType == 1 && type != 5 && direct == 1) {
				// Only group chats (chatType 1) show the sender nickname, and only on received
				// rows that are not notifications. Layouts without tv_received_name are skipped.
				holder.tvName = (TextView) view.findViewById(R.id.tv_received_name);
				if (holder.tvName != null) {
					holder.tvName.setVisibility(View.VISIBLE);
					holder.tvName.setText(cursor.getString(cursor.getColumnIndex("_address_nick")));
				}
			}
			// Type 12 rows show their own date in tv_item_date, so the shared date element is only
			// filled for the other types.
			if(message.getContentType()!= 12){
			    holder.tvTime = (TextView) view.findViewById(R.id.im_item_date);
			    setDateElement(cursor, holder.tvTime);
                if(type==5){
                	cursor.getString(cursor.getColumnIndex("_content"));
                }
			}
				// The row is tagged with the message it shows. Every early return above skips
				// this, which leaves the previous tag in place.
				view.setTag(message);
		}

		/**
		 * 文本消息view
		 * 
		 */
		public class ViewHolder{
			// 内容
			TextView tvMessage;
			// 用户头像
			ImageView iv_header;
			ProgressBar pbOutgoing;
			// 发送者或生成名称
			TextView tvName;
			ImageView ivError;
			// 文件名
			TextView tv_file_name;
			// 状态
			TextView tv_file_status;
			// 文件大小
			TextView tv_file_length;
			TextView tvOutgoing;
			// 气泡形式显示的图片
			BubbleImageView ivMessage;
			// 显示gif图片
            GifImageView gvMessage;
			// 显示已读或未读
			TextView tvIsRead;
			// 显示时间
			TextView tvTime;
			// 覆盖物中文件大小
			TextView tvSize;

			TextView locationTextView;

			TextView tvPhone;
			// 时长
			TextView tvDuration;

			TextView tvVoiceTime;

			RelativeLayout rlVoice;
			//显示文件封皮
			ImageView img_file_cover;
			TextView tv_file_name_1;
			//item 布局
			RelativeLayout rlayout;
			//通知标题
			TextView tv_msg_title;
			//通知内容
			TextView tv_msg;
			//时间
            TextView tv_item_date;
            /**
             * The announcement picture loads through a Fresco view from a URI.
             */
            SimpleDraweeView im_announcement_img;
		}
	}
}
