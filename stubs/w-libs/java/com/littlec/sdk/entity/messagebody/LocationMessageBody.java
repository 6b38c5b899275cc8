// Replacement of the IM SDK's location body (com.littlec.sdk, not served): a point, its address
// and a map picture file.
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class LocationMessageBody extends FileMessageBody {

    private final double latitude;
    private final double longitude;
    private final String address;
    private int width;
    private int height;

    public LocationMessageBody(double latitude, double longitude, String address, File mapPicture) {
        super(mapPicture);
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public int getContentType() {
        return 10;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void write(JSONObject json) {
        super.write(json);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("address", address);
        json.put("width", width);
        json.put("height", height);
    }
}
