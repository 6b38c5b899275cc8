/*
 * Custom FrameLayout that shows one mail attachment's name, size and type icon and forwards user
 * actions to an AttachmentViewCallback. setAttachment stores the info and at once looks up child
 * views by id, so the layout's children must already exist. A click on the attachment row asks the
 * callback to view it. A long click on the operation icon asks it to save to a user-chosen
 * directory. The callback is used without a null check, so setCallback must run before either
 * action can fire.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmri.ercs.k9mail_library.MessagingException;
import com.solnedex.workbench.R;

/**
 * View for displaying an attachment.
 */
public class AttachmentView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Attachment currently bound. It is null until setAttachment, and every callback-forwarding
     * method passes it on.
     */
    private AttachmentViewInfo attachment;

    private AttachmentViewCallback callback;

    /**
     * Row container found by id during display; it is the click target that triggers viewing.
     */
    private View attachmentView;

    public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public AttachmentView(Context context) {
        super(context);
    }

    public AttachmentViewInfo getAttachment() {
        return attachment;
    }


    /**
     * Each call replaces the stored attachment and re-binds the row listener, name, size and icon.
     */
    public void setAttachment(AttachmentViewInfo attachment) throws MessagingException {
        this.attachment = attachment;

        displayAttachmentInformation();
    }


    private void displayAttachmentInformation() {
        attachmentView = findViewById(R.id.mail_attachment_ll);
        // Only the row gets a click listener here, and onClick acts solely on this id.
        attachmentView.setOnClickListener(this);

        // Set the attachment name
        TextView attachmentName = (TextView)findViewById(R.id.mail_attachment_name_tv);
        attachmentName.setText(attachment.displayName);

        // Set the attachment size
        setAttachmentSize(attachment.size);

        ImageView imageView  = (ImageView)findViewById(R.id.mail_attachment_icon_iv);
        setAttachmentImageView(imageView);

        refreshThumbnail();
    }


    public void refreshThumbnail() {
    }

    /**
     * 	文件大小信息
     */
    private void setAttachmentSize(long size){
        TextView attachmentSize = (TextView)findViewById(R.id.mail_attachment_size_tv);

        // -1 means the size is unknown
        if (size == -1L) {
            attachmentSize.setText("");
        } else {
        	// Every size other than -1, including 0, is formatted by SizeFormatter with this
        	// view's context.
        	String text = SizeFormatter.formatSize(getContext(),size);
            attachmentSize.setText(text);
        }
    }
    /**
     * 设置附件没有缩略图的显示
     * @param imageView
     */
    private void setAttachmentImageView(ImageView imageView){
    	String fileName = attachment.displayName;
    	
    	// Matching is by case-sensitive suffix with no dot, so report.XLSX gets the unknown icon
    	// and notes.adoc gets the Word icon. png and jpg show the same icon as the fallback.
    	if(fileName.endsWith("png")||fileName.endsWith("jpg")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_unknown_icon));
    	}else if(fileName.endsWith("xls")||fileName.endsWith("xlsx")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_excel_icon));
    	}else if(fileName.endsWith("wav")||fileName.endsWith("mp4")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_music_icon));
    	}else if(fileName.endsWith("ppt")||fileName.endsWith("pptx")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_ppt_icon));
    	}else if(fileName.endsWith("pdf")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_pdf_icon));
    	}else if(fileName.endsWith("zip")||fileName.endsWith("rar")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_zip_icon));
    	}else if(fileName.endsWith("doc")||fileName.endsWith("docx")){
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_word_icon));
    	}else{
    		imageView.setImageDrawable(getResources().getDrawable(R.drawable.mail_unknown_icon));
    	}
    	
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_attachment_ll : {
                onViewButtonClick();
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.mail_attachment_oper_iv: {
                onSaveButtonLongClick();
                // Returning true consumes the long click; any other id returns false, leaving the
                // event unconsumed.
                return true;
            }
        }
        return false;
    }

    /**
     * Handle a click of the button that allows you to view the attachment.
     */
    private void onViewButtonClick() {
        callback.onViewAttachment(attachment);
    }

    /**
     * Handle a click of the button that allows you to save the attachment.
     */
    private void onSaveButtonClick() {
        callback.onSaveAttachment(attachment);
    }

    /**
     * Handle a long click of the button that allows you to save the attachment.
     */
    private void onSaveButtonLongClick() {
        callback.onSaveAttachmentToUserProvidedDirectory(attachment);
    }

    public void setCallback(AttachmentViewCallback callback) {
        this.callback = callback;
    }
}
