/*
 * Backs up the personal address book to the server and restores it into the device's contacts.
 * Each network call and each batch of local writes runs as an AsyncTask, and results reach the
 * caller's Handler as Messages whose what field holds one of the status constants. doBackup and
 * doRestore set the shared context and handler fields before starting a task, and every later
 * callback reads those fields. A successful backup stores the returned version, posts a count,
 * rewrites a localID-to-uniqueID index in preferences and posts SLEEP_DONE after a pause. A
 * successful restore passes the returned array to RestorTask, which inserts each contact that
 * isUpdata does not find locally while a progress dialog counts through them.
 */
package com.solnedex.workbench.business;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.ability.IndividualContactUtil;
import com.solnedex.workbench.network.Response;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualManager {

   /**
    * Dialog ids for showDialog; only DIALOG_FRESH_INSERT builds and shows a dialog, and the other
    * ids return null.
    */
   public static final int DIALOG_BACKUP = 1027;
   public static final int DIALOG_FRESH = 1028;
   public static final int DIALOG_FRESH_INSERT = 1029;

   /**
    * Written to Message.what: SleepTask sends SLEEP_DONE, BackupTask sends BACKUP_SUCCESS or
    * SYSTEM_ERROR, RestoreTask sends SYSTEM_ERROR, and both insertion tasks send
    * RESTORE_INSERT_SUCCESS.
    */
   public static final int SLEEP_DONE = 1010;
   public static final int SYSTEM_ERROR = 1019;
   public static final int FAILURE = 1020;
   public static final int BACKUP_SUCCESS = 1024;
   public static final int RESTORE_SUCCESS = 1025;
   public static final int RESTORE_INSERT_SUCCESS = 1026;
   /**
    * Most recent instance of each task, kept so cancel can stop it; starting a new one replaces
    * the reference without cancelling the old task.
    */
   SleepTask sleepTask;
   BackupTask backUpTask;
   RestoreTask restoreTask;
   RestoreInsertTask restoreInsertTask;
   /**
    * Set by doBackup and doRestore and read in every task's callbacks, so one of them must run
    * before any task reports.
    */
   private Handler handler;
   Context context;

   /**
    * Cancels each tracked task with interruption and skips any that was never created; EditPre and
    * RestorTask instances are not held in fields, so they are not reached here.
    */
   public void cancel() {
      if (backUpTask != null) {
         backUpTask.cancel(true);
      }
      if (sleepTask != null) {
         sleepTask.cancel(true);
      }
      if (restoreTask != null) {
         restoreTask.cancel(true);
      }
      if (restoreInsertTask != null) {
         restoreInsertTask.cancel(true);
      }
   }

   /**
    * Created only in doRestore, styled and shown by showDialog, then advanced and dismissed by the
    * insertion tasks, so those tasks need a prior doRestore call.
    */
   ProgressDialog progress;

   public void doBackup(Context c, Handler h, String no) {
      handler = h;
      context = c;
      backUpTask = new BackupTask();
      backUpTask.execute(no);
   }

   public void doRestore(Context c, Handler h, String no) {
      handler = h;
      context = c;
      progress = new ProgressDialog(context);
      progress.setCanceledOnTouchOutside(false);
      restoreTask = new RestoreTask();
      restoreTask.execute(no);
   }

   public void doRestore(Context c, Handler h) {
      handler = h;
      context = c;
      progress = new ProgressDialog(context);
      progress.setCanceledOnTouchOutside(false);
      restoreTask = new RestoreTask();
      restoreTask.execute();
   }

   public void onStopAsyn() throws Exception {
      if (restoreTask != null) {
         restoreTask.cancel(true);
      }
      if (backUpTask != null) {
         backUpTask.cancel(true);
      }
   }

   /**
    * Waits one second on a worker thread, then posts SLEEP_DONE with a Chinese status text; a
    * cancelled task skips onPostExecute, so no message is sent.
    */
   class SleepTask extends AsyncTask<String, String, String> {
      @Override
      protected String doInBackground(String... params) {
         try {
            Thread.sleep(1000);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         return "正在备份数据...";
      }

      @Override
      protected void onPostExecute(String result) {
         Message msg = handler.obtainMessage();
         msg.what = SLEEP_DONE;
         msg.obj = result;
         handler.sendMessage(msg);
         super.onPostExecute(result);
      }
   }

   /**
    * Raw JSON text of each contact checked in the current restore; an exact repeat later in the
    * array counts as present, and RestorTask empties the set after its loop.
    */
   public HashSet<String> set = new HashSet<String>();
   int backupLen;
   int updateCount = 1;
   /**
    * Length of the array being restored; it sizes the progress bar and appears in each progress
    * message.
    */
   int max;

   /**
    * 判断备份中的联系人是否已存在于本地通讯录(或本次已处理过).
    */
   public boolean isUpdata(long _id, JSONObject contact) {

      // Each check below strips hyphens and spaces from JSON text and tests substring containment,
      // so fields must appear in the same order and spelling in the local record to match.
      updateCount++;
      // 备份数据中的所有数据
      String ct = contact.toString().replace("-", "").replace(" ", "");
      // Cutting the first and last characters removes the braces, so {"a":"1"} leaves "a":"1", the
      // inner field list.
      String contact_str = ct.substring(1, ct.length() - 1);
      // The set keeps the unstripped text, so two entries that differ only by hyphens or spaces
      // are both checked.
      if (!set.add(contact.toString())) {
         return true;
      }

      String LastName = contact.optString("lastName");
      String MiddleName = contact.optString("middleName");
      String FirstName = contact.optString("firstName");
      // Parts join with no separator, so firstName Li and lastName Wei give LiWei, which is
      // compared exactly with display_name below; missing parts read as empty.
      String name = FirstName + MiddleName + LastName;
      JSONArray phones = contact.optJSONArray("phones");
      String phone_str = null;
      if (phones != null) {
         phone_str = phones.toString().replace("-", "").replace(" ", "");
         phone_str = phone_str.substring(1, phone_str.length() - 1);
      }
      // First compare with the local contact at the recorded localID; its basic.phones array is
      // read directly.
      JSONObject obj = IndividualContactUtil.getContactById(context, _id);
      if (obj != null) {
         String p = obj.optJSONObject("basic").optJSONArray("phones").toString().replace("-", "").replace(" ", "");
         // The length check rejects a local list of three characters or fewer, such as the empty
         // array [].
         if (p.length() > 3 && phone_str != null && p.indexOf(phone_str) > -1) {
            return true;
         } else {
            // If the phone test fails, the contact still counts as present when its whole stripped
            // field list occurs in the local record's stripped JSON.
            if (obj.toString().replace("-", "").replace(" ", "").indexOf(contact_str) > -1) {
               return true;
            }
            return false;
         }
      } else {
         if (!name.equals("") && phones != null) {// 当名字不为空并且电话不为空时...
            Cursor cur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                  "display_name =? ", new String[] { name }, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
            ArrayList<String> ids = new ArrayList<String>();
            String raw_id = "";
            while (cur.moveToNext()) {
               String raw_contact_id = cur.getString(cur.getColumnIndex("raw_contact_id"));
               // raw_id records the last matched raw contact; because rows are sorted by raw
               // contact, later rows of that contact are skipped, while a non-matching row leaves
               // raw_id unchanged.
               if (!raw_id.equals(raw_contact_id)) {
                  String number = cur.getString(cur.getColumnIndex("data1"));// 电话号码
                  number = number.replace(" ", "").trim();
                  // The local number keeps its hyphens and must occur inside phone_str; only then
                  // must that contact's whole stripped phone list also contain phone_str.
                  if (phone_str.indexOf(number) > -1) {
                     raw_id = raw_contact_id;
                     ids.add(raw_contact_id);
                     obj = IndividualContactUtil.getContactById(context, Long.parseLong(raw_contact_id));
                     obj = obj.optJSONObject("basic");
                     String p = obj.optJSONArray("phones").toString().replace("-", "").replace(" ", "");
                     if (p.indexOf(phone_str) > -1) {
                        cur.close();
                        return true;
                     }
                  }
               }
            }
            cur.close();
            return false;
         } else if (!name.equals("") && phones == null) { // 当名字不为空但是电话为空时,用
                                                          // contact_str进行比较
            Cursor cur = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "data1 =? ",
                  new String[] { LastName }, ContactsContract.Data.RAW_CONTACT_ID);
            // The query above matches data1 against the last name alone; this loop collects each
            // distinct raw contact id and relies on the sort to keep equal ids adjacent.
            ArrayList<String> ids = new ArrayList<String>();
            String raw_id = "";
            while (cur.moveToNext()) {
               String raw_contact_id = cur.getString(cur.getColumnIndex("raw_contact_id"));
               if (!raw_id.equals(raw_contact_id)) {
                  raw_id = raw_contact_id;
                  ids.add(raw_contact_id);
               }
            }
            cur.close();
            if (ids.size() > 0) {
               for (int i = 0; i < ids.size(); i++) {
                  obj = IndividualContactUtil.getContactById(context, Long.parseLong(ids.get(i)));
                  // A candidate matches when the backup's stripped field list occurs inside its
                  // stripped basic object; with no candidate the contact is treated as new.
                  String p = obj.optJSONObject("basic").toString().replace("-", "").replace(" ", "");
                  if (p.indexOf(contact_str) > -1) {
                     return true;
                  }
               }
               return false;
            } else {
               return false;
            }
         } else if (name.equals("") && phones != null && phones.length() > 0) {// 当名字为空电话不为空时...
            // One bound placeholder per phone, joined by or; two phones give data1 = ? or data1 =
            // ? after the trailing or is cut.
            String sql = "";
            ArrayList<String> args = new ArrayList<String>();
            for (int i = 0; i < phones.length(); i++) {
               String phone = phones.optJSONObject(i).toString();
               // Each phone is read as a one-field object: braces and quotes are removed, the text
               // is split on the colon and the value is taken, so {"k":"12-34 5"} yields 12345.
               String tel = phone.substring(1, phone.length() - 1).replace("\"", "").split(":")[1].replace("-", "")
                     .replace(" ", "");
               // 号码作为参数绑定,不直接拼接到查询条件中
               sql += "data1 = ? or ";
               args.add(tel);
            }
            // Drops the final four characters, the trailing " or "; the length guard on this
            // branch ensures at least one clause exists.
            sql = sql.substring(0, sql.length() - 4);
            Cursor cur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                  sql, args.toArray(new String[0]), ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
            String raw_id = "";
            ArrayList<String> ids = new ArrayList<String>();
            while (cur.moveToNext()) {
               String raw_contact_id = cur.getString(cur.getColumnIndex("raw_contact_id"));
               if (!raw_id.equals(raw_contact_id)) {
                  raw_id = raw_contact_id;
                  ids.add(raw_contact_id);
               }
            }
            cur.close();
            if (ids.size() > 0) {
               ArrayList<JSONObject> objs = new ArrayList<JSONObject>();
               for (int i = 0; i < ids.size(); i++) {
                  obj = IndividualContactUtil.getContactById(context, Long.parseLong(ids.get(i)));
                  obj = obj.optJSONObject("basic");
                  String p = obj.optJSONArray("phones").toString().replace("-", "").replace(" ", "");
                  // A candidate counts only if its stripped phone list contains the backup's whole
                  // phone text, not just one of the numbers.
                  if (p.indexOf(phone_str) > -1) {
                     return true;
                  }
               }
               return false;
            } else {
               return false;
            }
         } else {
            // With neither a name nor phones to search on, the contact is treated as new and
            // RestorTask inserts it.
            return false;
         }
      }
   }

   /**
    * Sizes the bar from max, so max must be set first, as RestoreTask does before starting
    * RestorTask; progress must already exist from doRestore.
    */
   public Dialog showDialog(int id) {
      switch (id) {
         case DIALOG_FRESH_INSERT:
            progress.setIndeterminate(false);
            progress.setMessage("恢复联系人数据中...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(max);
            progress.setCancelable(true);
            progress.show();
            return progress;
         case DIALOG_BACKUP:

         default:
      }
      return null;
   }

   /**
    * 备份个人通讯录的线程.
    */

   class BackupTask extends AsyncTask<String, Integer, Response> {

      @Override
      protected Response doInBackground(String... params) {
         return ServerAgent.backup(context, params[0]);
      }

      @Override
      protected void onPostExecute(Response result) {
         // errCode 1 marks success; for any other code, or a null response, SYSTEM_ERROR carries
         // the server's desc or a default failure text.
         if (result != null && result.errCode == 1) {
            // 更新个人版本号
            try {
               // A value that does not parse leaves the old version, which is then saved again
               // unchanged.
               Config.individualVersion = Integer.parseInt(result.value);
            } catch (Exception e) {
            }
            Config.saveIndividualVer(Config.individualVersion);
            backupLen = result.jArray.length();
            Message msg = handler.obtainMessage();
            msg.what = BACKUP_SUCCESS;
            msg.obj = "已经成功备份" + backupLen + "条联系人数据。";
            handler.sendMessage(msg);
            new EditPre(result.jArray).execute();
            sleepTask = new SleepTask();
            sleepTask.execute("");
         } else {
            Message msg = handler.obtainMessage();
            msg.what = SYSTEM_ERROR;
            msg.obj = result != null ? result.desc : "数据备份失败！";
            handler.sendMessage(msg);
            super.onPostExecute(result);
         }
      }
   }

   /**
    * 恢复个人通讯录的任务.
    */

   class RestoreTask extends AsyncTask<String, Integer, Response> {

      @Override
      protected Response doInBackground(String... params) {
         if (params.length == 0) {
            return ServerAgent.restore(context, "");
         } else {
            return ServerAgent.restore(context, params[0]);
         }
      }

      @Override
      protected void onPostExecute(Response result) {
         // A null response only shows a long toast and sends no Message.
         if (result != null) {

            if (result != null && result.errCode == 1) {
               JSONArray string = result.jArray;
               // A success code with no array is handled as a failure: a short toast plus
               // SYSTEM_ERROR.
               if (string == null) {
                  Toast.makeText(context, "数据恢复失败！", Toast.LENGTH_SHORT).show();
                  Message smg = handler.obtainMessage();
                  smg.what = SYSTEM_ERROR;
                  smg.obj = result.desc;
                  handler.sendMessage(smg);
               } else {
                  // max is set before RestorTask starts because its onPreExecute sizes the bar
                  // from it.
                  max = string.length();
                  new RestorTask(string, handler).execute();
               }
            } else {
               Message smg = handler.obtainMessage();
               smg.what = SYSTEM_ERROR;
               smg.obj = result.desc;
               handler.sendMessage(smg);
            }
            super.onPostExecute(result);
         } else {
            Toast.makeText(context, "数据恢复失败！", Toast.LENGTH_LONG).show();
         }
      }
   }

   /**
    * Inserts each contact of the restored array that isUpdata reports absent, and publishes the
    * 1-based position after every element, whether it was inserted, skipped or failed.
    */
   class RestorTask extends AsyncTask<String, Integer, String> {
      JSONArray array;
      Handler hanlder;

      public RestorTask(JSONArray array, Handler hanlder) {
         this.array = array;
         this.hanlder = hanlder;
      }

      @Override
      protected String doInBackground(String... params) {
         int length = array.length();
         for (int i = 0; i < length; i++) {
            JSONObject obj = array.optJSONObject(i);
            try {
               // basic is both compared and inserted, and localID selects the local contact to
               // compare against; a missing localID reads as 0.
               if (!isUpdata(obj.optLong("localID"), obj.optJSONObject("basic"))) {
                  boolean insertContact = ContactUtil.insertContact(context, obj.optJSONObject("basic"));
                  if (insertContact) {
                     ContactUtil.CONTACTCOUNT++;
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            // 更新进度条
            publishProgress(i + 1);
         }
         set.clear();
         return "数据恢复成功!";
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         showDialog(DIALOG_FRESH_INSERT);
      }

      @Override
      protected void onProgressUpdate(Integer... values) {
         // With max 50 and value 7, the bar shows 7 of 50 and the text reports 7 restored out of
         // 50.
         progress.setProgress(values[0]);
         progress.setMessage("已经恢复了" + max + "条联系人数据中的" + values[0] + "条。");
      }

      @Override
      protected void onPostExecute(String result) {
         Message msg = handler.obtainMessage();
         msg.what = RESTORE_INSERT_SUCCESS;
         msg.obj = result;
         handler.sendMessage(msg);
         progress.dismiss();
         super.onPostExecute(result);
      }
   }

   /**
    * 恢复用于恢复执行的线程.
    */

   class RestoreInsertTask extends AsyncTask<String, Integer, String> {

      @Override
      protected String doInBackground(String... params) {
         try {
            // params[0] must be JSON with keys contact0 to contact(n-1), where n is its key count;
            // {"contact0":{...},"contact1":{...}} inserts two contacts.
            JSONObject object = new JSONObject(params[0]);
            if (object == null) {
               object = new JSONObject();
            }
            for (int i = 0; i < object.length(); i++) {
               JSONObject contact = object.getJSONObject("contact" + i);
               IndividualContactUtil.insertContact2Db(context, contact);
               publishProgress(i + 1);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return "数据恢复成功!";
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         showDialog(DIALOG_FRESH_INSERT);
      }

      @Override
      protected void onProgressUpdate(Integer... values) {
         progress.setProgress(values[0]);
         progress.setMessage("已经恢复了" + max + "条联系人数据中的" + values[0] + "条。");
      }

      @Override
      protected void onPostExecute(String result) {
         Message msg = handler.obtainMessage();
         msg.what = RESTORE_INSERT_SUCCESS;
         msg.obj = result;
         handler.sendMessage(msg);
         progress.dismiss();
         super.onPostExecute(result);
      }
   }

   /**
    * 存储联系人索引的线程.
    */
   class EditPre extends AsyncTask<String, String, String> {
      JSONArray array;

      public EditPre(JSONArray array) {
         this.array = array;
      }

      @Override
      protected String doInBackground(String... params) {
         // clear runs first, so the file ends up holding only this backup's map from localID to
         // uniqueID, with a missing localID stored under key 0.
         SharedPreferences pref = context.getSharedPreferences("contacts", Context.MODE_PRIVATE);
         SharedPreferences.Editor edit = pref.edit();
         edit.clear();
         for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            edit.putString("" + obj.optInt("localID"), obj.optString("uniqueID"));
         }
         edit.commit();// 保证同步
         return null;
      }
   }
}
