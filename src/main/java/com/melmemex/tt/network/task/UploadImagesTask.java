/*
 * Holds a private AsyncTask whose background step stores its first parameter as curUrl and returns
 * "", so it must be executed with at least one argument. Its pre-execute and progress hooks call
 * the AsyncTask defaults only while the task is not cancelled, and onPostExecute cancels the task
 * after calling the default.
 */
package com.melmemex.tt.network.task;

import android.os.AsyncTask;

public class UploadImagesTask {

    private class ImageShowAsyncTask extends AsyncTask<String, Float, String> {
        private String curUrl = "";
        private final int MaxLength;
        private int dataLength;

        public ImageShowAsyncTask() {
            MaxLength = 1024;
            dataLength = 0;
        }

        @Override
        protected void onPreExecute() {
            if(!isCancelled()){
                super.onPreExecute();
            }
        }

        @Override
        protected synchronized String doInBackground(String... params) {
            curUrl = params[0];
            return "";
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            if(!isCancelled()){
                super.onProgressUpdate(values);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cancel(true);
            if(isCancelled()){

            }
        }
    }
}
