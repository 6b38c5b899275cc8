/*
 * Plain holder for a guest's text details, an image url and a Bitmap image.
 */
package com.solnedex.workbench.business.mettingddata;

import android.graphics.Bitmap;

public class Guest {
    public String name;
    public String duty;
    public String comp;
    public String jieshao;
    public String url;
    public Bitmap image;
}
