/*
 * Reads an OkHttp response body into a String by copying its character stream in 1024-char chunks
 * and logs both the length and the text. It returns null when the reader is null and an empty
 * string when reading throws.
 */
package com.melmemex.tt.tools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Reader;

import okhttp3.Response;

public class ParseImgLoadResponse {


    //完全手动解析
    public static String parse(Response response){
        Reader reader = response.body().charStream();
        if(reader==null)
            return null ;
        // contentLength is -1 when the length is unknown, so a negative value is replaced by 4096.
        int size = (int) response.body().contentLength();
        Log.e("length", "length\t"+size);
        if(size<0)
            size = 4096 ;

            try {
               int n=0;
               char[] buf = new char[1024] ;
            CharArrayWriter taw = new CharArrayWriter();
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            // read returns the number of chars filled, or -1 at end of stream, so only the first n
            // chars of buf are copied each pass.
            while((n = reader.read(buf,0,buf.length))!=-1){
                taw.write(buf,0,n);
            }
                Log.e("toString","toString\t"+ taw.toString());
                return taw.toString() ;
            }catch (Exception e){
                e.printStackTrace();
                return  "";
            }
    }
}
