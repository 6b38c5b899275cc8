/*
 * Lists attachment entries with an icon chosen by file extension and a state that depends on
 * whether the file already exists in the app's folder on external storage. When the file is there,
 * the row shows the status text and tapping the row opens the file if its extension is in the
 * supported set and some activity resolves a view intent. When it is not, the row shows a download
 * button that posts the Annex to the given Handler as message 0, provided external storage is
 * mounted. checkFile and getFile build the same path from the entry name.
 */
package com.solnedex.workbench.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.FileUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.mettingddata.Annex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InfoListAdapter extends BaseAdapter{
	private ArrayList<Annex> items = null;
	private Activity context = null;
	/**
	 * Receives download requests; when null the download button does nothing.
	 */
	private Handler handler = null;
	/**
	 * Used as a set: keys and values are both the extensions from supors, filled in the
	 * constructor, so a non-null get means supported.
	 */
	private HashMap<String, String> suportsMap = new HashMap<String, String>();
	private String[] supors={"doc","docx","xls","xlsx","txt","ppt","pptx","pdf"};
	private String mettingName;
	private String titleName;
	public InfoListAdapter(ArrayList<Annex> items ,Activity context,Handler handler,String mettingName,String titleName){
		this.items = items;
		this.context = context;
		this.handler = handler;
		this.mettingName=mettingName;
		this.titleName=titleName;
		for(String str:supors){
			suportsMap.put(str, str);
		}
	}
	
	/**
	 * A null list yields no rows.
	 */
	public int getCount() {
		return items!=null?items.size():0;
	}

	public Object getItem(int position) {
		return items!=null?items.get(position):null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// New rows cache their five views in a Holder tag so recycled rows skip the lookups.
		if(convertView==null){
			holder=new Holder();
			convertView=context.getLayoutInflater().inflate(R.layout.info_list_item,null);
			holder.infoPanel=(ViewGroup) convertView.findViewById(R.id.infoPanel);
			holder.infoDetail=(TextView) convertView.findViewById(R.id.info_detail);
			holder.download=(Button) convertView.findViewById(R.id.btnDownload);
			holder.textDownloadStatus=(TextView) convertView.findViewById(R.id.textDownloadStatus);
			holder.formatIcon=(ImageView) convertView.findViewById(R.id.formatIcon);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		holder.infoDetail.setText(items.get(position).name);
		setFileIcon(items.get(position).name, holder.formatIcon);
		
		// The file check runs on every bind, so a row switches to the open state once the file
		// exists and getView runs again.
		if(checkFile(items.get(position).name)){
			holder.textDownloadStatus.setVisibility(View.VISIBLE);
			holder.download.setVisibility(View.GONE);
			holder.infoPanel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
								File file = getFile(items.get(position).name);
								String fName = file.getName();
								String prefix = "";
								// Extension is the text after the last dot, lower-cased:
								// Report.PDF gives pdf; a name with no dot leaves it empty and
								// ends at the not-supported toast.
								if(fName.lastIndexOf(".")>=0){
									prefix = fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();
								}
								if(prefix!=null&&!"".equals(prefix)&&suportsMap.get(prefix)!=null){
									Intent mIntent = new Intent("android.intent.action.VIEW");  
									String type = FileUtil.getMIMEType(file);   
									mIntent.setDataAndType(Uri.fromParts("file", "", null), type);  
									//返回的这个ResolveInfo对象保存着待启动程序的相关信息
									ResolveInfo ri = context.getPackageManager().resolveActivity(mIntent,PackageManager.MATCH_DEFAULT_ONLY);
									// When no activity resolves the intent the user gets a toast
									// instead of a launch attempt.
									if(ri==null){
										Toast.makeText(context, "对不起，您的手机不支持查看该文档.", Toast.LENGTH_SHORT).show();
									}else{
							            BusinessManager.openFile(context, file);
									}
								}else{
									Toast.makeText(context, "对不起，您的手机不支持查看该文档.", Toast.LENGTH_SHORT).show();
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
		}else{
			holder.textDownloadStatus.setVisibility(View.GONE);
			holder.download.setVisibility(View.VISIBLE);
			// Clearing the row listener matters for recycled rows, which would otherwise keep the
			// open action of a downloaded entry.
			holder.infoPanel.setOnClickListener(null);
			holder.download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request goes out only when external storage reports MEDIA_MOUNTED;
					// otherwise a long toast asks the user to check the SD card.
					boolean sdCardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
					if(sdCardExist){
						if(handler!=null){
							Message msg = handler.obtainMessage();
							// Message what 0 with the tapped Annex as obj; the Handler's owner
							// decides how to download it.
							msg.what=0;
							msg.obj = items.get(position);
							handler.sendMessage(msg);
						}
					}else{
						Toast.makeText(context, "请您确认SD卡是否可用.", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		return convertView;
	}
	
	private void setFileIcon(String fileName,ImageView formatIcon){
		// With no dot lastIndexOf returns -1, so the whole lower-cased name is compared and lands
		// on the default icon unless the name itself equals a listed extension such as txt.
		String prefix = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length()).toLowerCase();
		BitmapDrawable bd=null;
		if(prefix.equals("doc")||prefix.equals("docx")){
			bd=(BitmapDrawable) context.getResources().getDrawable(R.drawable.m_yc_icon_2);
		}else if(prefix.equals("xls")||prefix.equals("xlsx")){
			bd=(BitmapDrawable) context.getResources().getDrawable(R.drawable.m_yc_icon_6);
		}else if(prefix.equals("txt")){
			bd=(BitmapDrawable) context.getResources().getDrawable(R.drawable.m_yc_icon_5);
		}else if(prefix.equals("pdf")){
			bd=(BitmapDrawable) context.getResources().getDrawable(R.drawable.m_yc_icon_7);
		}else if(prefix.equals("ppt")||prefix.equals("pptx")){
			bd=(BitmapDrawable) context.getResources().getDrawable(R.drawable.m_yc_icon_8);
		}else{
			bd=(BitmapDrawable) context.getResources().getDrawable(R.drawable.m_yc_icon_9);
		}
		if(bd!=null){
			formatIcon.setImageBitmap(bd.getBitmap());
		}
	}
	
	private boolean checkFile(String fileName){
		File sdcardDir = Environment.getExternalStorageDirectory();
		// Rooted at the external storage directory, the same path getFile builds, so a file found
		// here is the one the row later opens.
		String filePathName=sdcardDir.getPath()+"/com.solnedex.workbench/附件/"+File.separator+fileName;
		File destFile = new File(filePathName);
		return destFile.exists();
	}
	
	private File getFile(String fileName){
		File sdcardDir = Environment.getExternalStorageDirectory();
		String filePathName=sdcardDir.getPath()+"/com.solnedex.workbench/附件/"+File.separator+fileName;
		return new File(filePathName);
	}
	
	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class Holder {
		public ViewGroup infoPanel; 
		public TextView infoDetail; 
		public Button download;
		public TextView textDownloadStatus;
		public ImageView formatIcon;
	}
}
